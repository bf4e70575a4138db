/*
 * Pairs a main page string with a list of sub-page objects; both start non-null, as an empty
 * string and an empty list.
 */
package com.fennofen.mioott.model;

import java.util.ArrayList;
import java.util.List;

public class HomeVO {

    private String mainPage = new String();
    private List<SubPageVO> subpageVO = new ArrayList<>();

    public String getMainPage() {
        return mainPage;
    }

    public List<SubPageVO> getSubpageVO() {
        return subpageVO;
    }

    public void setMainPage(String mainPage) {
        this.mainPage = mainPage;
    }

    /**
     * Accepts only an ArrayList even though the getter returns a List, and passing null replaces
     * the default empty list.
     */
    public void setSubpageVO(ArrayList<SubPageVO> subpageVO) {
        this.subpageVO = subpageVO;
    }
}
