/*
 * Holds a channel's id, two titles, an icon and its list of ProgramVO entries, on top of what
 * ItemDetailsVO carries. Every string starts as an empty string and the list as an empty
 * ArrayList, so the getters return non-null values unless a setter is passed null.
 */
package com.fennofen.mioott.model;

import java.util.ArrayList;
import java.util.List;

public class ChannelVO extends ItemDetailsVO {

    private String channelId = new String();
    private String channelTitle = new String();
    private String channelTitle2 = new String();
    private String channelIcon = new String();

    /**
     * getPrograms hands out this same list, so changes a caller makes to it show up here;
     * setPrograms replaces the reference rather than copying the list.
     */
    private List<ProgramVO> programs = new ArrayList<ProgramVO>();

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getChannelTitle2() {
        return channelTitle2;
    }


    public List<ProgramVO> getPrograms() {
        return programs;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setChannelTitle2(String channelTitle2) {
        this.channelTitle2 = channelTitle2;
    }


    public void setPrograms(List<ProgramVO> programs) {
        this.programs = programs;
    }
}
