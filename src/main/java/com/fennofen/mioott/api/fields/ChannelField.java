/*
 * Pairs each channel field with its camel-case key, read through getKey and set once per constant
 * by the constructor.
 */
package com.fennofen.mioott.api.fields;

public enum ChannelField {
    CHANNEL_ID("channelId"),
    CHANNEL_TITLE("channelTitle"),
    CHANNEL_TITLE_2("channelTitle2"),
    CHANNEL_ICON("channelIcon");

    private String key;

    ChannelField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
