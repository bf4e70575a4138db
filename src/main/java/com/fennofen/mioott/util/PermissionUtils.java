/*
 * Static permission helpers over the AndroidX compat classes. isPermissionMissing tests one
 * permission, requestPermissions asks for a whole list in one call, and isPermissionHandled with
 * showPermissionDenied serve the reply. None of them keeps state between calls.
 */
package com.fennofen.mioott.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fennofen.play.R;

import java.util.ArrayList;

/**
 * Run-time permissions. The missing-permission check returns true when the permission is not
 * granted, and callers then request it; the answer reaches AcBase.onRequestPermissionsResult.
 */
public class PermissionUtils {

    /**
     * Request code that comes back with the result; every request from this class uses the same
     * value, so the result callback can't tell two requests apart by code.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    private PermissionUtils() {}

    public static boolean isPermissionMissing(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, ArrayList<String> permissions) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    /** True when the user may still be asked again, so a denial needs no message. */
    public static boolean isPermissionHandled(Activity activity) {
        // The answer is read for WRITE_EXTERNAL_STORAGE, whatever permissions were requested.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void showPermissionDenied(Activity activity) {
        Toast.makeText(activity, R.string.msg_permission_denied, Toast.LENGTH_LONG).show();
    }
}
