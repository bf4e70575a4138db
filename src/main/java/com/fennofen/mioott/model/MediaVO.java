/*
 * Holds media description data: bandwidth values, a presentation duration, a media template, a
 * type and a list of URLs, each stored and returned unchanged.
 */
package com.fennofen.mioott.model;

import java.io.Serializable;
import java.util.List;

public class MediaVO implements Serializable {


    /**
     * Both lists start null, and the setters keep the caller's list reference, so later changes
     * the caller makes to a list show through the getters.
     */
    private List<Long> bandWidths;
    /**
     * The duration is kept as text, and nothing here parses it.
     */
    private String mediaPresentationDuration;
    private String mediaTemplate;
    private String type;
    private List<String> urls;

    public List<Long> getBandWidths() {
        return bandWidths;
    }

    public String getMediaPresentationDuration() {
        return mediaPresentationDuration;
    }

    public String getMediaTemplate() {
        return mediaTemplate;
    }

    public String getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setBandWidths(List<Long> bandWidths) {
        this.bandWidths = bandWidths;
    }

    public void setMediaPresentationDuration(String mediaPresentationDuration) {
        this.mediaPresentationDuration = mediaPresentationDuration;
    }

    public void setMediaTemplate(String mediaTemplate) {
        this.mediaTemplate = mediaTemplate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
