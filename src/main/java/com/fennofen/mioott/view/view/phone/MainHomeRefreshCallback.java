/*
 * Rebuilds the phone home screen from a refreshed HomeVO. It adds a HeaderBannerView to
 * contentLayout1 for each carousel sub page. For each other sub page it adds a CategoryView and a
 * 2 dp divider to contentLayout4. Before any view is built, the non-carousel sub pages are
 * bucketed by their display sequence string. Each CategoryView then gets its whole bucket, and its
 * title is hidden when its sequence repeats the previous one. Nothing is cleared here, and a
 * failure is ignored.
 */
package com.fennofen.mioott.view.view.phone;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.HomeVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.view.customview.account.CategoryView;
import com.fennofen.mioott.view.customview.account.HeaderBannerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class MainHomeRefreshCallback implements ResultCallback {

    final AcOttMainPhone activity;

    MainHomeRefreshCallback(AcOttMainPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {

        if (result == null) {
            return;
        }
        HomeVO homeVO = (HomeVO) result;
        // A null or empty list exits early, and no view is added or removed.
        if (homeVO.getSubpageVO() == null || homeVO.getSubpageVO().size() <= 0) {
            return;
        }
        // Group the non-carousel sub pages by their display sequence
        LinkedHashMap<String, ArrayList<SubPageVO>> allSubPagesHashMap = new LinkedHashMap<>();
        for (SubPageVO subPageVO : homeVO.getSubpageVO()) {
            if (!"Carousel".equalsIgnoreCase(subPageVO.getSubPageType())) {
                // The map keeps insertion order and compares the strings exactly. Sub pages with
                // sequence "3", "3" and "4" give two buckets, of two sub pages and one.
                if (allSubPagesHashMap.get(subPageVO.getSubPageDisplaySeq()) == null) {
                    ArrayList<SubPageVO> arrayList = new ArrayList<>();
                    arrayList.add(subPageVO);
                    allSubPagesHashMap.put(subPageVO.getSubPageDisplaySeq(), arrayList);
                } else {
                    allSubPagesHashMap.get(subPageVO.getSubPageDisplaySeq()).add(subPageVO);
                }
            }
        }

        boolean showTitle = true;
        // Beginning at 0 hides the title of a leading sub page numbered "0" as well.
        int lastSubPageDisplaySeq = 0;
        for (SubPageVO subPageVO : homeVO.getSubpageVO()) {

            if ("Carousel".equalsIgnoreCase(subPageVO.getSubPageType())) {
                // Each carousel reassigns activity.carousel, so after the loop the field holds the
                // last banner added.
                activity.carousel = new HeaderBannerView(activity.activity, subPageVO);
                activity.contentLayout1.addView(activity.carousel);
            } else {
                // Titles default to shown and can only be switched off below. A repeated sequence
                // such as "2" after "2" hides the second title, and so does the sub page named
                // GUEST ZONE 2.
                showTitle = true;
                // An empty sequence neither hides the title nor updates the last seen value. A
                // sequence that is not a decimal integer makes parseInt throw.
                if (!TextUtils.isEmpty(subPageVO.getSubPageDisplaySeq())) {
                    if (Integer.parseInt(subPageVO.getSubPageDisplaySeq()) == lastSubPageDisplaySeq) {
                        showTitle = false;
                    }
                    lastSubPageDisplaySeq = Integer.parseInt(subPageVO.getSubPageDisplaySeq());
                }
                if ("GUEST ZONE 2".equalsIgnoreCase(subPageVO.getSubPageName())) {
                    showTitle = false;
                }
                // The item list is replaced by the activity's subscription sort only when a
                // logged-in user has subscribed packages and the sub page's id or name appears in
                // a pending list.
                if (AppConfig.isUserLoggedIn()) {
                    if (AppConfig.subscribedPackages.size() != 0) {
                        if (AppConfig.pendingIdList.contains(subPageVO.getSubPageId()) || AppConfig.pendingCodeList.contains(subPageVO.getSubPageName())) {
                            subPageVO.setItemVOArrayList((ArrayList) activity.sortItemsBySubscription(subPageVO));
                        }
                    }
                }
                subPageVO.setAnalyticsPageName(ParamsBuilder.EventPrefix.homepagePrefix);
                subPageVO.setAnalyticsSwimlaneName(ParamsBuilder.normalizeValue(subPageVO.getSubPageName()));
                CategoryView categoryView = new CategoryView(activity.activity, subPageVO, showTitle,false);
                // The bucket looked up here always contains this sub page, because the first pass
                // added it.
                categoryView.setSubPageVOList(allSubPagesHashMap.get(subPageVO.getSubPageDisplaySeq()));
                activity.contentLayout4.addView(categoryView);
                View lineView = new View(activity.getApplicationContext());
                LinearLayout.LayoutParams vp =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity.getApplicationContext(), 2));
                lineView.setLayoutParams(vp);
                activity.contentLayout4.addView(lineView);
            }
        }

    }
}
