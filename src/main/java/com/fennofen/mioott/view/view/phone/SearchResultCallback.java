/*
 * Rebuilds the search results area from a list of typed result groups. Groups are keyed by type
 * and movie groups are moved to the front. Each group is added to contentLayout as a divider
 * (except before the first), a header showing the type name, and a horizontal RecyclerView with
 * its own adapter. A failure or a null result just clears the area; a success may also send a
 * search GaEvent.
 */
package com.fennofen.mioott.view.view.phone;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SearchResultTypeVO;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.view.adapter.SearchResultAdapter;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchResultCallback implements ResultCallback {
    final com.fennofen.mioott.view.view.phone.AcSearchPhone search;

     SearchResultCallback( com.fennofen.mioott.view.view.phone.AcSearchPhone search) {
        this.search = search;
    }

    @Override
    public void onFailed(Object result) {
        search.contentLayout.removeAllViews();
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // The result is assumed to be an ArrayList of SearchResultTypeVO; the cast is
            // unchecked.
            ArrayList<SearchResultTypeVO> searchResultTypeVOList = (ArrayList<SearchResultTypeVO>) result;
            ArrayList<ItemVO> movieTypeVOs = new ArrayList<>();
            Map<String, List<ItemVO>> searchTypeVOMap = new HashMap<>();
            for (SearchResultTypeVO resultVO : searchResultTypeVOList) {
                // A repeated type keeps only the last group's list, and as a HashMap the key order
                // is not the order the groups arrived in.
                searchTypeVOMap.put(resultVO.getType(), resultVO.getList());
            }
             search.contentLayout.removeAllViews();
            // movie results are shown first
            List<String> keyList = new ArrayList<>();
            List<String> keyExceptMovieList = new ArrayList<>();
            for (String key : searchTypeVOMap.keySet()) {
                // Both "MOVIE" and "MOVIES", in any case, go first; e.g. keys Series, movies and
                // Live give movies, then the other two in HashMap order.
                if ("MOVIE".equalsIgnoreCase(key) || "MOVIES".equalsIgnoreCase(key)) {
                    keyList.add(key);
                } else {
                    keyExceptMovieList.add(key);
                 }
            }
            keyList.addAll(keyExceptMovieList);

            // True only for the first group, so a 1 dp divider goes before every later group,
            // whether or not the first group is a movie group.
            boolean movieFlag = true;
            for (String key : keyList) {
                List<ItemVO> list = searchTypeVOMap.get(key);
                List<ItemVO> newList = new ArrayList<>();
                // The group's list is copied for the adapter; a null list makes addAll throw.
                newList.addAll(list);
                if(movieFlag){
                    movieFlag=false;
                }else{
                    View lineView=new View(search.activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(search.activity, 1.0F));
                    lineView.setLayoutParams(params);
                    lineView.setBackgroundResource(R.drawable.divider);
                    search.contentLayout.addView(lineView);
                }
                LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(search.activity).inflate(R.layout.search_result_header, null);
                TextView headerNameTxt = headerLayout.findViewById(R.id.txt_title);
                headerNameTxt.setText(key);
                search.contentLayout.addView(headerLayout);

                // An empty group stays landscape; otherwise the first item's type and vendor
                // decide, and any answer but "landscape" becomes "portrait".
                String orientation = "landscape";
                if (!newList.isEmpty()) {
                    ItemVO vo = newList.get(0);
                    Log.d("gyy","searchAdapter AssetType" + vo.getAssetType() + ", ItemType" + vo.getItemType() + ", vendor" + vo.getVendorCode());
                    orientation = "landscape".equalsIgnoreCase(CommonUtils.getOrientation(vo.getItemType(), vo.getVendorCode(), true)) ? "landscape" : "portrait";
                }
                SearchResultAdapter resultAdapter = new SearchResultAdapter(search.activity, newList, key.toUpperCase(), true, orientation, key, search.query);
                RecyclerView mRecyclerView = new RecyclerView(search.activity);
                LinearLayoutManager layoutManager = new LinearLayoutManager(search.activity);
                // 0 is the horizontal orientation, so each group scrolls sideways.
                layoutManager.setOrientation(0);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(resultAdapter);
                 search.contentLayout.addView(mRecyclerView);
            }
            // The event is tracked whenever isAdsEnabled is set, but its category, action (the
            // query) and label are only filled in when isPushEnabled is also set.
            if (AppConfig.isAdsEnabled) {
                AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
                if (AppConfig.isPushEnabled) {
                    event.setCategory(AnalyticsTracker.EventCategory.SEARCH.getLabel());
                    event.setAction(search.query);
                    event.setLabel(null);
                    event.setNonInteraction(false);
                }

                AppConfig.session.trackGaEvent(search.activity, event);
            }
        }else {
            search.contentLayout.removeAllViews();
        }
    }
}
