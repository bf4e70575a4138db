/*
 * Holds two strings, an enableDRMode value and a channelAPI value, both kept as text rather than
 * parsed, and null until set.
 */
package com.fennofen.mioott.model;

public class DisasterRecoveryInfoVO {

    private String enableDRMode;

    private String channelAPI;

    public String getChannelAPI() {
        return channelAPI;
    }

    public String getEnableDRMode() {
        return enableDRMode;
    }

    public void setChannelAPI(String channelAPI) {
        this.channelAPI = channelAPI;
    }

    public void setEnableDRMode(String enableDRMode) {
        this.enableDRMode = enableDRMode;
    }
}
