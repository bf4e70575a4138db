/*
 * Binds a series' related MovieVO list to poster tiles that use the same movieitem_new layout as
 * MovieAdapter2, with smaller fixed text sizes. The constructor picks the tile size: when
 * AppConfig.isRefreshRequired is false, the portrait size is derived from screen width and the
 * landscape size from height; when it is true, both sizes come from the passed height. Binding
 * applies that size, sets margins and the subscription icon, and, when clickable, attaches a
 * TvSeriesClickListener that carries this adapter's series for analytics. totalWidth, spanCount,
 * columnCount and gapCount are static and shared by all instances.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.play.R;

import java.util.List;

public class TvSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by all instances; only the screen-width portrait branch of the constructor assigns
     * it, and the other branches leave the previous value in place.
     */
    public static int totalWidth;
    private List<MovieVO> movies;
    public static int spanCount = 1;
    private final LayoutInflater inflater;
    final Context context;
    /**
     * Changing columnCount or gapCount affects only adapters constructed afterwards, since each
     * value is read once in the constructor.
     */
    public static int columnCount = 3;
    public static int gapCount = 2;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private int spacing = 0;
    private int innerSpacing = 0;
    private int sidePadding = 0;
    MovieSeriesVO series;
    private boolean clickable;

    public TvSeriesAdapter(Context context, List<MovieVO> movies, int height, boolean clickable, boolean isPortrait,MovieSeriesVO series) {
        this.context = context;
        this.movies = movies;
        this.clickable = clickable;
        this.series = series;
        inflater = LayoutInflater.from(context);
        spacing = DisplayUtils.dpToPx(this.context, 4);
        innerSpacing = DisplayUtils.dpToPx(this.context, 0);
        sidePadding = DisplayUtils.dpToPx(this.context, 0);
        // In this branch the portrait size comes from AppConfig.screenWidth, and the height argument
        // is ignored.
        if(!AppConfig.isRefreshRequired) {
            if (isPortrait) {
                // Fits columnCount tiles with gapCount gaps. For example, screenWidth 1080 with 12
                // px spacing gives (1080 - 24 - 0) / 3 = 352 px.
                itemWidth = (AppConfig.screenWidth - spacing * gapCount - sidePadding) / columnCount;
                // The height is 1.5 times the width, so 352 px wide gives 528 px tall.
                itemHeight = itemWidth * 3 / 2;
                // With spanCount 1 this is itemHeight plus 15 dp. For example, 528 + 45 = 573 px
                // at density 3.
                totalWidth = itemHeight * spanCount + innerSpacing * (spanCount - 1)+DisplayUtils.dpToPx(context, 15);
                Log.e("gyy", "phone isPortrait h" + itemHeight);
                Log.e("gyy", "phone isPortrait w" + itemWidth);
            } else {
                // Landscape tiles take the passed height, and their width is 1.7 times that
                // height; height 200 gives 340 px.
                itemHeight = height;
                itemWidth = (int) (itemHeight * 1.7);
                Log.i("gyy", "phone PLACEHOLDER_HEIGHT" + itemHeight);
                Log.i("gyy", "phone PLACEHOLDER_WIDTH" + itemWidth);
            }
        }else{
            // When a refresh is required, portrait uses the passed height with a width of height /
            // 1.5, truncated; height 300 gives 200 px.
            if (isPortrait) {
                itemHeight = height;
                itemWidth = (int) (itemHeight / 1.5);
                Log.e("gyy", "tab isPortrait h" + itemHeight);
                Log.e("gyy","tab isPortrait w"+itemWidth);
            } else {
                itemHeight = height;
                itemWidth = (int) (itemHeight * 1.7);
                Log.i("gyy", "tab PLACEHOLDER_HEIGHT" + itemHeight);
                Log.i("gyy", "tab PLACEHOLDER_WIDTH" + itemWidth);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return movies == null ? 0 : movies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TvSeriesViewHolder vh = (TvSeriesViewHolder) holder;
        final MovieVO movie = movies.get(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.poster.getLayoutParams();
        RelativeLayout.LayoutParams placeHolderParams = (RelativeLayout.LayoutParams) vh.placeholder.getLayoutParams();

        ItemVO item = new ItemVO();
        item.setItemId(movie.getItemId());
        item.setItemType(AppConfig.CarouselItemType.TV_SERIES.getValue());
        item.setCategory(AppConfig.ContentType.TVSERIES.getValue());
        item.setItemName(movie.getTitle());

        // A non-clickable adapter sets no tag and no listener, so the placeholder carries neither.
        if(clickable) {
            vh.placeholder.setTag(item);
            vh.placeholder.setOnClickListener(new TvSeriesClickListener(this, item));
        }

        // The poster takes the full itemWidth, and the placeholder is 4 dp wider and 15 dp taller
        // to hold spacing and the text row.
        params.width = itemWidth;
        params.height = itemHeight;
        placeHolderParams.width = itemWidth + DisplayUtils.dpToPx(context, 4);
        placeHolderParams.height = itemHeight + DisplayUtils.dpToPx(context, 15);
        vh.titleLayout.getLayoutParams().width = params.width;
        Log.i("gyy", "position6: "+position);
        // The first tile gets a 10 dp leading margin and every later tile gets the 4 dp spacing.
        // Both branches set margins because holders are recycled.
        if (position == 0) {
            placeHolderParams.setMargins(DisplayUtils.dpToPx(context, 10), 0, 0, 0);
        } else {
            placeHolderParams.setMargins(spacing, 0, 0, 0);
        }

        com.bumptech.glide.Glide.with(context).load(movie.getIcon()).into(vh.poster);
        vh.title.setText(movie.getTitle());
        vh.source.setText(movie.getChannel());
        vh.episode.setText(movie.getEpisodeName());
        // setTextSize(float) uses sp units. The sizes are reapplied on every bind, overriding
        // whatever the layout declares.
        vh.title.setTextSize(10);
        vh.source.setTextSize(7);
        vh.episode.setTextSize(7);

        if (!TextUtils.isEmpty(movie.getEpisodeName())) {
            vh.divider.setVisibility(View.VISIBLE);
        } else {
            vh.divider.setVisibility(View.GONE);
        }

        Boolean isSubscribed = CommonUtils.isSubscribedTo(movie.getPackages());

        // Both branches set visibility so that a recycled holder does not keep an earlier movie's
        // icon.
        if(isSubscribed) {
            vh.subscribeIcon.setVisibility(View.VISIBLE);
        } else {
            vh.subscribeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the XML root's layout_* attributes, so RecyclerView
        // supplies default params.
        View v = inflater.inflate(R.layout.movieitem_new, null);
        return new TvSeriesViewHolder(v);
    }

    public static class TvSeriesViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public ImageView subscribeIcon;
        public TextView title;
        public TextView source;
        public TextView episode;
        public LinearLayout titleLayout;
        public View divider;
        public RelativeLayout placeholder;

        public TvSeriesViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.img_poster);
            subscribeIcon = itemView.findViewById(R.id.img_subscribe);
            title = itemView.findViewById(R.id.txt_title);
            source = itemView.findViewById(R.id.txt_source);
            episode = itemView.findViewById(R.id.txt_episode);
            titleLayout = itemView.findViewById(R.id.ll_title);
            divider = itemView.findViewById(R.id.v_dot);
            placeholder = itemView.findViewById(R.id.rl_placeholder);
        }
    }
}
