/*
 * Shows a row of MovieVO posters and turns each into a movie ItemVO for the click listener to
 * open. The constructor fixes one item width and height for all cells: either three portrait
 * columns derived from AppConfig.screenWidth, or a landscape size derived from the given height.
 * It skips sizing when AppConfig.isRefreshRequired is set, which leaves both sizes at zero.
 * onBindViewHolder applies those sizes, loads the poster with Glide and fills the title, source,
 * episode and badge views. Only portrait sizing writes the static totalWidth; landscape leaves
 * whatever value was stored before.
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

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.AppConfig.ContentType;
import com.fennofen.mioott.util.AppConfig.CarouselItemType;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.play.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ONE_COLUMN makes totalWidth a single cell height, PORTRAIT_COLUMNS divides the screen width,
     * and PADDING_UNITS is the number of gaps subtracted first.
     */
    public static int ONE_COLUMN = 1;
    public static int PORTRAIT_COLUMNS = 3;
    public static int PADDING_UNITS = 2;

    private int itemWidth = 0;
    private int itemHeight = 0;
    private int gap = 0;
    private int columnGap = 0;
    private int edgeGap = 0;
    /**
     * Static and shared across instances; only the portrait branch of the constructor writes it.
     */
    public static int totalWidth =0;

    /**
     * When false, cells get no click listener, so taps do nothing.
     */
    private boolean clickable;
    /**
     * Read by MovieClickListener when it logs a recommendation pair.
     */
    MovieVO selectedMovie;

    final Context context;
    private final LayoutInflater inflater;

    private List<MovieVO> movies;


    /**
     * height is used only in landscape mode, and isPortrait chooses the mode.
     */
    public MovieAdapter(Context context, List<MovieVO> movies, int height, boolean clickable, boolean isPortrait, MovieVO selectedMovie) {

        this.context = context;
        this.movies = movies;
        this.selectedMovie = selectedMovie;
        this.clickable = clickable;
        inflater = LayoutInflater.from(context);
        gap = DisplayUtils.dpToPx(context, 4);
        columnGap = DisplayUtils.dpToPx(context, 0);
        edgeGap = DisplayUtils.dpToPx(context, 0);

        if (! AppConfig.isRefreshRequired) {
            if (isPortrait) {
                // Three portrait columns with a 3:2 poster. For example, with screenWidth 1080 and a
                // 12 px gap: (1080 - 24 - 0) / 3 = 352 wide and 528 high.
                itemWidth = (AppConfig.screenWidth - (gap * PADDING_UNITS) - edgeGap) / PORTRAIT_COLUMNS;
                itemHeight = itemWidth * 3 / 2;
                // With one column the gap term is zero, so totalWidth is the poster height plus 15
                // dp, e.g. 528 + 45 = 573 at 3 px per dp.
                totalWidth = itemHeight * ONE_COLUMN + columnGap * (ONE_COLUMN - 1) + DisplayUtils.dpToPx(context, 15);  //1 column
                Log.i("gyy", "phone isPortrait h" + itemHeight);
                Log.i("gyy", "phone isPortrait w" + itemWidth);
            } else {
                itemHeight = height;
                // Landscape width is 1.7 times the height, truncated, e.g. a height of 200 gives a
                // width of 340.
                itemWidth = (int) (itemHeight * 1.7);
                Log.i("gyy", "phone PLACEHOLDER_HEIGHT" + itemHeight);
                Log.i("gyy", "phone PLACEHOLDER_WIDTH" + itemWidth);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (movies == null) ? 0 : movies.size();
    }

    @Override
    public void onBindViewHolder (final RecyclerView.ViewHolder holder, final int position) {
        MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
        final MovieVO movie = movies.get(position);

        ViewGroup.LayoutParams paramsImg = movieViewHolder.poster.getLayoutParams();
        ViewGroup.LayoutParams paramsCell = movieViewHolder.placeholderLayout.getLayoutParams();

        // A new ItemVO is built on each bind from the movie's ID and title and typed as MOVIES, so
        // the listener can open it like any other item.
        ItemVO item = new ItemVO();
        item.setItemId(movie.getItemId());
        item.setItemType(CarouselItemType.MOVIES.getValue());
        item.setCategory(ContentType.MOVIES.getValue());
        item.setItemName(movie.getTitle());

        movieViewHolder.placeholderLayout.setTag(item);

        if (clickable) {
            movieViewHolder.placeholderLayout.setOnClickListener(new MovieClickListener(this));
        }

        // The poster is 4 dp narrower than the cell, and the cell is 15 dp taller than the poster
        // to leave room for the title; the title block matches the poster width.
        paramsImg.width = itemWidth - DisplayUtils.dpToPx(context, 4);
        paramsImg.height = itemHeight;
        paramsCell.width = itemWidth;
        paramsCell.height = itemHeight + DisplayUtils.dpToPx(context, 15);
        movieViewHolder.titleLayout.getLayoutParams().width = paramsImg.width;

        Log.d("gyy", "position2" + position);
        Log.d("gyy", "fff" + holder.itemView.getLayoutParams());

        // The first cell gets a 10 dp start margin, and later cells are separated by gap.
        if (position != 0) {
            ((ViewGroup.MarginLayoutParams) paramsCell).setMargins(gap, 0, 0, 0);
        } else {
            ((ViewGroup.MarginLayoutParams) paramsCell).setMargins(DisplayUtils.dpToPx(context, 10), 0, 0, 0);
        }
        String imageUrl = movie.getIcon();
        Glide.with(context)
                .load(imageUrl)
                .into(movieViewHolder.poster);

        movieViewHolder.titleView.setText(movie.getTitle());
        movieViewHolder.sourceView.setText(movie.getChannel());
        movieViewHolder.episodeView.setText(movie.getEpisodeName());
        movieViewHolder.titleView.setTextSize(10);
        movieViewHolder.sourceView.setTextSize(7);
        movieViewHolder.episodeView.setTextSize(7);

        // The dot appears only when there is an episode name to follow it.
        movieViewHolder.dotView.setVisibility(TextUtils.isEmpty(movie.getEpisodeName())?View.GONE:View.VISIBLE);
        movieViewHolder.subscribeIcon.setVisibility(CommonUtils.isSubscribedTo(movie.getPackages())? View.VISIBLE:View.GONE);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent; item sizes come from onBindViewHolder instead.
        View itemView = inflater.inflate(R.layout.movieitem_new, null);
        return new MovieViewHolder(itemView);
    }


    public static class MovieViewHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public ImageView subscribeIcon;
        public TextView  titleView;
        public TextView  sourceView;
        public TextView  episodeView;
        public View  dotView;
        public LinearLayout titleLayout;

        public RelativeLayout placeholderLayout;

        public MovieViewHolder (View containerView) {
            super(containerView);
            poster = (ImageView) containerView.findViewById(R.id.img_poster);
            subscribeIcon = (ImageView) containerView.findViewById(R.id.img_subscribe);
            titleView = (TextView) containerView.findViewById(R.id.txt_title);
            sourceView = (TextView) containerView.findViewById(R.id.txt_source);
            episodeView = (TextView) containerView.findViewById(R.id.txt_episode);
            titleLayout = (LinearLayout) containerView.findViewById(R.id.ll_title);
            dotView = containerView.findViewById(R.id.v_dot);
            placeholderLayout = (RelativeLayout) containerView.findViewById(R.id.rl_placeholder);
        }
    }
}
