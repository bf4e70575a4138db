/*
 * Builds a recommendation row: it inflates a header layout, labels it, and adds one horizontal
 * RecyclerView backed by TvSeriesAdapter for the given movies. The first movie's type and vendor
 * decide between portrait and landscape cards, which sets both the adapter mode and the row
 * height. All of this happens in the constructor, so the movies list must be ready when the view
 * is created.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
    private TvSeriesAdapter adapter;
    private LinearLayout contentLayout;
    private Context context;
    private LinearLayoutManager layoutManager;
    private List<MovieVO> movies;
    private View rootView;
    private MovieSeriesVO series;
    /**
     * Top margin for the root in pixels; it is always 0 because it comes from 0 dp.
     */
    private int topMargin;

    public SeriesRecommendView(Context context, List<MovieVO> movies, MovieSeriesVO series) {
        super(context);
        this.topMargin = 0;
        this.series = series;
        this.movies = movies;
        this.context = context;
        this.topMargin = DisplayUtils.dpToPx(context, 0.0f);
        this.initViews();
        this.addView(this.rootView);
    }

    /**
     * The row height is the card height plus 15 dp. The width is -1, which is MATCH_PARENT.
     */
    private RecyclerView createRecyclerView(int viewHeight) {
        RecyclerView mRecyclerView = new RecyclerView(this.context);
        mRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, viewHeight
                + DisplayUtils.dpToPx(this.context, 15.0f)));
        LinearLayoutManager mRecyclerViewLayoutManager = new LinearLayoutManager(this.context);
        // 0 is LinearLayoutManager.HORIZONTAL.
        mRecyclerViewLayoutManager.setOrientation(0);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        return mRecyclerView;
    }

    private void initViews() {
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.movie_recomd_view, null);
        TextView categoryText = (TextView) this.rootView.findViewById(R.id.txt_category);
        TextView viewAllText = (TextView) this.rootView.findViewById(R.id.txt_viewall);
        this.contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The params must exist before the margins
        // can be set on them.
        this.rootView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        ((LinearLayout.LayoutParams) this.rootView.getLayoutParams()).setMargins(0, this.topMargin, 0, 0);

        viewAllText.setPadding(0, 0, DisplayUtils.dpToPx(this.context, 12.0f), 0);
        categoryText.setText(this.getResources().getString(R.string.lbl_Recommendation));
        categoryText.setTextSize(12);
        // This horizontal manager later replaces the one that createRecyclerView installs.
        this.layoutManager = new LinearLayoutManager(this.context);
        this.layoutManager.setOrientation(0);
        String orientation = "landscape";
        // Orientation comes from the first movie only; a null or empty list keeps landscape.
        if (movies != null && !movies.isEmpty()) {
            MovieVO mVO = movies.get(0);
            Log.d("gyy","SeriesRecommendViewPhone AssetType" + mVO.getType()
                    + ", vendor" + mVO.getVendorCode() );
            orientation = CommonUtils.getOrientation(mVO.getType(), mVO.getVendorCode(), true);
        }

        // Cards are 100 dp wide, and the adapter receives a portrait flag derived from the
        // orientation.
        int width = DisplayUtils.dpToPx(this.context, 100.0f);
        this.adapter = new TvSeriesAdapter(this.context, this.movies, width , true, "portrait".equalsIgnoreCase(orientation), this.series);

        RecyclerView mRecyclerView;
        // Portrait rows use the static TvSeriesAdapter.totalWidth as the row height, while
        // landscape rows use the 100 dp card width.
        if("portrait".equalsIgnoreCase(orientation)) {
            mRecyclerView = this.createRecyclerView(TvSeriesAdapter.totalWidth);
        }
        else {
            mRecyclerView = this.createRecyclerView(width);
        }

        mRecyclerView.setLayoutManager(this.layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(this.adapter);
        if(mRecyclerView != null) {
            contentLayout.addView(mRecyclerView);
        }
    }
}
