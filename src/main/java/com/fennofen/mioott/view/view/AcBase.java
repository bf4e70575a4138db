/*
 * Shared base for the app's activities: on create and again on resume it relaunches the app from
 * its launcher entry whenever AppConfig.isOfflineMode is false, and otherwise supplies header,
 * back and login-result handling. Subclasses call initHeader after setting their layout so the
 * header views are found and back clicks reach onClick; setHeaderText needs those views. A LOGIN
 * result passes the stored loginCallback through a BaseActivityCallback, which runs it once the
 * download prompt succeeds.
 */
package com.fennofen.mioott.view.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CategoryType;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.util.PermissionUtils;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.mioott.view.view.phone.AcOttMainPhone;
import com.fennofen.mioott.view.view.tablet.AcOttMainTablet;
import com.fennofen.play.R;

public class AcBase extends AppCompatActivity implements OnClickListener {

    private ImageView backButton;
    private TypefaceTextView headerTitle;
    private TypefaceTextView headerSubtitle;
    /**
     * onActivityResult only prompts when this is non-null, and BaseActivityCallback nulls it after
     * calling onSuccess(null), so one stored callback runs at most once per success.
     */
    public ResultCallback loginCallback;
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
     * press on a main screen always show it.
     */
    protected long lastBackPressTime = 0;
    public Context context;
    public CategoryType pendingCallback;
    protected View gapView;
    protected FrameLayout headerBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartApp();
        context = this;
    }

    /**
     * When AppConfig.isOfflineMode is false, finishes this activity and starts the package's
     * launcher intent with NEW_TASK and CLEAR_TASK, so the app's task is cleared and restarts from
     * its entry screen; when the flag is true it does nothing. It runs from both onCreate and
     * onResume.
     */
    protected void restartApp() {
        if (!AppConfig.isOfflineMode) {
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                    getBaseContext().getPackageName());
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            finish();
            startActivity(mStartActivity);
        }
    }

    /**
     * Sets this activity as the click listener of the given view
     */

    protected void bindClickListener(View v) {
        if (v != null) {

            v.setOnClickListener(this);
        }
    }

    /**
     * Needs initHeader to have run, as the title and subtitle views are used without null checks.
     * An empty title hides the title; an empty subtitle or the literal string "null" hides the
     * subtitle.
     */
    public void setHeaderText(String headerTitleString, String headerSubString) {
        if (TextUtils.isEmpty(headerTitleString))
            headerTitle.setVisibility(View.GONE);
        else {
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(headerTitleString);
        }
        LinearLayout.LayoutParams layoutParamstv2 = (LinearLayout.LayoutParams) headerTitle.getLayoutParams();
        if (TextUtils.isEmpty(headerSubString) || "null".equals(headerSubString)) {
            headerSubtitle.setVisibility(View.GONE);
        } else {
            headerSubtitle.setVisibility(View.VISIBLE);
            headerSubtitle.setText(headerSubString);
        }
        // When deviceType equals "Mob" (case-insensitive), the title margins are left as they are.
        // Otherwise the title is pulled up 4dp only when a subtitle is given.
        if (!"Mob".equalsIgnoreCase(AppConfig.deviceType)) {
            if (TextUtils.isEmpty(headerSubString)) {
                layoutParamstv2.setMargins(0, 0, 0, 0);
            } else {
                layoutParamstv2.setMargins(0, DisplayUtils.dpToPx(AcBase.this, -4), 0, 0);
            }
        }
    }

    public String getActivityName() {
        // Fully qualified runtime class name, so a subclass reports its own name; the lifecycle
        // logs use it as both tag and text.
        return this.getClass().getName();

    }

    public String getSimpleActivityName() {
        return this.getClass().getSimpleName();

    }

    public void onDataLoaded() {

    }

    /**
     * Call after setContentView with a layout holding the header ids; otherwise the views are null
     * and setHeaderText fails, though bindClickListener skips a null back button.
     */
    protected void initHeader() {
        findHeaderViews();
        setBackButtonListener();
    }

    protected void setBackButtonListener() {
        bindClickListener(backButton);
    }

    protected void findHeaderViews() {
        headerBackground = findViewById(R.id.fl_header_bg);
        backButton = findViewById(R.id.iv_back);
        headerTitle = findViewById(R.id.tv_header);
        headerSubtitle = findViewById(R.id.tv_header2);
        gapView = (View) findViewById(R.id.v_gap);
    }

    public void onViewsReady() {
    }

    /*
     * This handles the result returned when activity A is launched by this
     * activity, & activity A finishes & returns a result here
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 100 (LOGIN) with result 201 (LOGIN_SUCCESSFUL_AND_CALLBACK); result
        // 200 or any other pair does nothing here.
        if (requestCode == RequestCode.LOGIN.getCode() && resultCode == LoginResultCode.LOGIN_SUCCESSFUL_AND_CALLBACK.getCode()) {
            // check if the callback is needed to re launch.
            if (loginCallback != null) {

                // The stored callback is not run directly: BaseActivityCallback runs it only when
                // the download prompt reports success.
                CommonUtils.promptEnableDownload(AcBase.this, new BaseActivityCallback(this));

            }
        }
    }



    @Override
    public void onBackPressed() {
        if (this instanceof AcOttMainPhone || this instanceof AcOttMainTablet) {
            // The exit only applies on the two main screens. Example: a press at 10,000 ms shows
            // the toast; one at 11,500 ms (1,500 later) finishes and ends the process; one at
            // 12,500 ms (2,500 later) shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "Again to exit", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return;
            } else {
                finish();
                System.exit(0);
                return;
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {

        // Only the header back button is handled here; a subclass overriding onClick must call
        // super to keep it working.
        if (view.getId() == R.id.iv_back) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        Logger.debug(getActivityName(), "BaseActivity on destory: " + getActivityName());
        super.onDestroy();

        if (pendingCallback != null)
            pendingCallback.cancel();

    }

    @Override
    protected void onPause() {

        Logger.debug(getActivityName(), "BaseActivity on pause: " + getActivityName());
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked; an empty array or a grant does nothing, and a denial
        // shows the denied message unless PermissionUtils.isPermissionHandled returns true.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (PermissionUtils.isPermissionHandled(AcBase.this) == true) {
            } else {
                PermissionUtils.showPermissionDenied(AcBase.this);
            }
        }
    }

    @Override
    protected void onResume() {
        Logger.debug(getActivityName(), "BaseActivity on resume: " + getActivityName());
        super.onResume();
        // Runs again on every resume, so returning to any subclass while offline mode is false
        // also relaunches the app.
        restartApp();
    }

    @Override
    protected void onStop() {
        Logger.debug(getActivityName(), "BaseActivity on stop: " + getActivityName());
        super.onStop();
    }

    public enum RequestCode {
        LOGIN(100),
        REDEEM_PACKAGE(400);

        private int code;

        RequestCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

    }

    public enum LoginResultCode {
        LOGIN_SUCCESSFUL(200),
        LOGIN_SUCCESSFUL_AND_CALLBACK(201),
        REDEEM_PACKAGE_AND_CALLBACK(401);

        private int code;

        LoginResultCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

}
