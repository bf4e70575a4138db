/*
 * Serializable holder for one sub page: string attributes, two analytics names and a list of
 * ItemVO. The seven subPage string fields start as distinct empty strings created by new String(),
 * and the item list starts empty. The two analytics names start null. Accessors store and return
 * references as given.
 */
package com.fennofen.mioott.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The model class for sub page from widget details.
 */
public class SubPageVO implements Serializable {

    /**
     * A fixed serialVersionUID keeps streams written earlier readable after compatible class
     * changes; changing the number makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7255231791458989726L;
    private String subPageId = new String();
    private String subPageType = new String();
    private String subPageName = new String();
    private String subPageName2 = new String();
    private String subPageDisplaySeq = new String();
    /**
     * Row count and display sequence are strings, so arithmetic or ordering needs parsing first;
     * compared as text, "10" sorts before "9".
     */
    private String subPageNoOfRows = new String();
    private String subPageImageType = new String();
    /**
     * Serializing this object also serializes every element of this list, so each ItemVO placed
     * here must itself be serializable or writeObject throws NotSerializableException.
     */
    private ArrayList<ItemVO> itemVOArrayList = new ArrayList<>();

    private String analyticsPageName;
    private String analyticsSwimlaneName;

    /**
     * Static accessor for the constant; it does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAnalyticsPageName() {
        return analyticsPageName;
    }

    public void setAnalyticsPageName(String analyticsPageName) {
        this.analyticsPageName = analyticsPageName;
    }

    public String getAnalyticsSwimlaneName() {
        return analyticsSwimlaneName;
    }

    public void setAnalyticsSwimlaneName(String analyticsSwimlaneName) {
        this.analyticsSwimlaneName = analyticsSwimlaneName;
    }

    public ArrayList<ItemVO> getItemVOArrayList() {
        return itemVOArrayList;
    }

    public void setItemVOArrayList(ArrayList<ItemVO> itemVOArrayList) {
        this.itemVOArrayList = itemVOArrayList;
    }

    public String getSubPageDisplaySeq() {
        return subPageDisplaySeq;
    }

    public void setSubPageDisplaySeq(String subPageDisplaySeq) {
        this.subPageDisplaySeq = subPageDisplaySeq;
    }

    public String getSubPageId() {
        return subPageId;
    }

    public void setSubPageId(String subPageId) {
        this.subPageId = subPageId;
    }

    public String getSubPageImageType() {
        return subPageImageType;
    }

    public void setSubPageImageType(String subPageImageType) {
        this.subPageImageType = subPageImageType;
    }

    public String getSubPageName() {
        return subPageName;
    }

    public void setSubPageName(String subPageName) {
        this.subPageName = subPageName;
    }

    public String getSubPageName2() {
        return subPageName2;
    }

    public void setSubPageName2(String subPageName2) {
        this.subPageName2 = subPageName2;
    }

    public String getSubPageNoOfRows() {
        return subPageNoOfRows;
    }

    public void setSubPageNoOfRows(String subPageNoOfRows) {
        this.subPageNoOfRows = subPageNoOfRows;
    }

    public String getSubPageType() {
        return subPageType;
    }

    public void setSubPageType(String subPageType) {
        this.subPageType = subPageType;
    }
}
