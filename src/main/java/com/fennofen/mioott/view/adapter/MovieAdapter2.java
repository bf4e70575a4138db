/*
 * Binds a list of MovieVO entries to poster tiles inflated from movieitem_new. The constructor
 * fixes one tile size from the given height and the orientation flag. onBindViewHolder then
 * applies that size to each recycled holder, tags the tile with a freshly built ItemVO, and shows
 * the subscribed icon when CommonUtils reports a subscription to the movie's packages. Clicks are
 * wired only when the adapter was built clickable, through a GridClickListener that receives this
 * adapter. totalWidth and spanCount are static, so every instance shares them and the most recent
 * constructor decides totalWidth.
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
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.play.R;

import java.util.List;

public class MovieAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by all instances; each constructor overwrites it from itemHeight, spanCount and
     * spacing.
     */
    public static int totalWidth;
    private List<MovieVO> movies;
    private final LayoutInflater inflater;
    final Context context;
    private int itemWidth = 0;
    private int itemHeight = 0;
    public static int spanCount = 1;
    private int margin = 0;
    private int spacing = 0;
    private int padding = 0;
    private boolean clickable = false;
    MovieVO selectedMovie;

    public MovieAdapter2(Context context, List<MovieVO> movies, int height, boolean clickable, boolean isPortrait, MovieVO selectedMovie) {
        this.context = context;
        this.movies = movies;
        this.clickable = clickable;
        this.selectedMovie = selectedMovie;
        this.inflater = LayoutInflater.from(context);
        margin = DisplayUtils.dpToPx(context, 4);
        spacing = DisplayUtils.dpToPx(context, 0);
        padding = DisplayUtils.dpToPx(context, 0);

        itemHeight = height;
        if(isPortrait){
            // Portrait tiles use a 2:3 width to height ratio in integer arithmetic. For example,
            // height 300 gives 600 / 3 = 200 px.
            itemWidth = itemHeight * 2/3;
        }else{
            // Landscape width is 1.7 times the height, truncated. For example, height 300 gives
            // 510 px.
            itemWidth = (int)(itemHeight * 1.7);
        }
        // With spanCount 1 the spacing term is multiplied by zero, so totalWidth equals
        // itemHeight.
        totalWidth = itemHeight*spanCount+spacing*(spanCount-1);
        Log.i("gyy h", itemHeight+"");
        Log.i("gyy w", itemWidth+"");

    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items, so the RecyclerView shows nothing instead of
        // failing.
        return movies == null ? 0 : movies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieViewHolder vh = (MovieViewHolder) holder;
        final MovieVO movie = movies.get(position);
        // These casts require movieitem_new to place the poster and placeholder inside a
        // RelativeLayout; any other parent throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.poster.getLayoutParams();
        RelativeLayout.LayoutParams placeHolderParams = (RelativeLayout.LayoutParams) vh.placeholder.getLayoutParams();

        // The ItemVO carries id, carousel type, category and name, and is stored as the
        // placeholder's plain tag for the click listener to read.
        ItemVO item = new ItemVO();
        item.setItemId(movie.getItemId());
        item.setItemType(AppConfig.CarouselItemType.MOVIES.getValue());
        item.setCategory(AppConfig.ContentType.MOVIES.getValue());
        item.setItemName(movie.getTitle());

        vh.placeholder.setTag(item);

        if (clickable) {
            vh.placeholder.setOnClickListener(new GridClickListener(MovieAdapter2.this));
        }

        // The poster is 4 dp narrower than the placeholder, and the placeholder is 15 dp taller
        // than the poster to leave room for the text row. The title row matches the poster width.
        params.width = itemWidth - DisplayUtils.dpToPx(context, 4);
        params.height = itemHeight;
        placeHolderParams.width = itemWidth;
        placeHolderParams.height = itemHeight + DisplayUtils.dpToPx(context, 15);
        vh.titleLayout.getLayoutParams().width = params.width;
        Log.i("gyy", "position7:"+position);
        // Both branches set margins because holders are recycled across positions. Only the first
        // tile sits flush, and each later tile gets a 4 dp left gap.
        if (position == 0) {
            placeHolderParams.setMargins(0, 0, 0, 0);
        } else {
            placeHolderParams.setMargins(margin, 0, 0, 0);
        }

        com.bumptech.glide.Glide.with(context).load(movie.getIcon()).into(vh.poster);
        vh.title.setText(movie.getTitle());
        vh.source.setText(movie.getChannel());
        vh.episode.setText(movie.getEpisodeName());

        // The divider dot appears only when there is an episode name to separate from the channel.
        if (!TextUtils.isEmpty(movie.getEpisodeName())) {
            vh.divider.setVisibility(View.VISIBLE);
        } else {
            vh.divider.setVisibility(View.GONE);
        }

        Boolean isSubscribed = CommonUtils.isSubscribedTo(movie.getPackages());

        // Visibility is set in both branches because a recycled holder may still show the icon
        // from an earlier movie.
        if(isSubscribed) {
            vh.subscribeIcon.setVisibility(View.VISIBLE);
        } else {
            vh.subscribeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the XML root's layout_* attributes are not applied, and
        // RecyclerView supplies default layout params.
        View v = inflater.inflate(R.layout.movieitem_new, null);
        return new MovieViewHolder(v);
    }

    /**
     * Looks up each child view once per inflated tile, so binding does no findViewById calls.
     */
    public static class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public ImageView subscribeIcon;
        public TextView title;
        public TextView source;
        public TextView episode;
        public LinearLayout titleLayout;
        public View divider;
        public RelativeLayout placeholder;

        public MovieViewHolder(View itemView) {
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
