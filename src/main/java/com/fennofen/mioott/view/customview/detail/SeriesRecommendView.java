/*
 * Builds the horizontal Recommendation row for a series screen. It inflates the row layout, sets
 * its margins and title, then adds one horizontal RecyclerView backed by a TvSeriesAdapter for the
 * given movies. All the work happens in the constructor through buildView, which fills rootView
 * before the constructor adds it. Tile height and portrait layout are chosen from the screen size
 * and the first movie.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.view.adapter.TvSeriesAdapter;
import com.fennofen.play.R;

import java.util.List;

public class SeriesRecommendView extends LinearLayout {

    private LinearLayoutManager layoutManager;
    private TvSeriesAdapter recommendAdapter;
    private List<MovieVO> movies;
    private Context context;
    private LinearLayout contentLayout;
    private View rootView;
    private int margin = 0;
    private MovieSeriesVO series;



    public SeriesRecommendView(Context context, List<MovieVO> movies, MovieSeriesVO series) {
        super(context);
        this.movies = movies;
        this.series = series;
        this.context = context;
        // The same margin value is used for the row's top margin and the content's left margin.
        margin = DisplayUtils.dpToPx(context, 0);
        buildView();
        addView(rootView);
    }

    /**
     * Row height is the tile height plus 15 dp, so with 80 dp tiles the list is 95 dp tall.
     */
    private RecyclerView createRecycler(final int height) {
        RecyclerView recycler = new RecyclerView(context);
        LayoutParams recyclerLayout = new LayoutParams(LayoutParams.MATCH_PARENT, height + DisplayUtils.dpToPx(context, 15));
        recycler.setLayoutParams(recyclerLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // 0 is LinearLayoutManager's horizontal orientation.
        linearLayoutManager.setOrientation(0);
        recycler.setLayoutManager(linearLayoutManager);
        return recycler;
    }

    private void buildView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.movie_recomd_view, null);
        TextView category = (TextView) rootView.findViewById(R.id.txt_category);
        TextView viewAll = (TextView) rootView.findViewById(R.id.txt_viewall);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);

        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((LayoutParams) rootView.getLayoutParams()).setMargins(0, margin, 0, 0);
        ((LayoutParams) contentLayout.getLayoutParams()).leftMargin = margin;
        viewAll.setPadding(0,0,DisplayUtils.dpToPx(context, 12),0);
        ((RelativeLayout.LayoutParams)category.getLayoutParams()).setMargins(DisplayUtils.dpToPx(context, 4),0,0,0);

        category.setText(getResources().getString(R.string.lbl_Recommendation));
        category.setTextSize(14f);

        // This second manager, set in buildView, replaces the one createRecycler installs.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(0);

        // Only the first movie decides the layout; a null or empty list keeps landscape tiles.
        boolean isPortrait = false;
        String orientation = "landscape";
        if (movies != null && !movies.isEmpty()) {
            MovieVO vo = movies.get(0);
            Log.d("gyy", "SeriesRecommendViewPhone AssetType"+vo.getType()+", vendor"+vo.getVendorCode());
            orientation = CommonUtils.getOrientation(vo.getType(), vo.getVendorCode(), true);
        }
        if ("portrait".equalsIgnoreCase(orientation)) {
            isPortrait = true;
        }

        // Tiles are 205 dp tall on screens flagged isXLarge and 80 dp tall otherwise.
        int height = DisplayUtils.dpToPx(context, 205);
        if (!getResources().getBoolean(R.bool.isXLarge)) {
            height = DisplayUtils.dpToPx(context, 80);
        }
        {
            recommendAdapter = new TvSeriesAdapter(context, movies, height, true, isPortrait, series);
            RecyclerView rvNotifications = createRecycler(height);
            rvNotifications.setLayoutManager(layoutManager);
            // Fixed size tells the RecyclerView that its bounds do not depend on the adapter
            // contents, since its height was set when it was created.
            rvNotifications.setHasFixedSize(true);
            rvNotifications.setAdapter(recommendAdapter);
            if (rvNotifications != null)
                contentLayout.addView(rvNotifications);
        }
    }
}
