/*
 * Turns a HomeVO reply into the phone home screen. Carousel sub pages become HeaderBannerViews in
 * contentLayout1, and every other sub page becomes a CategoryView followed by a 2 dp divider in
 * contentLayout4. A first pass groups the non-carousel sub pages by display sequence, so each
 * CategoryView can receive every sub page that shares its sequence. A second pass, in reply order,
 * decides whether to show each title, reorders items for subscribed users and adds the views. A
 * failed request changes nothing.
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

class MainHomeCallback implements ResultCallback {

    final AcOttMainPhone activity;

    MainHomeCallback(AcOttMainPhone activity) {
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
        // A null or empty sub page list returns before any view is added, so the layouts keep what
        // they already hold.
        if (homeVO.getSubpageVO() == null || homeVO.getSubpageVO().size() <= 0) {
            return;
        }
        // Group the non-carousel sub pages by their display sequence
        LinkedHashMap<String, ArrayList<SubPageVO>> allSubPagesHashMap = new LinkedHashMap<>();
        for (SubPageVO subPageVO : homeVO.getSubpageVO()) {
            if (!"Carousel".equalsIgnoreCase(subPageVO.getSubPageType())) {
                // Keys are the raw sequence strings in first-seen order, so "1" and "01" form two
                // groups even though the title check below parses both to 1.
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
        // Because this starts at 0, a first non-carousel sub page whose sequence is "0" also has
        // its title hidden.
        int lastSubPageDisplaySeq = 0;
        for (SubPageVO subPageVO : homeVO.getSubpageVO()) {

            if ("Carousel".equalsIgnoreCase(subPageVO.getSubPageType())) {
                // Every carousel is added to contentLayout1, but activity.carousel is overwritten
                // each time and ends up holding the last one.
                activity.carousel = new HeaderBannerView(activity.activity, subPageVO);
                activity.contentLayout1.addView(activity.carousel);
            } else {
                // This is reset for each sub page, and the checks below can only turn it off. For
                // sequences "1", "1", "2" the titles are shown, hidden, shown, because only the
                // second matches the value before it.
                showTitle = true;
                // An empty sequence skips the comparison and leaves lastSubPageDisplaySeq
                // unchanged. A non-empty sequence must be a decimal integer, or parseInt throws.
                if (!TextUtils.isEmpty(subPageVO.getSubPageDisplaySeq())) {
                    if (Integer.parseInt(subPageVO.getSubPageDisplaySeq()) == lastSubPageDisplaySeq) {
                        showTitle = false;
                    }
                    lastSubPageDisplaySeq = Integer.parseInt(subPageVO.getSubPageDisplaySeq());
                }
                if ("GUEST ZONE 2".equalsIgnoreCase(subPageVO.getSubPageName())) {
                    showTitle = false;
                }
                // Items are reordered only for a logged-in user with at least one subscribed
                // package, and only for sub pages listed by id or by name in the pending lists.
                if (AppConfig.isUserLoggedIn()) {
                    if (AppConfig.subscribedPackages.size() != 0) {
                        if (AppConfig.pendingIdList.contains(subPageVO.getSubPageId()) || AppConfig.pendingCodeList.contains(subPageVO.getSubPageName())) {
                            subPageVO.setItemVOArrayList((ArrayList) activity.sortItemsBySubscription(subPageVO));
                        }
                    }
                }
                // Both analytics names are set on the sub page before the CategoryView is built
                // from it.
                subPageVO.setAnalyticsPageName(ParamsBuilder.EventPrefix.homepagePrefix);
                subPageVO.setAnalyticsSwimlaneName(ParamsBuilder.normalizeValue(subPageVO.getSubPageName()));
                CategoryView categoryView = new CategoryView(activity.activity, subPageVO, showTitle,false);
                // Every member of a sequence group receives the same full group list, itself
                // included.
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
