/*
 * Describes one selectable audio or subtitle language: its code, display name, source type,
 * subtitle URI, selection flag and track data. The static constants give values callers can
 * compare against: AUDIO_SOURCE and SUBTITLE_SOURCE for sourceType, plus the two fixed strings
 * "Off" and "undefined".
 */
package com.fennofen.mioott.model;

import java.io.Serializable;

public class LanguageVO implements Serializable {

    public static final int AUDIO_SOURCE = 1;
    public static final int SUBTITLE_SOURCE = 2;

    public static final String OFF_SUBTITLE = "Off";
    public static final String UNDIFINED_LAN = "undefined";

    private String lang;
    private String name;
    /**
     * As a plain int this reads 0 until it is set, which matches neither AUDIO_SOURCE (1) nor
     * SUBTITLE_SOURCE (2).
     */
    private int sourceType;
    private String subtitleUri;
    private boolean selected;
    /**
     * isAdaptive, tracks and groupIndex are public and also have accessors; isAdaptive is boxed
     * and stays null until it is set.
     */
    public Boolean isAdaptive;
    public int[] tracks;
    public int groupIndex;

    public Boolean getAdaptive() {
        return isAdaptive;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSubtitleUri() {
        return subtitleUri;
    }

    /**
     * Returns the array itself, so a caller that writes into it changes this object's tracks.
     */
    public int[] getTracks() {
        return tracks;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAdaptive(Boolean adaptive) {
        isAdaptive = adaptive;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSubtitleUri(String subtitleUri) {
        this.subtitleUri = subtitleUri;
    }

    public void setTracks(int[] tracks) {
        this.tracks = tracks;
    }
}
