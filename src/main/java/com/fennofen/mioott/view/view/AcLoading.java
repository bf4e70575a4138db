/*
 * Loading screen that routes startup after AcMainLoading. If AppConfig.isOfflineMode is false,
 * onCreate relaunches the app and stops; otherwise it records the device id and starts the home
 * check through initLogin when a network is available, or opens the offline screen. The
 * package-private steps carry startup on: startChannelLoad and handleChannelInfo send
 * disaster-recovery data to the channel list or fall through to startTasks, autoLogin restores the
 * session from prefs, and checkUpdate shows the update dialog or opens the tablet or phone main
 * screen. SplashTimerTask, started by startSplashTimer, posts msgSplashDone or msgTimeout to
 * handler.
 */
package com.fennofen.mioott.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisasterRecoveryHelper;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.model.DRModeCastChannelInfo;
import com.fennofen.mioott.model.DRModeChannel;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.view.DRModeChannelListActivity;
import com.fennofen.mioott.view.MaintenanceActivity;
import com.fennofen.mioott.view.customview.ActionDialog;
import com.fennofen.mioott.view.view.phone.AcOfflinePhone;
import com.fennofen.mioott.view.view.phone.AcOttMainPhone;
import com.fennofen.mioott.view.view.tablet.AcOttMainTablet;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class AcLoading extends Activity {

    /**
     * Message ids sent to handler, a LoadingHandler holding this activity; each id is distinct.
     */
    private final int msgProceed = 1;
    private final int msgUpdate = 2;
    private final int msgSplashDone = 3;
    private final int msgRetry = 4;
    static final String TAG = AcLoading.class.getSimpleName();
    private final int msgError = -1;
    private final int msgTimeout = -2;
    private final int msgOffline = 5;
    private final int msgInit = 6;

    /**
     * Both flags are read by SplashTimerTask on the timer thread and nothing in this class sets
     * them; the splash only completes once both are true.
     */
    boolean initDone = false;
    boolean loginDone = false;


    Context context;

    public static boolean isFirstLaunch = true;
    private Bundle extras;
    private String dataValue;
    private String actionValue;
    private long startTime;
    private Timer timer;
    /**
     * DialogClickListener reads and dismisses the dialog through this field; showUpdateDialog
     * replaces it each time.
     */
    ActionDialog dialog;
    private SplashTimerTask splashTask;
    private SharedPreferences prefs;

    /**
     * Results of the login flow opened by autoLogin come here and are ignored.
     */
    private ResultCallback loginCallback = new EmptyCallback(this);

    private ResultCallback channelCallback = new ConfigLoadCallback(this);

    private ResultCallback dataCallback = new HomeCheckCallback(this);

    Handler handler = new LoadingHandler(this);

    /**
     * Does nothing unless AppConfig.isNotificationEnabled; the first-login flag comes from a
     * LoginInfoBean result and stays false for any other type or null before it is logged with the
     * loginSuccess event.
     */
    final void logFirstLogin(Object res) {

        boolean isFirstLogin = false;

        if (AppConfig.isNotificationEnabled) {

            if (res instanceof LoginInfoBean) {
                isFirstLogin = ((LoginInfoBean) res).getFirstLogin();
            }

            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.loginSuccess,
                    SettingsEvents.createConnectTvBundle(isFirstLogin));


        }


    }


    /**
     * Any open dialog is dismissed and replaced. A forced update labels the negative button
     * "Exit", which makes DialogClickListener end the process; otherwise "Skip" continues to the
     * main screen. "Continue" goes to OpenUrlListener with the APK URL. The dialog is shown only
     * while the activity is still alive.
     */
    private void showUpdateDialog(final String url, final boolean isForce) {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new ActionDialog(this, false,
                context.getString(R.string.msg_update_available), isForce ? "Exit" : "Skip",
                "Continue");

        dialog.yesButton.setOnClickListener(new OpenUrlListener(this,url));

        dialog.noButton.setOnClickListener(new DialogClickListener(this, isForce));

        if (CommonUtils.isContextAlive(AcLoading.this))
            dialog.show();


    }

    /**
     * Disaster-recovery channel info opens the channel list screen and finishes this one; any
     * other result continues with startTasks.
     */
    final void handleChannelInfo(final Object res) {

        if (DisasterRecoveryHelper.isDRModeChannelInfo(res)) {
            final DRModeCastChannelInfo drCastInfo = (DRModeCastChannelInfo) res;

            openChannelList(drCastInfo.getChannel());

        } else {
            startTasks();

        }

    }

    /**
     * Re-authenticates from saved prefs. With the old-login flag (default true) and a saved
     * password, a saved email sends displayFlaggedMessage with email and password, and no email
     * clears the saved user. Otherwise a saved userId and userKey send displayMessageFlagged with
     * the userId, push token and offline flag, and missing either clears the saved user. After a
     * clear, the login flow opens only on a mobile-only network, with loginCallback ignoring its
     * result.
     */
    final void autoLogin() {

        timber.log.Timber.d("autoLogin");
        String mobile = PrefManager.getInstance(context).getString2(AppConfig.mobileNumberPrefKey, "");
        String fibernetId = PrefManager.getInstance(context).getString2(AppConfig.fibernetIdPrefKey, "");
        String email = PrefManager.getInstance(context).getString2(AppConfig.emailPrefKey, "");
        String userId = PrefManager.getInstance(context).getString2(AppConfig.userIdPrefKey, "");
        String userKey = PrefManager.getInstance(context).getString2(AppConfig.userKeyPrefKey, "");
        String nric = PrefManager.getInstance(context).getString2(AppConfig.nricPrefKey, "");
        String pdpaVersion = PrefManager.getInstance(context).getString2(AppConfig.pdpaPrefKey, "");
        String fibernetMobile = PrefManager.getInstance(context).getString2(AppConfig.fibernetMobilePrefKey, "");
        String password = PrefManager.getInstance(context).getString2(AppConfig.passwordPrefKey, "");
        boolean isUsingOldLogin = PrefManager.getInstance(context).getBoolean2(AppConfig.isOldLoginTypePrefKey, true);

        if (isUsingOldLogin && !TextUtils.isEmpty(password)) {
            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password))
                AppConfig.dataSource.displayFlaggedMessage(context, new LoginResponseCallback(this, mobile, fibernetId, email, nric, pdpaVersion, fibernetMobile), true, email, password);
            else {
                CommonUtils.clearUserPrefs(PrefManager.getInstance(context));

                AppConfig.userInfoBean = null;
                if (CommonUtils.isOnlyMobileNetwork(context)) {
                    /* Automatically open the login flow on mobile data */
                    CommonUtils.openLoginFlow(loginCallback,context);
                }
            }
        } else {
            if (PrefManager.getInstance(context).getString2(AppConfig.gcmTokenKey, "") != null
                    && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userKey)) {
                AppConfig.dataSource.displayMessageFlagged(context, new RegisterDeviceCallback(this, userKey, mobile, fibernetId, email, userId, nric, pdpaVersion, fibernetMobile),
                        userId,
                        PrefManager.getInstance(context).getString2(AppConfig.gcmTokenKey, ""),
                        CommonUtils.readOfflineFlag(PrefManager.getInstance(context)));
            } else {
                CommonUtils.clearUserPrefs(PrefManager.getInstance(context));
                AppConfig.userInfoBean = null;
                String info;
                if (CommonUtils.isOnlyMobileNetwork(context)) {
                    info = "3G";
                } else {
                    CommonUtils.isWifi(context);
                    info = "WIFI";
                }
                if ("WIFI".equalsIgnoreCase(info)) {

                } else {
                    Logger.debug(TAG, "auto login mobile");
                    /* Automatically open the login flow on mobile data */
                    if (CommonUtils.isOnlyMobileNetwork(context)) {
                        CommonUtils.openLoginFlow(loginCallback,context);
                    }
                }
            }
        }
    }

    /**
     * With disaster recovery active, a network sends the channel API request with channelCallback
     * and no network opens the offline screen; otherwise startup goes straight to startTasks.
     */
    final void startChannelLoad() {

        if (DisasterRecoveryHelper.isDisasterRecoveryActive()) {

            if (isNetworkAvailable()) {
                DisasterRecoveryHelper.notifyDisasterRecovery(this, channelCallback, AppConfig.disasterRecoveryInfo.getChannelAPI());

            } else {
                openOfflineMode();
            }

        } else {

            startTasks();

        }
    }

    private void loadAppConfig() {
        // Runs DownloadExpiryTask on a new cached thread pool rather than the default AsyncTask
        // executor; openMainScreen calls this before leaving the screen.
        new DownloadExpiryTask(this).executeOnExecutor(Executors.newCachedThreadPool(), null, null, null);
    }

    final void checkUpdate() {

        boolean isUpgrade = false;

        // appVersionCode holds the installed versionCode set in AcMainLoading. Installed 120 against
        // server 125 shows the update dialog; equal or higher goes straight to the main screen.
        if (AppConfig.appVersionInfo != null && AppConfig.appVersionCode < AppConfig.appVersionInfo.getVersionCode()) {
            isUpgrade = true;
            showUpdateDialog(AppConfig.appVersionInfo.getApkURL(), AppConfig.appVersionInfo.isForceUpdate());
        }


        if (!isUpgrade) {
            openMainScreen();
        }

    }

    final void scheduleMain() {
        handler.sendEmptyMessage(msgInit);

    }

    final void initData() {

        Logger.info(TAG, "initData");

        new LoadingThread(this).start();


    }

    /**
     * msgProceed is posted first; each data-source call below runs only when its matching
     * AppConfig URL is non-empty, so with all three empty only the message goes out.
     */
    private void startTasks() {

        handler.sendEmptyMessage(msgProceed);
        String ipRangeCacheUrl = AppConfig.ipRangeCacheUrl;
        String configCacheUrl = AppConfig.configCacheUrl;
        String pendingUrl = AppConfig.pendingUrl;

        if (!TextUtils.isEmpty(ipRangeCacheUrl))
            AppConfig.dataSource.refresh();


        if (!TextUtils.isEmpty(configCacheUrl))
            AppConfig.dataSource.reset();

        if (!TextUtils.isEmpty(pendingUrl))
            AppConfig.dataSource.dismiss();


    }

    /**
     * Returns true only for network types 0 and 1 from CommonUtils.getNetworkType; every other
     * value counts as no network, which sends onCreate and startChannelLoad to the offline screen.
     */
    private boolean isNetworkAvailable() {

        int networkType = CommonUtils.getNetworkType(this);
        timber.log.Timber.d("connectionType:" + networkType);

        if (networkType == 1 || networkType == 0) {
            return true;
        }

        return false;
    }

    final void continueStartup() {
        startTasks();
    }

    private void initLogin() {
        AppConfig.dataSource.saveScreen(context, dataCallback);
    }

    private void openOfflineMode() {
        Intent offlineIntent = new Intent(this, AcOfflinePhone.class);
        offlineIntent.putExtra("IS_MAIN_PAGE", true);
        startActivity(offlineIntent);
        finish();
    }

    /**
     * Reuses the existing timer, cancelling any running task, or creates a daemon timer if there
     * is none. startTime is reset, so the six-second minimum and two-minute timeout in
     * SplashTimerTask count from this call; the task runs at once and then every 1000 ms.
     */
    final void startSplashTimer() {
        Logger.info(TAG, "Start timer to show splash");
        if (timer != null) {
            if (splashTask != null) {
                splashTask.cancel();
            }
        } else timer = new Timer(true);

        splashTask = new SplashTimerTask();
        startTime = System.currentTimeMillis();
        timer.schedule(splashTask, 0, 1000);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // isRefreshRequired is set by AcMainLoading from its tablet check, so tablets get the
        // landscape layout and phones the portrait one.
        if (AppConfig.isRefreshRequired) {
            setContentView(R.layout.loading);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setContentView(R.layout.loading_phone);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Notification extras forwarded by AcMainLoading; both stay null when the screen starts
        // without extras, and openMainScreen passes them on only if dataValue is non-empty.
        extras = getIntent().getExtras();
        if (extras != null) {
            dataValue = extras.getString(AppConfig.notificationFlagKey);
            actionValue = extras.getString(AppConfig.actionIdKey);
        }
        context = this;
        // AcMainLoading sets isOfflineMode to true before starting this screen, so this relaunch
        // is skipped on that path. Startup stops here after the relaunch.
        if (!AppConfig.isOfflineMode) {
            if (prefs == null) {
                prefs = getBaseContext().getSharedPreferences("MioOttPref", MODE_PRIVATE);
            }
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                    getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            finish();

            startActivity(mStartActivity);
            return;
        }

        timer = new Timer(true);

        AppConfig.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        isFirstLaunch = PrefManager.getInstance(context).getBoolean2("isFirstTimeLaunch", true);
        AppConfig.isLoggedIn = isFirstLaunch;

        // With a network, startup goes on through initLogin and dataCallback; without one the
        // offline screen opens and this activity finishes.
        if (isNetworkAvailable()) {
            initLogin();

        } else {
            openOfflineMode();
        }

    }

    public void openChannelList(ArrayList<DRModeChannel> channelList) {

        DRModeChannelListActivity.start(this, channelList);

        finish();
    }

    public void openMaintenance() {
        MaintenanceActivity.start(this);
        finish();
    }

    /**
     * Starts the app-config download, then picks the tablet main screen when isRefreshRequired is
     * true and the phone one otherwise, copies the notification type and action id only when
     * dataValue is non-empty, and finishes. The display size and diagonal are computed for logging
     * only.
     */
    public void openMainScreen() {
        loadAppConfig();

        Intent intent = new Intent();

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        Log.d(TAG, "width=" + width + ",height=" + height);
        DisplayMetrics dm = new DisplayMetrics();
        AcLoading.this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Diagonal in inches from pixels over dpi; e.g. 1080 px at 432 dpi is 2.5 in and 1920 px
        // at 432 dpi about 4.44 in, giving sqrt(6.25 + 19.75), about 5.1 in.
        double x = Math.pow((dm.widthPixels / dm.xdpi), 2);
        double y = Math.pow((dm.heightPixels / dm.ydpi), 2);

        double screenInches = Math.sqrt(x + y); // Screen size
        Log.d(TAG, "Screen inches : " + screenInches);

        if (AppConfig.isRefreshRequired) {
            intent.setClass(AcLoading.this, AcOttMainTablet.class);
            if (!TextUtils.isEmpty(dataValue)) {

                Bundle bundle = new Bundle();

                bundle.putString(AppConfig.notificationFlagKey, dataValue);
                bundle.putString(AppConfig.actionIdKey, actionValue);

                intent.putExtras(bundle);
            }
        } else {
            intent.setClass(AcLoading.this, AcOttMainPhone.class);
            if (!TextUtils.isEmpty(dataValue)) {

                Bundle bundle = new Bundle();

                bundle.putString(AppConfig.notificationFlagKey, dataValue);
                bundle.putString(AppConfig.actionIdKey, actionValue);

                intent.putExtras(bundle);
            }
        }

        startActivity(intent);
        finish();
    }

    /**
     * Runs on the Timer's background thread and only posts a message to handler; after posting it
     * cancels itself, so at most one message is sent per startSplashTimer call.
     */
    class SplashTimerTask extends TimerTask {

        @Override
        public void run() {

            int msgId = -1;

            long now = System.currentTimeMillis();

            long diff = now - startTime;


            // Example: at 3 s it returns; at 8 s with initDone true but loginDone false it returns
            // and checks again a second later; at 9 s with both true it posts msgSplashDone; past
            // 120 s it posts msgTimeout whatever the flags.
            if (120 * 1000 < diff) {
                msgId = msgTimeout;

            } else {

                if (6 * 1000 > diff) {
                    return;
                }


                if (initDone) {
                    if (loginDone) {
                        msgId = msgSplashDone;

                    } else {
                        // dont cancel the timer, till log-in completes
                        return;
                    }

                } else {

                    return;
                }


            }

            handler.sendEmptyMessage(msgId);
            this.cancel();

        }

    }

}
