/*
 * Builds tablet banner cells from a sub-page's items and presents them as an endless sequence by
 * wrapping each requested position back into the item list. Each getView call inflates a new
 * banner_adapter_tablet view and ignores convertView. It sizes the banner and title block from
 * AppConfig.screenWidth, fills in the texts, and loads the icon with Glide only when the context
 * is still alive.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.play.R;

import java.util.List;

import com.bumptech.glide.Glide;

public class TabletBannerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Raw list of ItemVO; it must be non-empty because getView wraps positions by its size.
     */
    private List items;

    public TabletBannerAdapter(Context context, SubPageVO subPage) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = subPage.getItemVOArrayList();
    }

    // Effectively endless so the banner list can loop; getView wraps the position.
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getView, this index is not wrapped, so only positions below the item count are
        // valid here.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The unwrapped position serves as the id, so the same item gets a different id on each
        // loop.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For example, with 4 items position 9 maps to item 1.
        position = position % items.size();
        ItemVO item = (ItemVO) items.get(position);
        View view = inflater.inflate(R.layout.banner_adapter_tablet, null);
        ImageView banner = view.findViewById(R.id.banner);
        LinearLayout ll_title = view.findViewById(R.id.ll_title);
        LinearLayout ll_source = view.findViewById(R.id.ll_source);
        View v_dot = view.findViewById(R.id.v_dot);
        TextView txt_title = view.findViewById(R.id.txt_title);
        TextView txt_source = view.findViewById(R.id.txt_source);
        TextView txt_episode = view.findViewById(R.id.txt_episode);
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Side margin of 7 dp, converted to pixels for the current screen density.
        int padding = DisplayUtils.dpToPx(context, 7.0F);
        // The banner is half of AppConfig.screenWidth wide with a 16:9 height. For example, 1600
        // gives width 800 and height 450.
        bannerParams.width = AppConfig.screenWidth / 2;
        bannerParams.height = bannerParams.width * 9 / 16;
        bannerParams.setMargins(padding, 0, padding, 0);
        banner.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams llTitleParams = (FrameLayout.LayoutParams) ll_title.getLayoutParams();
        // The title block gets the same width as the banner, so its text lines up with the image.
        llTitleParams.width = AppConfig.screenWidth / 2;
        llTitleParams.setMargins(padding, 0, padding, 0);
        txt_title.setText(item.getItemName());
        txt_source.setText(item.getChannel());
        txt_episode.setText(item.getEpisodeName());
        // The separator dot is shown only when an episode name follows the source.
        if (TextUtils.isEmpty(item.getEpisodeName())) {
            v_dot.setVisibility(View.GONE);
        } else {
            v_dot.setVisibility(View.VISIBLE);
        }
        String thumbItem = item.getItemIcon();
        // When CommonUtils.isContextAlive returns false, no image is requested and the banner
        // stays empty.
        if (CommonUtils.isContextAlive(context)) {
            Glide.with(context)
                    .load(thumbItem)
                    .into(banner);
        }
        return view;
    }
}
