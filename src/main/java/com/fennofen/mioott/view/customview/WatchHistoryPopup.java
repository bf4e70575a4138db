/*
 * Shows a watch-history popup for one item and turns its buttons into playback. The constructor
 * inflates the view, wires the buttons to a shared PopupClickListener and asks the data source for
 * series or movie details, passing callbacks that hold this popup. A click calls startPlayback,
 * which either loads a stream URL directly or opens a package-choice dialog whose
 * AccessCheckCallback loads it on success. Loading goes through StreamUrlCallback and possibly
 * TokenCheckCallback, which read this popup's package-private fields.
 */
package com.fennofen.mioott.view.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.view.customview.detail.ChoosePackageDialog;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;

public class WatchHistoryPopup extends PopupWindow {

    /**
     * Cast to Activity here and by the playback callbacks, so it must be an Activity.
     */
    final Context context;
    /**
     * Package-private state that the click listener and callbacks in this package read and
     * replace; next moves episode forward through episodes.
     */
    ArrayList<EpisodeVO> episodes;
    MovieVO movie;
    MovieSeriesVO series;
    ItemVO item;
    EpisodeVO episode;
    View.OnClickListener clickListener = new PopupClickListener(this);
    private LayoutInflater inflater;
    LinearLayout container;

    public WatchHistoryPopup(Context context, ItemVO item) {
        this.context = context;
        inflater = ((Activity) context).getLayoutInflater();
        this.item = item;
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Texts are filled from the item alone, before any data request is made.
        this.initViews();
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A series is requested with its sub-page ID; any other type is requested with its item
        // type.
        if (item.getItemType().equalsIgnoreCase(
                AppConfig.CarouselItemType.TV_SERIES.getValue())) {
            AppConfig.dataSource.hideTitledMessage(context, new GenreRowAdapter(this, item),
                    item.getItemId(), item.getSubPageID());
        } else {
            AppConfig.dataSource.updateTitledMessage(context, new MovieLoadCallback(this),
                    item.getItemId(), item.getItemType());
        }
    }

    /**
     * Matches the episode ID case-insensitively and returns null when the list is missing or
     * empty. If nothing matches, it falls back to the first episode and also rewrites the shared
     * item's episode ID to that episode.
     */
    final EpisodeVO findEpisodeById(String id) {
        if (episodes == null || episodes.isEmpty()) {
            return null;
        }

        for (EpisodeVO ep : episodes) {
            if (ep.getEpisodeId().equalsIgnoreCase(id)) {
                return ep;
            }
        }

        item.setEpisodeId(episodes.get(0).getEpisodeId());
        return episodes.get(0);
    }

    /**
     * Trims episodes so the list starts at the item's current episode; for example, [e1, e2, e3]
     * with current e2 becomes [e2, e3]. When no ID matches, the index stays 0 and the whole list
     * is kept. The field is replaced by a new list, not edited in place.
     */
    final void keepEpisodesFromCurrent() {
        ArrayList<EpisodeVO> nextEpisodes = new ArrayList<EpisodeVO>();
        if (episodes != null && !episodes.isEmpty()) {
            int index = 0;
            for (int i = 0; i < episodes.size(); i++) {
                if (item.getEpisodeId().equalsIgnoreCase(episodes.get(i).getEpisodeId())) {
                    index = i;
                    break;
                }
            }
            for (int i = index; i < episodes.size(); i++) {
                nextEpisodes.add(episodes.get(i));
            }
            episodes = nextEpisodes;
        }

    }

    /**
     * A free item, or one whose packages the user is subscribed to, streams the episode's ID when
     * an episode is given and the item's ID otherwise.
     */
    void startPlayback(ItemVO item, EpisodeVO episode, boolean resume) {
        String param;
        // whether item is free
        if (item.getIsFree()) {
            if (episode != null) {
                param = episode.getEpisodeId();
            } else {
                param = item.getItemId();
            }
        } else if (CommonUtils.isSubscribedTo(item.getPackages())) {
            if (episode != null) {
                param = episode.getEpisodeId();
            } else {
                param = item.getItemId();
            }
        } else {
            if (episode == null) {
                if (item.getIsFree()) {
                    param = item.getItemId();
                    loadStreamUrl(resume, param, item.getItemType());
                    return;
                }
            } else {
                // For a locked item, an episode flagged free still streams directly.
                if (episode.getFree()) {
                    param = episode.getEpisodeId();
                    loadStreamUrl(resume, param, item.getItemType());
                    return;
                }
            }
            // Otherwise the user picks a package, and the callback streams the same episode once
            // that dialog reports success.
            AccessCheckCallback callback = new AccessCheckCallback(this, resume, episode, item);
            List<String> currPkgList = new ArrayList<String>();
            // The dialog gets the movie's item ID or the series' movie asset ID, with the matching
            // package list. If neither has loaded yet, it gets an empty ID and an empty list.
            if (!item.getItemType().equalsIgnoreCase(AppConfig.CarouselItemType.TV_SERIES.getValue())) {
                if (movie != null) {
                    param = movie.getItemId();
                    currPkgList = movie.getPackages();
                } else {
                    param = "";
                }
            } else {
                if (series != null) {
                    param = series.getMovieAssetId();
                    currPkgList = series.getPackages();
                } else {
                    param = "";
                }
            }
            Dialog dialog;
            String assetTitle = series != null ? series.getTitle() : "";
            String episodeNo = episode != null ? episode.getEpisodeNo() : "";
            // Both branches log the same event; the flag only selects which ChoosePackageDialog
            // class is shown.
            if (AppConfig.isRefreshRequired) {
                reportPlayback(assetTitle, episodeNo);
                dialog = new ChoosePackageDialog(context, currPkgList, param, callback);
            } else {
                reportPlayback(assetTitle, episodeNo);
                dialog = new com.fennofen.mioott.view.customview.account.ChoosePackageDialog(context, currPkgList, param, callback);
            }
            dialog.show();
            return;
        }

        loadStreamUrl(resume, param, item.getItemType());
    }

    /**
     * Logs the pack-subscribe-popup event only when notifications are enabled. The label joins the
     * title and the episode number with a space, so "Show" and "3" give "Show 3", and an empty
     * title gives " 3".
     */
    private static void reportPlayback(String assetTitle, String episodeNo) {
        if (AppConfig.isNotificationEnabled) {
            String str = "";
            if (!TextUtils.isEmpty(assetTitle)) {
                str = str + assetTitle;
            }
            if (!TextUtils.isEmpty(episodeNo)) {
                str = str + " " + episodeNo;
            }
            ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
            String eventNames = ParamsBuilder.EventNames.packSubscribePopup;
            Bundle bundle = PackEvents.createPackAssetBundle(str);
            paramsBuilder.logEvent(eventNames, bundle);
        }
    }

    void loadStreamUrl(boolean resume, String param, String itemType) {
        // The stream info comes back to StreamUrlCallback, which keeps this request's resume flag.
        CommonUtils.dispatchToServiceFlag(context, new StreamUrlCallback(this, resume), param,
                itemType, false);
    }

    private void initViews() {
        LinearLayout bodyView = (LinearLayout) inflater.inflate(R.layout.popup_watchhis, null);

        TextView tv_title = (TextView) bodyView.findViewById(R.id.tv_title);
        TextView tv_channel = (TextView) bodyView.findViewById(R.id.tv_channel);
        TextView tv_episode = (TextView) bodyView.findViewById(R.id.tv_episode);
        container = (LinearLayout) bodyView.findViewById(R.id.ll_next);
        ImageView startover = (ImageView) bodyView.findViewById(R.id.iv_startover);
        ImageView play = (ImageView) bodyView.findViewById(R.id.iv_play);
        ImageView next = (ImageView) bodyView.findViewById(R.id.iv_next);
        int i = AppConfig.screenWidth;
        DisplayUtils.dpToPx(context, 15.0F);

        tv_title.setText(item.getItemName());
        String channel = item.getChannel();
        if (item.getItemType().equalsIgnoreCase(
                AppConfig.CarouselItemType.TV_SERIES.getValue())) {
            // Series channels get a trailing " | ".
            channel += " | ";
        }
        tv_channel.setText(channel);
        tv_episode.setText(item.getEpisodeName());

        // All three buttons share one listener, which switches on the view ID.
        startover.setOnClickListener(clickListener);
        play.setOnClickListener(clickListener);
        next.setOnClickListener(clickListener);
        setContentView(bodyView);
    }
}
