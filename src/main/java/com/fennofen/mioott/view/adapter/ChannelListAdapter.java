/*
 * Binds a list of ItemVO channels to rows of the player's channel list, reusing inflated rows
 * through a ViewHolder kept in the row's tag. Each bind sizes the row from
 * AppConfig.isRefreshRequired and shows either the current program title and time or just the
 * channel name. It highlights the current channel, loads the icon with Glide and puts the item on
 * the container's tag for the one shared ChannelItemClickListener. The context and controller
 * fields are package-visible because that listener and its callbacks read them.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavio.ChannelPlayerController;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends BaseAdapter {

    Context context;
    private List<ItemVO> items;
    ChannelPlayerController controller;



    /**
     * A null list is replaced with an empty one, so getCount and getView never see null.
     */
    public ChannelListAdapter(Context context, List<ItemVO> items, ChannelPlayerController controller) {
        this.context = context;
        this.items = items;
        if(this.items == null)
            this.items = new ArrayList<>();
        this.controller = controller;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position index rather than the ItemVO, just like getItemId.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * One listener instance serves every row; it tells rows apart by the ItemVO placed on the
     * container tag in getView.
     */
    View.OnClickListener channelClickListener = new ChannelItemClickListener(this);

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A new row is inflated once and its child lookups are cached in a ViewHolder. Recycled
        // rows reuse that holder, which only works if every row passed back here was built by this
        // method.
        if (view == null) {
            holder = new ViewHolder();
            view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.player_channel_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.numberView = (TextView) view.findViewById(R.id.tv_channel_number);
            holder.indicatorView = view.findViewById(R.id.v_indicator1);
            holder.logoView = (ImageView) view.findViewById(R.id.iv_logo);
            holder.container = (LinearLayout) view.findViewById(R.id.ll_container);
            holder.dividerView = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) ((FrameLayout) view).getTag();
        }
        // These layout params objects are changed in place rather than replaced with new ones.
        FrameLayout.LayoutParams camContainerParam = (FrameLayout.LayoutParams) holder.container.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.logoView.getLayoutParams();


        // Sizes are set on every bind, not only at inflation, so recycled rows follow the current
        // flag. When it is set: 66 dp height, 80 dp logo width and 15 sp text. Otherwise: 56 dp,
        // 50 dp and 14 sp.
        if (AppConfig.isRefreshRequired) {
            camContainerParam.height = DisplayUtils.dpToPx(context, 66);
            layoutParams.width = DisplayUtils.dpToPx(context, 80);
            holder.nameView.setTextSize(15);
        } else {
            camContainerParam.height = DisplayUtils.dpToPx(context, 56);
            layoutParams.width = DisplayUtils.dpToPx(context, 50);
            holder.nameView.setTextSize(14);
        }

        ItemVO item = items.get(i);
        String programName = CommonUtils.getProgramTitle(item.getItemId());
        holder.numberView.setText(item.getChannelNO());
        // An empty program title falls back to the channel name and hides the time line. Otherwise
        // both the title and the time come from CommonUtils, keyed by the item id.
        if(TextUtils.isEmpty(programName)) {
            holder.nameView.setText(item.getItemName());
            holder.timeView.setVisibility(View.GONE);
        }
        else {
            holder.nameView.setText(programName);
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(CommonUtils.getProgramTime(item.getItemId()));
        }

        // Both branches set all three colours, so a recycled row never keeps the highlight of a
        // channel it showed before.
        if (item.isCurrent()) {
            holder.nameView.setTextColor(Color.parseColor("#e6db12"));
            holder.timeView.setTextColor(Color.parseColor("#e6db12"));
            holder.numberView.setTextColor(Color.parseColor("#e6db12"));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.white));
            holder.numberView.setTextColor(context.getResources().getColor(R.color.white));
        }

        com.bumptech.glide.Glide.with(context).load(item.getItemIcon()).into(holder.logoView);
        // The item goes on the container, not the row, because the row's own tag already holds the
        // ViewHolder and the listener reads the clicked view's tag.
        holder.container.setTag(item);
        holder.container.setOnClickListener(channelClickListener);

        return view;
    }

    class ViewHolder {
        TextView nameView;
        TextView timeView;
        TextView numberView;
        ImageView logoView;
        LinearLayout container;
        View indicatorView;
        View dividerView;
    }
}
