/*
 * Groups search result items of one type together with integer count and start values. list and
 * list2 start as empty ArrayLists, and their getters return the live lists, so callers can add to
 * them in place.
 */
package com.fennofen.mioott.model;

import java.util.ArrayList;

/**
 * The model object for search result type. This object is the list of search result items of a particular type.
 */
public class SearchResultTypeVO {

    // Item types for search results.
    public static final String CHANNEL_TYPE = "Channel";
    public static final String PROGRAMME_TYPE = "Program";

    /**
     * The value is CHANNEL_TYPE and PROGRAMME_TYPE joined by a comma with no space:
     * "Channel,Program".
     */
    public static final String TV_TYPE = "Channel,Program";
    public static final String MOVIE_TYPE = "Movie";

    public static final String SERIES_TYPE = "Tv Series";
    public static final String PACKAGE_TYPE = "PACKAGE";

    public static final String FIXTURE_TYPE = "Fixture";



    private String type = "";
    private int count = 0;
    private int start = 0;
    /**
     * The setters replace the list reference, and passing null makes the matching getter return
     * null instead of an empty list.
     */
    private ArrayList<ItemVO> list = new ArrayList<>();
    private ArrayList<ItemVO> list2 = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ItemVO> getList() {
        return list;
    }

    public void setList(ArrayList<ItemVO> list) {
        this.list = list;
    }

    public ArrayList<ItemVO> getList2() {
        return list2;
    }

    public void setList2(ArrayList<ItemVO> list2) {
        this.list2 = list2;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
