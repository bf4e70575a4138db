/*
 * Builds the recently-watched row on the main tablet screen from a watch history result. The items
 * are copied into a new list. When there are at least three, a list-type SubPageVO carrying the
 * header and items is wrapped in a CategoryRowView and added to contentLayout2. An empty history,
 * or a failure, hides contentLayout2.
 */
package com.fennofen.mioott.view.view.tablet;

import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.LibraryEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.model.UserWatchHistoryVO;
import com.fennofen.mioott.view.customview.detail.CategoryRowView;

import java.util.ArrayList;

class WatchHistoryCallback implements ResultCallback {

    final AcOttMainTablet mainTablet;

    WatchHistoryCallback(AcOttMainTablet tablet) {
        mainTablet = tablet;
    }

    @Override
    public void onSuccess(Object data) {
        // The data must be a non-null UserWatchHistoryVO with a non-null history list; otherwise
        // the cast or the copy below throws.
        UserWatchHistoryVO watchHistoryVO = (UserWatchHistoryVO) data;
        ArrayList<ItemVO> dataList = new ArrayList<>(watchHistoryVO.getHistoryList());
        String header = watchHistoryVO.getHeader();

        boolean isTheRequiredDataAvailable = false;
        if (dataList.size() > 0) {
            // The layout is made visible for any non-empty list, even one too short to get a row.
            mainTablet.contentLayout2.setVisibility(View.VISIBLE);
            int count = 0;

            // Counts up to three and stops. With 2 items the flag stays false and no row is added;
            // with 5 items it turns true at the third and the loop ends.
            for (ItemVO item : dataList) {
                count++;
                if (count >= 3) {
                    isTheRequiredDataAvailable = true;
                    break;
                }
            }
            if (isTheRequiredDataAvailable) {
                SubPageVO subPageVO = new SubPageVO();
                subPageVO.setSubPageId("");
                subPageVO.setSubPageType("List");
                subPageVO.setSubPageName(header);
                subPageVO.setSubPageName2(header);
                subPageVO.setSubPageDisplaySeq("");
                // The built row holds a single line of items.
                subPageVO.setSubPageNoOfRows("1");
                subPageVO.setSubPageImageType("");
                subPageVO.setItemVOArrayList(dataList);

                // Both analytics names are set before the row view is created from this SubPageVO.
                subPageVO.setAnalyticsSwimlaneName(LibraryEvents.LibraryKeys.recentlyWatched);
                subPageVO.setAnalyticsPageName(ParamsBuilder.EventPrefix.homepagePrefix);

                // The true argument shows the row title, which is the header text set above.
                CategoryRowView categoryRowView = new CategoryRowView(mainTablet.activity, subPageVO, true, false);
                mainTablet.contentLayout2.addView(categoryRowView);
            }
        } else {
            mainTablet.contentLayout2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(Object err) {
        mainTablet.contentLayout2.setVisibility(View.GONE);
    }
}
