/*
 * Binds a list of EpisodeVO into kids_series_episode_item rows. Each row gets the episode name,
 * shows the free label only for free episodes, and colours the ll_bg background by the episode's
 * selected flag. Selection is stored in the EpisodeVO objects themselves, so changing the
 * highlighted episode means updating those flags and redrawing the list.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.ViewFinder;
import com.fennofen.play.R;

import java.util.List;

public class EpisodeAdapter extends BaseAdapter {
    /**
     * The reference is final but the list's contents can still change, because getCount reads its
     * size on every call.
     */
    private final List<EpisodeVO> episodes;
    Context context;
    private int columnCount = 2;
    private View.OnClickListener clickListener = new SeriesDetailClickListener(this);
    private int itemWidth, itemHeight, spacing;


    public EpisodeAdapter(Context context, List<EpisodeVO> episodes) {
        this.episodes = episodes;
        this.context = context;
        spacing = DisplayUtils.dpToPx(this.context, 6);
        // Two columns fill the screen width minus 10dp on each side and one 6dp gap. At 3 px per
        // dp and 1080 px this gives (1080 - 60 - 18) / 2 = 501, and 0.6 of that is 300 after
        // truncation.
        itemWidth = (AppConfig.screenWidth - DisplayUtils.dpToPx(this.context, 10) * 2 - (columnCount - 1) * spacing) / columnCount;
        itemHeight = (int)(itemWidth * 0.6);
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kids_series_episode_item, null);
        }
        EpisodeVO episode = episodes.get(position);
        TextView titleTxtView = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_title);
        TextView tvFree = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_free);

        titleTxtView.setText(episode.getEpisodeName());
        if (episode.getFree()) {
            tvFree.setVisibility(View.VISIBLE);
        } else {
            tvFree.setVisibility(View.GONE);
        }

        LinearLayout ivSelected = (LinearLayout) ViewFinder.findCachedView(convertView, R.id.ll_bg);
        // Both branches set a colour, and the free label is likewise set both ways above, so a
        // recycled row never keeps the previous episode's state.
        if (episode.isSelected()) {
            ivSelected.setBackgroundColor(Color.parseColor("#FF4130"));
        } else {
            ivSelected.setBackgroundColor(Color.parseColor("#a7a9ac"));
        }

        return convertView;
    }
}
