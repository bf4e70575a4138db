/*
 * Feeds a RecyclerView from one mixed list in which String entries become group headings and
 * ItemVO entries become posters. The constructor computes poster sizes for portrait and landscape
 * once, along with a title height. Each bind picks one size pair by the orientation string and
 * writes it into the row's layout params. The poster layout has three slots, but only the first is
 * filled. Taps go to one shared ItemPopupClickListener, which reads the item from image_tag.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.play.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class WatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every entry must be a String or an ItemVO; anything else fails a cast in onBindViewHolder.
     */
    private List<?> items = new ArrayList<Object>();
    Context context;
    int portraitWidth = 0;
    int portraitHeight = 0;
    int landscapeWidth = 0;
    int landscapeHeight = 0;
    /**
     * These are scratch values, rewritten from the orientation on every poster bind, and they
     * carry nothing between binds.
     */
    int currentWidth, currentHeight;
    int titleHeight = 0;
    /**
     * itemType applies to the whole list, so every poster in it has the same view type.
     */
    private String itemType, orientation;
    LayoutInflater inflater;
    boolean isCompact;
    private View.OnClickListener posterClickListener = new ItemPopupClickListener(this);

    /**
     * Holds the three poster slots of watch_his_image_item. The slot-one views used directly in
     * onBindViewHolder and both extra placeholders must exist in that layout.
     */
    public class ImageItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout placeholder, placeholderSecond, placeholderThird;
        ImageView poster, posterSecond, posterThird;
        public TextView title, titleSecond, titleThird;
        public TextView source, sourceSecond, sourceThird;
        public TextView episode, episodeSecond, episodeThird;
        public LinearLayout titleLayout, titleLayoutSecond, titleLayoutThird;
        public LinearLayout sourceLayout, sourceLayoutSecond, sourceLayoutThird;
        public View dot, dotSecond, dotThird;

        public ImageItemHolder(View view) {
            super(view);
            poster = (ImageView) view.findViewById(R.id.img_poster);
            posterSecond = (ImageView) view.findViewById(R.id.img_poster2);
            posterThird = (ImageView) view.findViewById(R.id.img_poster3);
            title = (TextView) view.findViewById(R.id.txt_title);
            source = (TextView) view.findViewById(R.id.txt_source);
            episode = (TextView) view.findViewById(R.id.txt_episode);
            titleSecond = (TextView) view.findViewById(R.id.txt_title2);
            sourceSecond = (TextView) view.findViewById(R.id.txt_source2);
            episodeSecond = (TextView) view.findViewById(R.id.txt_episode2);
            titleThird = (TextView) view.findViewById(R.id.txt_title3);
            sourceThird = (TextView) view.findViewById(R.id.txt_source3);
            episodeThird = (TextView) view.findViewById(R.id.txt_episode3);
            placeholder = (RelativeLayout) view.findViewById(R.id.rl_placeholder);
            placeholderSecond = (RelativeLayout) view.findViewById(R.id.rl_placeholder2);
            placeholderThird = (RelativeLayout) view.findViewById(R.id.rl_placeholder3);
            titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
            sourceLayout = (LinearLayout) view.findViewById(R.id.ll_source);
            titleLayoutSecond = (LinearLayout) view.findViewById(R.id.ll_title2);
            sourceLayoutSecond = (LinearLayout) view.findViewById(R.id.ll_source2);
            titleLayoutThird = (LinearLayout) view.findViewById(R.id.ll_title3);
            sourceLayoutThird = (LinearLayout) view.findViewById(R.id.ll_source3);
            dot = view.findViewById(R.id.v_dot);
            dotSecond = view.findViewById(R.id.v_dot2);
            dotThird = view.findViewById(R.id.v_dot3);
        }
    }

    public class TitleItemHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleItemHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.txt_title);
        }
    }

    /**
     * A null view is skipped. The view must sit in a LinearLayout so its params cast, and its
     * existing params are edited and set again so the new size takes effect.
     */
    private void setLinearSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Works like setLinearSize, for a view whose parent is a RelativeLayout.
     */
    private void setRelativeSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public WatchHistoryAdapter(Context context, List<?> items, String itemType, boolean isCompact, String orientation) {
        this.context = context;
        this.items = items;
        this.itemType = itemType;
        this.isCompact = isCompact;
        this.orientation = orientation;
        inflater = LayoutInflater.from(context);
        int spacing = DisplayUtils.dpToPx(context, 10);
        int columnCount;
        if (isCompact) {
            columnCount = 2;
        } else {
            columnCount = 5;
        }
        // Landscape uses 2 columns when compact and 5 otherwise, with 10dp edges and gaps. At 3 px
        // per dp and 1080 px, compact gives (1080 - 60 - 30) / 2 = 495 and full gives (1080 - 60 -
        // 120) / 5 = 180. The height divides the width by highScaleFactor.
        landscapeWidth = (AppConfig.screenWidth - DisplayUtils.dpToPx(context, 10) * 2 - (columnCount - 1) * spacing) / columnCount;
        landscapeHeight = (int) (landscapeWidth / AppConfig.highScaleFactor);

        if (isCompact) {
            columnCount = 3;
        } else {
            columnCount = 7;
        }
        // Portrait uses 3 or 7 columns, so on the same screen compact gives (1080 - 60 - 60) / 3 =
        // 320 and full gives (1080 - 60 - 180) / 7 = 120. The height multiplies the width by
        // lowScaleFactor.
        portraitWidth = (AppConfig.screenWidth - DisplayUtils.dpToPx(context, 10) * 2 - (columnCount - 1) * spacing) / columnCount;
        portraitHeight = (int) (portraitWidth * AppConfig.lowScaleFactor);
        // The title height is 45dp, which is 135 px at 3 px per dp, for every title row whatever
        // the orientation.
        titleHeight = DisplayUtils.dpToPx(context, 45);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 0: group title, 1: series poster, 2: other poster
    @Override
    public int getItemViewType(int position) {
        // Headings are found by entry type alone. For posters, the adapter-wide itemType, not the
        // item, picks 1 for series or TV series and 2 otherwise. Types 1 and 2 share one layout
        // and one holder.
        if (items.get(position) instanceof String) {
            return 0;
        }
        if (AppConfig.CarouselItemType.SERIES.getValue().equalsIgnoreCase(itemType) ||
                AppConfig.CarouselItemType.TV_SERIES.getValue().equalsIgnoreCase(itemType)) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any type other than 1 or 2 is treated as a heading, so the entry at that position must
        // be a String.
        if (2 != holder.getItemViewType() && 1 != holder.getItemViewType()) {
            TitleItemHolder titleItemHolder = (TitleItemHolder) holder;
            String title = (String) items.get(position);
            titleItemHolder.titleView.setText(title);
        } else {
            // "portrait".endsWith(orientation) is true for "portrait" and for any ending of it,
            // such as "trait". Anything else, "landscape" included, uses the landscape size, and a
            // null orientation throws.
            if ("portrait".endsWith(orientation)) {
                currentWidth = portraitWidth;
                currentHeight = portraitHeight;
            } else {
                currentWidth = landscapeWidth;
                currentHeight = landscapeHeight;
            }
            ImageItemHolder imageItemHolder = (ImageItemHolder) holder;
            ItemVO item = (ItemVO) items.get(position);
            // The placeholder is 8dp wider and 22dp taller than the poster. The compact landscape
            // example gives 495 + 24 = 519 px wide at 3 px per dp.
            setLinearSize(imageItemHolder.placeholder, currentWidth + DisplayUtils.dpToPx(context, 8), currentHeight + DisplayUtils.dpToPx(context, 22));
            setRelativeSize(imageItemHolder.poster, currentWidth, currentHeight);
            setRelativeSize(imageItemHolder.titleLayout, currentWidth, titleHeight);
            Glide.with(context).load(item.getItemIcon()).into(imageItemHolder.poster);
            // The item is stored on the poster under image_tag so the shared listener shows the
            // popup for the row that was tapped. It is rewritten on each bind because holders are
            // recycled.
            imageItemHolder.poster.setTag(R.id.image_tag, item);
            imageItemHolder.poster.setOnClickListener(posterClickListener);
            imageItemHolder.title.setText(item.getItemName());
            imageItemHolder.source.setText(item.getChannel());
            imageItemHolder.episode.setText(item.getEpisodeName());
            // The dot follows the episode name and is set both ways because holders are recycled.
            if (TextUtils.isEmpty(item.getEpisodeName())) {
                imageItemHolder.dot.setVisibility(View.GONE);
            } else {
                imageItemHolder.dot.setVisibility(View.VISIBLE);
            }
            imageItemHolder.placeholderSecond.setVisibility(View.GONE);
            imageItemHolder.placeholderThird.setVisibility(View.GONE);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (2 == viewType || 1 == viewType) {
            // Inflating against the parent without attaching it gives the root the RecyclerView's
            // layout params, and the RecyclerView adds the view itself.
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.watch_his_image_item, parent, false);
            return new ImageItemHolder(view);
        } else {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.watch_his_group_item, parent, false);
            return new TitleItemHolder(view);
        }
    }

}
