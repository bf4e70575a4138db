/*
 * Renders search results into owner.contentLayout as one section per result type. The response
 * list is turned into a map keyed by type, the layout is cleared, and movie types are moved to the
 * front. Each type then gets a divider (except the first), a header, and a horizontal RecyclerView
 * fed by a SearchResultAdapter that also receives the query. A null result or failed call only
 * clears the layout; a successful one may also send a search analytics event.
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

/**
 * Callback for search result.
 */
class SearchResultCallback implements ResultCallback {

    final AcSearchTablet owner;

    SearchResultCallback(AcSearchTablet owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            ArrayList<SearchResultTypeVO> list = (ArrayList<SearchResultTypeVO>) result;
            List<String> categories = new ArrayList<>();
            Map<String, List<ItemVO>> contentsMap = new HashMap<>();
            // If a type appears more than once in the list, later entries overwrite earlier ones,
            // so only the last list for that type is kept.
            for (SearchResultTypeVO vo : list) {
                contentsMap.put(vo.getType(), vo.getList());
            }

            // Remove previous views
            owner.contentLayout.removeAllViews();

            // Order categories - movies first, then the rest
            List<String> moviesList = new ArrayList<>();
            List<String> alphabetList = new ArrayList<>();
            // Keys equal to "MOVIE" or "MOVIES" (case ignored) go first. The remaining types keep
            // the HashMap's iteration order, with no sorting applied.
            for (String key : contentsMap.keySet()) {
                if ("MOVIE".equalsIgnoreCase(key)
                        || "MOVIES".equalsIgnoreCase(key)) {
                    moviesList.add(key);
                } else {
                    alphabetList.add(key);
                }
            }
            // Example: keys {SERIES, MOVIE, LIVE} give MOVIE, then SERIES and LIVE in map order.
            moviesList.addAll(alphabetList);
            categories = moviesList;

            boolean isFirst = true;
            for (String key : categories) {
                List<ItemVO> items = contentsMap.get(key);
                List<ItemVO> listData = new ArrayList<>();
                listData.addAll(items);

                // Dividers go only between sections, so four types produce three dividers.
                if (isFirst) {
                    isFirst = false;
                } else {
                    // Create divider
                    View divider = new View(owner.activity);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtils.dpToPx(owner.activity, 1.0F)));
                    divider.setBackgroundResource(R.drawable.divider);
                    owner.contentLayout.addView(divider);
                }

                // Create header
                LayoutInflater inflater = LayoutInflater.from(owner.activity);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.search_result_header, null);
                TextView titleTxt = layout.findViewById(R.id.txt_title);
                titleTxt.setText(key);
                owner.contentLayout.addView(layout);

                // Determine orientation
                String ori = "landscape";
                // Orientation comes from the first item of each type: anything other than
                // "landscape" makes the whole row portrait, and an empty list stays landscape.
                if (!listData.isEmpty()) {
                    ItemVO vo = listData.get(0);
                    String rs = CommonUtils.getOrientation(vo.getItemType(),
                            vo.getVendorCode(), true);
                    if (!"landscape".equalsIgnoreCase(rs)) {
                        ori = "portrait";
                    }
                }

                // The upper-cased key is passed as the display title, alongside the raw key and
                // owner.query.
                SearchResultAdapter adapter = new SearchResultAdapter(owner.activity, listData,
                        key.toUpperCase(), false, ori, key, owner.query);
                RecyclerView recyclerView = new RecyclerView(owner.activity);
                LinearLayoutManager layoutManager = new LinearLayoutManager(owner.activity);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                owner.contentLayout.addView(recyclerView);
            }

            // Analytics
            if (AppConfig.isAdsEnabled) {
                AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                if (AppConfig.isPushEnabled) {
                    gaEvent.setCategory(AnalyticsTracker.EventCategory.SEARCH.getLabel());
                    gaEvent.setAction(owner.query);
                    gaEvent.setLabel(null);
                    gaEvent.setNonInteraction(false);
                }
                AppConfig.session.trackGaEvent(owner.activity, gaEvent);
            }
        } else {
            // A null result removes the previous sections without drawing new ones.
            owner.contentLayout.removeAllViews();
        }
    }

    @Override
    public void onFailed(Object result) {
        owner.contentLayout.removeAllViews();
    }
}
