/*
 * Application subclass that turns on MultiDex and sets up process-wide services in onCreate,
 * before any activity runs. onCreate builds the ExoPlayer user agent and derives isDebug from the
 * package's FLAG_DEBUGGABLE bit. It then starts Google Analytics and AppsFlyer only if their
 * config flags are set, and initialises the network client and Branch. Last, it stores the version
 * name and plants a filtering Timber tree. The clients, the tracker and the version string are
 * published through static fields, here and in AppConfig, for the rest of the app to read.
 */
package com.fennofen.mioott.presenter.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.WindowManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerLib;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

import io.branch.referral.Branch;

import timber.log.Timber;

public class OttApplication extends MultiDexApplication {
    protected static final String TAG = "OttApplication";
    public static String userAgent;
    /**
     * Set in the constructor, so getInstance returns this object as soon as the system has created
     * it, even before onCreate runs.
     */
    private static OttApplication instance;
    /**
     * Stays false unless onCreate finds the debuggable flag; it selects the staging analytics
     * tracking id.
     */
    public static boolean isDebug = false;
    private static GoogleAnalytics analytics;
    private static Tracker tracker;
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    private static class FilteredLogTree extends Timber.Tree {

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Loggable errors are not forwarded anywhere.
            if (isLoggable(priority) && t != null) {
            }
        }

        @Override
        protected boolean isLoggable(int priority) {
            // Only WARN, ERROR and ASSERT count as loggable; verbose, debug and info priorities
            // are rejected.
            return !(priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO);
        }
    }

    public OttApplication() {
        instance = this;
    }

    public static OttApplication getInstance() {
        return instance;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    private void loadVersionName() {
        try {
            PackageInfo e = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            AppConfig.deviceToken = e.versionName;
        } catch (Exception e) {
            // Falls back to the about_version string resource when the package lookup throws.
            AppConfig.deviceToken = this.getResources().getString(R.string.about_version);
        }

    }

    private void initAppsFlyer() {
        AppConfig.appsFlyerClient = AppsFlyerLib.getInstance();
        AppConfig.appsFlyerClient.startTracking(this, this.getResources().getString(R.string.appflyer_dev_id));
        AppConfig.appsFlyerClient.setCurrencyCode("" + "SGD");
        AppConfig.appsFlyerClient.enableUninstallTracking(this.getResources().getString(R.string.gcm_sender_id));
    }

    private void initGoogleAnalytics() {
        analytics = GoogleAnalytics.getInstance(this);
        // Reads isDebug, so onCreate must set that flag before calling this method.
        tracker = analytics.newTracker(isDebug ? this.getResources().getString(R.string.ga_trackingId_STG) : this.getResources().getString(R.string.ga_trackingId));
        Log.i(TAG, "DEBUG_ENABLED :  " + isDebug);
        tracker.enableExceptionReporting(this.getResources().getBoolean(R.bool.ga_reportUncaughtExceptions));
        tracker.enableAutoActivityTracking(this.getResources().getBoolean(R.bool.ga_autoActivityTracking));
        // Every install reports the fixed client id "GUEST USER", and one screen view hit with
        // custom dimension 1 cleared is sent at start-up.
        tracker.setClientId("GUEST USER");
        HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
        screenViewBuilder.setCustomDimension(1, null);
        tracker.send(screenViewBuilder.build());
    }

    private void initBranch() {
        AppConfig.branchSession = Branch.getAutoInstance(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can be loaded.
        MultiDex.install(this);
    }

    public void initSdk() {
        AppConfig.networkClient.init(this.getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Util.getUserAgent combines "MioOTT" with the app's version name and platform details.
        userAgent = Util.getUserAgent(this, "MioOTT");
        try {
            PackageInfo e = getPackageManager().getPackageInfo(getPackageName(), 0);
            // A failed lookup leaves isDebug false.
            isDebug = (e.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException x) {
        }
        // Analytics start only when AppConfig.isAdsEnabled is set, and AppsFlyer only when
        // AppConfig.isAutoPlayEnabled is set.
        if (AppConfig.isAdsEnabled) {
            this.initGoogleAnalytics();
        }
        if (AppConfig.isAutoPlayEnabled) {
            this.initAppsFlyer();
        }
        this.initSdk();
        this.initBranch();
        this.loadVersionName();

        // Planted last, so log calls made during the set-up above never reach this tree.
        Timber.plant(new FilteredLogTree());
    }
}
