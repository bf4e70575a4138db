/*
 * Holds what the server says about the current app release: its version code and name, where to
 * fetch the APK and the splash image, and whether updating is mandatory. The fields are plain,
 * with getters and setters and no checks, and they start at Java's defaults of zero, null and
 * false.
 */
package com.fennofen.mioott.model;

/**
 * The model class for the app version the server offers.
 */
public class AppVersionVO {

    private int versionCode;
    private String versionName;
    private String apkURL;
    private String splashScreenURL;
    /**
     * false by default, so a VO that was never filled in does not force an update.
     */
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkURL() {
        return apkURL;
    }

    public void setApkURL(String apkURL) {
        this.apkURL = apkURL;
    }

    public String getSplashScreenURL() {
        return splashScreenURL;
    }

    public void setSplashScreenURL(String splashScreenURL) {
        this.splashScreenURL = splashScreenURL;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
