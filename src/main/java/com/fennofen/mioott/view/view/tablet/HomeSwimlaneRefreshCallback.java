/*
 * Rebuilds the home swimlanes from a refreshed HomeVO result. Carousel-type subpages become
 * HeaderSlideshowViews in contentLayout1, and all other subpages become CategoryRowViews in
 * contentLayout4, in the order the result lists them. Before any view is built, the non-carousel
 * subpages are grouped by display-sequence string, so each row receives all subpages that share
 * its sequence. Views are added to the tablet's layouts, so the callback must run on their UI
 * thread. Failures are ignored.
 */
package com.fennofen.mioott.view.view.tablet;

import android.text.TextUtils;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.HomeVO;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.detail.CategoryRowView;
import com.fennofen.mioott.view.customview.detail.HeaderSlideshowView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class HomeSwimlaneRefreshCallback implements ResultCallback {

    final AcOttMainTablet mainTablet;

    HomeSwimlaneRefreshCallback(AcOttMainTablet tablet) {
        mainTablet = tablet;
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            HomeVO homeVO = (HomeVO) data;
            if (homeVO.getSubpageVO() != null && homeVO.getSubpageVO().size() > 0) {
                // Tracks the last non-empty sequence seen. Its start value of 0 means a leading
                // row with sequence "0" gets no title.
                int curentSeq = 0;
                // Keyed by the sequence string in insertion order. Subpages whose sequence is null
                // fall into one shared group under the null key.
                LinkedHashMap<String, ArrayList<SubPageVO>> mainMap = new LinkedHashMap<>();
                for (SubPageVO subPageVO : homeVO.getSubpageVO()) {
                    if (!"Carousel".equalsIgnoreCase(subPageVO.getSubPageType())) {
                        if (mainMap.get(subPageVO.getSubPageDisplaySeq()) != null) {
                            ArrayList<SubPageVO> itemList = mainMap.get(subPageVO.getSubPageDisplaySeq());
                            itemList.add(subPageVO);
                        } else {
                            ArrayList<SubPageVO> itemList = new ArrayList<>();
                            itemList.add(subPageVO);
                            mainMap.put(subPageVO.getSubPageDisplaySeq(), itemList);
                        }
                    }
                }
                for (SubPageVO subPageVO : homeVO.getSubpageVO()) {
                    if ("Carousel".equalsIgnoreCase(subPageVO.getSubPageType())) {
                        mainTablet.carouselView = new HeaderSlideshowView(mainTablet.activity, subPageVO);
                        mainTablet.contentLayout1.addView(mainTablet.carouselView);
                    } else {
                        CategoryRowView categoryRowView;
                        boolean isTitleVisible = true;
                        if (!TextUtils.isEmpty(subPageVO.getSubPageDisplaySeq())) {
                            // Only the first of several adjacent rows with an equal sequence keeps
                            // its title; "3", "3", "4" gives shown, hidden, shown. A non-numeric
                            // sequence makes parseInt throw NumberFormatException.
                            if (Integer.parseInt(subPageVO.getSubPageDisplaySeq()) == curentSeq) {
                                isTitleVisible = false;
                            }
                            curentSeq = Integer.parseInt(subPageVO.getSubPageDisplaySeq());
                        }

                        if ("GUEST ZONE 2".equalsIgnoreCase(subPageVO.getSubPageName())) {
                            isTitleVisible = false;
                        }

                        // A subpage's items are swapped for the filterItems result only when the
                        // user is logged in, has a subscribed package, and the subpage's id or
                        // name is listed as pending. The cast needs that result to be an
                        // ArrayList.
                        if (AppConfig.isUserLoggedIn() && AppConfig.subscribedPackages.size() != 0 &&
                                (AppConfig.pendingIdList.contains(subPageVO.getSubPageId()) || AppConfig.pendingCodeList.contains(subPageVO.getSubPageName()))) {
                            ArrayList<ItemVO> pendingList = (ArrayList<ItemVO>) mainTablet.filterItems(subPageVO);
                            subPageVO.setItemVOArrayList(pendingList);

                        }

                        subPageVO.setAnalyticsPageName(ParamsBuilder.EventPrefix.homepagePrefix);
                        subPageVO.setAnalyticsSwimlaneName(ParamsBuilder.normalizeValue(subPageVO.getSubPageName()));

                        categoryRowView = new CategoryRowView(mainTablet.activity, subPageVO, isTitleVisible, false);

                        // The list passed here is this subpage's own sequence group from the first
                        // pass, including the subpage itself.
                        categoryRowView.setSubPageVOList(mainMap.get(subPageVO.getSubPageDisplaySeq()));


                        mainTablet.contentLayout4.addView(categoryRowView);
                    }
                }
            }
        }
    }

    @Override
    public void onFailed(Object err) {

    }
}
