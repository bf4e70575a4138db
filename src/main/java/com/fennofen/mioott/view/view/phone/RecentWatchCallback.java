/*
 * Rebuilds the recent-watch screen from a UserWatchHistoryVO whose history is a TreeMap of group
 * name to items. contentLayout is cleared first, so each reply replaces what was there. Each
 * group, in the map's key order, gets a divider except before the first, an inflated title row
 * with the group name, and a horizontal RecyclerView fed by a WatchHistoryAdapter. The orientation
 * of each row is decided by that group's first item. A failure leaves the screen as it was.
 */
package com.fennofen.mioott.view.view.phone;

import android.view.LayoutInflater;
import android.view.View;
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

class RecentWatchCallback implements ResultCallback {

    final AcRecentWatchPhone activity;

    RecentWatchCallback(AcRecentWatchPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {

        // The reply must be a non-null UserWatchHistoryVO. Otherwise the cast or the getter fails
        // before the layout is cleared.
        UserWatchHistoryVO userWatchHistoryVO = (UserWatchHistoryVO) result;
        TreeMap<String, List<ItemVO>> userWatchHistoryList = userWatchHistoryVO.getUserWatchHistoryList();
        activity.contentLayout.removeAllViews();
        boolean groupHeader = true;

        List<String> groupNameList = new ArrayList<>();
        List<List<ItemVO>> groupItemList = new ArrayList<>();

        // The keys are copied out first, so the loop below walks them in the TreeMap's sort order.
        for (String groupName : userWatchHistoryList.keySet()) {
            groupNameList.add(groupName);
        }

        for (String keyDate : groupNameList) {
            List<ItemVO> groupItems = userWatchHistoryList.get(keyDate);
            List<Object> objectList = new ArrayList<>();
            // The items are copied into a List<Object> for the adapter, so a null group list would
            // throw here.
            objectList.addAll(groupItems);

            // A divider goes between groups, not before the first one
            if (groupHeader) {
                groupHeader = false;
            } else {
                // Each divider is 1 dp high and drawn with the divider drawable, so groups A, B
                // and C give the sequence title A, row, divider, title B, row, divider, title C,
                // row.
                View lineView = new View(activity.context);
                LinearLayout.LayoutParams vp =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity.context, 1));
                lineView.setLayoutParams(vp);
                lineView.setBackgroundResource(R.drawable.divider);
                activity.contentLayout.addView(lineView);
            }
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity.context).inflate(R.layout.watch_his_group_item, null);
            TextView txt_his = linearLayout.findViewById(R.id.txt_title);
            txt_his.setText(keyDate);
            activity.contentLayout.addView(linearLayout);
            String watchOrientation = "landscape";
            // Orientation is reduced to the two values the adapter is given. An empty group uses
            // landscape. Otherwise any value other than "landscape" from getOrientation, compared
            // ignoring case, becomes portrait.
            if (objectList.isEmpty()) {
                watchOrientation = "landscape";
            } else {
                ItemVO itemVO = (ItemVO) objectList.get(0);
                watchOrientation = CommonUtils.getOrientation(itemVO.getItemType(), itemVO.getVendorCode(), true);
                if (!"landscape".equalsIgnoreCase(watchOrientation)) {
                    watchOrientation = "portrait";
                } else {
                    watchOrientation = "landscape";
                }
            }

            // The adapter gets the group name in upper case as its label, alongside the original
            // key shown in the title.
            WatchHistoryAdapter watchHistoryAdapter = new WatchHistoryAdapter(activity.context, objectList, keyDate.toUpperCase(), true, watchOrientation);
            RecyclerView recyclerView = new RecyclerView(activity.context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity.context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(watchHistoryAdapter);
            activity.contentLayout.addView(recyclerView);


        }

    }

}
