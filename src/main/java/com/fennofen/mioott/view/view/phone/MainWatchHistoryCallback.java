/*
 * Builds the recently watched row in contentLayout2 from a UserWatchHistoryVO. On failure or an
 * empty history the row is hidden. With any entries it is made visible. A CategoryView is added
 * only when there are three or more entries, built from a synthetic single-row SubPageVO that
 * carries the header text and the history items.
 */
package com.fennofen.mioott.view.view.phone;

import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.LibraryEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.model.UserWatchHistoryVO;
import com.fennofen.mioott.view.customview.account.CategoryView;

import java.util.ArrayList;
import java.util.List;

class MainWatchHistoryCallback implements ResultCallback {

    final AcOttMainPhone activity;

    MainWatchHistoryCallback(AcOttMainPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object result) {
        activity.contentLayout2.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object result) {

        // The reply must be a non-null UserWatchHistoryVO with a non-null history list. The list
        // is copied into a new ArrayList before use.
        UserWatchHistoryVO userWatchHistoryVO = (UserWatchHistoryVO) result;
        List<ItemVO> array_watch_history = new ArrayList<>(userWatchHistoryVO.getHistoryList());
        String header = userWatchHistoryVO.getHeader();
        if (array_watch_history.size() > 0) {
            activity.contentLayout2.setVisibility(View.VISIBLE);
            // The row is only added when there are at least three entries
            boolean validWatchHistory = false;
            int i = 0;
            // The loop stops at the third entry, so validWatchHistory is true exactly when the
            // size is at least 3. With 2 entries, contentLayout2 stays visible but no row is
            // added.
            for (ItemVO his : array_watch_history) {
                i++;
                if (i >= 3) {
                    validWatchHistory = true;
                    break;
                }
            }
            if (validWatchHistory) {
                // The sub page is made locally rather than taken from the home reply. It has an
                // empty id, sequence and image type, the header as both names, and exactly one
                // row.
                SubPageVO subPageVO = new SubPageVO();
                subPageVO.setSubPageId("");
                subPageVO.setSubPageType("List");
                subPageVO.setSubPageName(header);
                subPageVO.setSubPageName2(header);
                subPageVO.setSubPageDisplaySeq("");
                subPageVO.setSubPageNoOfRows("1");
                subPageVO.setSubPageImageType("");
                subPageVO.setAnalyticsSwimlaneName(LibraryEvents.LibraryKeys.recentlyWatched);
                subPageVO.setAnalyticsPageName(ParamsBuilder.EventPrefix.homepagePrefix);

                // The raw cast is there because the setter takes an ArrayList, and the copy made
                // above always is one.
                subPageVO.setItemVOArrayList((ArrayList) array_watch_history);
                CategoryView categoryView = new CategoryView(activity.activity, subPageVO, true,false);
                activity.contentLayout2.addView(categoryView);
            }

        } else {
            activity.contentLayout2.setVisibility(View.GONE);
        }

    }

}
