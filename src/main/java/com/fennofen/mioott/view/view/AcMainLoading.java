/*
 * Entry screen that prepares global startup state and hands off to AcLoading. onCreate classifies
 * the device as tablet or phone, fixes layout and orientation, parses notification extras, starts
 * a config request on Wi-Fi, configures AppConfig.appsFlyerClient and fetches a push token when
 * Play services are usable, logs the app's signing digests, then records screen size, status bar
 * height and version in AppConfig. It sets AppConfig.isOfflineMode to true, which AcBase and
 * AcLoading test before relaunching, and ends by starting AcLoading with any notification type and
 * action id and finishing itself.
 */
package com.fennofen.mioott.view.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.play.R;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AcMainLoading extends Activity {
    static final String TAG = AcMainLoading.class.getSimpleName();

    Context context;

    BroadcastReceiver receiver;
    private String actionId;
    private String contentType;


    /**
     * Returns true only on ConnectionResult.SUCCESS. A resolvable error shows the Play services
     * error dialog with request code 9000; an unresolvable one finishes this activity. Either way
     * onCreate then skips the push token and turns off Android ID collection.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 9000).show();
            } else {
                Log.i(TAG, "This device is not supported");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Maps the actionType extra to a notification key: Movie, Series, Package, URL and Channel
     * match exactly and case-sensitively; anything else leaves contentType null, so launchLoading
     * attaches no extras. actionId is kept only when non-empty, and dataId becomes
     * SubscriptionEvents.pendingEntryPoint only when notifications are enabled.
     */
    private void parseIntentExtras() {
        String actionType = "";
        String dataValue = "";


        Bundle extra = getIntent().getExtras();
        if (extra != null) {

            if (!TextUtils.isEmpty(extra.getString("dataId")))
                dataValue = extra.getString("dataId");
            if (!TextUtils.isEmpty(extra.getString("actionId")))
                actionId = extra.getString("actionId");


            if (!TextUtils.isEmpty(extra.getString("actionType")))
                actionType = extra.getString("actionType");


            if (actionType.equals("Movie"))
                contentType = AppConfig.notificationMovieKey;

            else if (actionType.equals("Series"))
                contentType = AppConfig.notificationSeriesKey;

            else if (actionType.equals("Package")) {
                contentType = AppConfig.notificationPackageKey;

            } else if (actionType.equals("URL"))
                contentType = AppConfig.notificationUrlKey;

            else if (actionType.equals("Channel"))
                contentType = AppConfig.notificationChannelKey;

            if (AppConfig.isNotificationEnabled && !TextUtils.isEmpty(dataValue))
                SubscriptionEvents.pendingEntryPoint = dataValue;


        }


    }

    /**
     * contentType reaches AcLoading under notificationFlagKey, where it becomes dataValue; without
     * it no bundle is added, even if actionId was set.
     */
    private void launchLoading() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(contentType)) {

            Bundle bundle = new Bundle();

            bundle.putString(AppConfig.notificationFlagKey, contentType);
            bundle.putString(AppConfig.actionIdKey, actionId);

            intent.putExtras(bundle);
        }

        intent.setClass(AcMainLoading.this, AcLoading.class);
        startActivity(intent);
        finish();
    }

    /**
     * Tablet only when the isTablet resource is true, the model is none of the listed names
     * (compared ignoring case) and it does not contain "SM-F" (case-sensitive). Example: isTablet
     * true with model "d5303" gives phone.
     */
    private boolean isTabletDevice() {
        return getResources().getBoolean(R.bool.isTablet) && !"C6802".equalsIgnoreCase(Build.MODEL) && !"C6806".equalsIgnoreCase(Build.MODEL) && !"C6833".equalsIgnoreCase(Build.MODEL) && !"D5303".equalsIgnoreCase(Build.MODEL)
                && !"D5306".equalsIgnoreCase(Build.MODEL) && !"D2533".equalsIgnoreCase(Build.MODEL) && !"GT-I9205".equalsIgnoreCase(Build.MODEL) && !(Build.MODEL.contains("SM-F"));
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        context = this;

        // Must run before anything reads AppConfig.deviceType or isRefreshRequired; AcBase header
        // margins and AcLoading's layout and main-screen choice depend on them.
        if (isTabletDevice()) {
            AppConfig.isRefreshRequired = true;
            AppConfig.deviceType = AppConfig.DeviceType.TAB.getValue();
            setContentView(R.layout.loading);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            AppConfig.isRefreshRequired = false;
            AppConfig.deviceType = AppConfig.DeviceType.MOB.getValue();
            setContentView(R.layout.loading_phone);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!OttApplication.isDebug)
            ActivityHelper.setupActivity(this);

        /*Parsing notification data*/
        parseIntentExtras();

        // The config request starts only on Wi-Fi, with MainConfigCallback holding this activity.
        if (CommonUtils.isOnWifi()) {
            AppConfig.dataSource.startScreen(AcMainLoading.this, new MainConfigCallback(this));
        }


        // Created here so onResume can register it for the "registrationComplete" local broadcast
        // and onPause can unregister it.
        receiver = new TokenResultReceiver(this);

        // Play services decide the AppConfig.appsFlyerClient setup: with them the Android ID is
        // passed and a push token is fetched, without them Android ID collection is turned off.
        // Debug is disabled in both cases.
        if (checkPlayServices()) {
            AppConfig.appsFlyerClient.enableDebug(false);
            String android_id = Settings.Secure.getString(
                    getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            AppConfig.appsFlyerClient.setAndroidId(android_id);

            fetchPushToken();
        } else {
            AppConfig.appsFlyerClient.enableDebug(false);
            AppConfig.appsFlyerClient.setCollectAndroidId(false);
        }

        // Logs the Base64 SHA-1 digest of each signing certificate of "com.fennofen.play". Failures
        // are logged and startup continues.
        try {

            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.fennofen.play",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("mioottDigest", "mioottDigest>>>" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("mioottDigest", "mioottDigest>>>" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.e("mioottDigest", "mioottDigest>>>" + e.getMessage());
        }

        {
            // Set before AcLoading starts, so AcLoading.onCreate and AcBase.restartApp skip their
            // relaunch.
            AppConfig.isOfflineMode = true;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Screen width and height in pixels are kept in screenWidth and screenHeight and also stored
            // in prefs.
            AppConfig.screenWidth = dm.widthPixels;
            AppConfig.screenHeight = dm.heightPixels;
            // Diagonal in inches from pixels divided by dpi on each axis, computed only for the
            // log line below.
            double x = Math.pow((dm.widthPixels / dm.xdpi), 2);
            double y = Math.pow((dm.heightPixels / dm.ydpi), 2);
            double screenInches = Math.sqrt(x + y); // Screen size
            Log.d("debug", "width : " + AppConfig.screenWidth + "  ,height: " + AppConfig.screenHeight);
            Log.d("debug", "Screen inches : " + screenInches);

            PrefManager.getInstance(context).putInt2("screen_width", AppConfig.screenWidth);
            PrefManager.getInstance(context).putInt2("screen_height", AppConfig.screenHeight);

            // Fallback of 30 dp converted to pixels, kept if the reflection below fails.
            int statusBarHeight = DisplayUtils.dpToPx(this, 30);

            // Reads the platform's internal status_bar_height dimension id by reflection and
            // resolves it to pixels; any exception leaves the 30 dp fallback in place.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x1 = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x1);
            } catch (Exception e1) {
                Log.d("debug", "get status bar height fail");
                e1.printStackTrace();
            }

            AppConfig.statusBarHeight = statusBarHeight;
            Log.d("debug", "Screen size :  width: " + AppConfig.screenWidth + "; height: " + AppConfig.screenHeight + "; statusbar height: " + AppConfig.statusBarHeight);


            // checkUpdate compares appVersionCode against the server version. Both fall back to 0
            // and "" when the package is not found.
            try {
                //get the app version Code for checking
                AppConfig.appVersionCode = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA).versionCode;
                AppConfig.appVersionName = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                AppConfig.appVersionCode = 0;
                AppConfig.appVersionName = "";
            }

            AppConfig.deviceModel = Build.MODEL;


            AppConfig.osVersion = Build.VERSION.SDK_INT;



            // Called last so AcLoading sees every AppConfig value set above; this activity then
            // finishes.
            launchLoading();
        }

    }

    /**
     * The result goes to TokenCompleteListener, which holds this activity.
     */
    private void fetchPushToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new TokenCompleteListener(this));

    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume, so the receiver only gets broadcasts while
        // this screen is in front.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("registrationComplete"));

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
