/*
 * Splits a fetched watch history map into two shared AppConfig lists. Each map key names a group
 * of items. Groups under the keys MOVIE or MOVIES, ignoring case, go to AppConfig.channelItems,
 * and every other group goes to AppConfig.movieItems. A failure leaves both lists untouched.
 */
package com.fennofen.mioott.util;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.UserWatchHistoryVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class WatchHistoryCallback implements ResultCallback {
    WatchHistoryCallback() {
    }

    @Override
    public void onSuccess(Object result) {
        Map dataList = ((UserWatchHistoryVO) result).getUserWatchHistoryList();

        List<ItemVO> itemList = null;
        List<ItemVO> channelList = new ArrayList<ItemVO>();
        List<ItemVO> movieList = new ArrayList<ItemVO>();
        Iterator it = dataList.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            itemList = (List) dataList.get(key);
            // Keys are cast to String, so keys "movies" and "LIVE" put the first group into
            // channelList and the second into movieList.
            if ("MOVIE".equalsIgnoreCase((String) key) || "MOVIES".equalsIgnoreCase((String) key)) {
                channelList.addAll(itemList);
            } else {
                movieList.addAll(itemList);
            }
        }
        // New lists replace the old ones rather than merging with them, so an empty history map
        // clears both.
        AppConfig.channelItems = channelList;
        AppConfig.movieItems = movieList;
    }

    @Override
    public void onFailed(Object result) {
    }
}
