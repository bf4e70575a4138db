/*
 * Builds the recent-watch screen from a watch-history response. The layout is cleared first, so
 * each response replaces what was shown. Then, for each category key of the returned TreeMap, it
 * appends a divider (except before the first), an inflated header with the category name, and a
 * horizontal RecyclerView backed by a WatchHistoryAdapter. A failed call leaves the screen as it
 * was.
 */
package com.fennofen.mioott.view.view.tablet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.UserWatchHistoryVO;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.view.adapter.WatchHistoryAdapter;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Callback for recent watch history.
 */
class RecentWatchCallback implements ResultCallback {

    final AcRecentWatchTablet owner;

    RecentWatchCallback(AcRecentWatchTablet owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        UserWatchHistoryVO rs = (UserWatchHistoryVO) result;
        // The result is cast to UserWatchHistoryVO and dereferenced directly, so onSuccess relies
        // on receiving that type.
        TreeMap<String, List<ItemVO>> contentsMap = rs.getUserWatchHistoryList();

        // Clear previous content
        owner.contentLayout.removeAllViews();

        // Collect categories
        List<String> categories = new ArrayList<>();
        List<String> alphabetCats = new ArrayList<>();
        // A TreeMap returns keys in ascending String order, so categories appear sorted, for
        // example "Movies" before "Series".
        for (String key : contentsMap.keySet()) {
            categories.add(key);
        }

        boolean isFirst = true;
        for (String category : categories) {
            List<ItemVO> items = contentsMap.get(category);
            List<ItemVO> listData = new ArrayList<>();
            listData.addAll(items);

            // The isFirst flag puts dividers only between groups: three categories give two
            // dividers.
            if (isFirst) {
                isFirst = false;
            } else {
                // Create divider
                View divider = new View(owner.context);
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPx(owner.context, 1.0F)));
                divider.setBackgroundResource(R.drawable.divider);
                owner.contentLayout.addView(divider);
            }

            // Create category header
            LayoutInflater inflater = LayoutInflater.from(owner.context);
            // The header is inflated without a parent and added to contentLayout right after any
            // divider.
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.watch_his_group_item, null);
            TextView titleTxt = layout.findViewById(R.id.txt_title);
            titleTxt.setText(category);
            owner.contentLayout.addView(layout);

            // Determine orientation from first item
            String ori = "landscape";
            // Orientation is chosen once per category from its first item. Any result other than
            // "landscape" makes the whole row portrait, and an empty list stays landscape.
            if (!listData.isEmpty()) {
                ItemVO vo = listData.get(0);
                String rs2 = CommonUtils.getOrientation(vo.getItemType(),
                        vo.getVendorCode(), true);
                if (!"landscape".equalsIgnoreCase(rs2)) {
                    ori = "portrait";
                }
            }

            // The adapter gets the upper-cased category name together with the chosen orientation.
            WatchHistoryAdapter adapter = new WatchHistoryAdapter(
                    owner.context, listData, category.toUpperCase(), false, ori);

            RecyclerView recyclerView = new RecyclerView(owner.context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(owner.context);
            // A horizontal layout manager makes each category a sideways-scrolling row beneath its
            // header.
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            owner.contentLayout.addView(recyclerView);
        }
    }

    @Override
    public void onFailed(Object result) {
    }
}
