/*
 * Holds a header, a flat list of ItemVO and a map from string keys to ItemVO lists; every field
 * starts null.
 */
package com.fennofen.mioott.model;

import java.util.List;
import java.util.TreeMap;

/**
 * The model class for user watch details.
 */
public class UserWatchHistoryVO {

    private String header;
    private List<ItemVO> historyList;
    /**
     * A TreeMap iterates its keys in String natural order, so "10" comes before "9"; numeric keys
     * sort correctly only if padded to equal width, such as "09".
     */
    private TreeMap<String,List<ItemVO>> userWatchHistoryList;


    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<ItemVO> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<ItemVO> historyList) {
        this.historyList = historyList;
    }

    public TreeMap<String,List<ItemVO>> getUserWatchHistoryList() {
        return userWatchHistoryList;
    }

    public void setUserWatchHistoryList(TreeMap<String,List<ItemVO>> userWatchHistoryList) {
        this.userWatchHistoryList = userWatchHistoryList;
    }
}
