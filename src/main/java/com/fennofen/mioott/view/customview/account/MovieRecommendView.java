/*
 * Shows a titled, horizontally scrolling row of recommended movies backed by a MovieAdapter. The
 * constructor stores its inputs, builds the inflated content in setupView, and then adds that
 * content as a child. setupView picks portrait or landscape from the first movie and sizes the
 * RecyclerView to match, falling back to landscape for a null or empty list.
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
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.view.adapter.MovieAdapter;
import com.fennofen.play.R;

import java.util.List;

public class MovieRecommendView extends LinearLayout {
    private LinearLayout contentLayout;
    private LinearLayoutManager layoutManager;
    private Context context;
    private List<MovieVO> movies;
    private MovieAdapter adapter;
    private int topMargin = 0;
    private View contentView;
    private MovieVO movie;

    public MovieRecommendView(Context context, List<MovieVO> movies, MovieVO movie) {
        super(context);
        this.movies = movies;
        this.context = context;
        this.topMargin = DisplayUtils.dpToPx(context, 0);
        this.movie = movie;
        setupView();
        addView(contentView);
    }

    /**
     * Builds a full-width RecyclerView of the given height with its own horizontal
     * LinearLayoutManager.
     */
    private RecyclerView createRecyclerView(int height) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                height));
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        return recyclerView;
    }

    private void setupView() {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.movie_recomd_view, null);
        TextView categoryText = (TextView) contentView
                .findViewById(R.id.txt_category);
        TextView viewAll = (TextView) contentView
                .findViewById(R.id.txt_viewall);

        contentLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_content);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((LayoutParams) contentView.getLayoutParams()).setMargins(0, topMargin, 0, 0);

        viewAll.setPadding(0, 0, DisplayUtils.dpToPx(context, 12), 0);
        categoryText.setText(getResources().getString(
                R.string.lbl_Recommendation));
        categoryText.setTextSize(12);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Only the first movie's type and vendor code decide the orientation for the whole row.
        String orientation = "landscape";
        if (movies != null && !movies.isEmpty()) {
            MovieVO tempMovie = movies.get(0);
            Log.d("gyy", "MovieRecommendViewPhone AssetType" + tempMovie.getType() + ", vendor" + tempMovie.getVendorCode());
            orientation = CommonUtils.getOrientation(tempMovie.getType(), tempMovie.getVendorCode(), true);
        }

        // Landscape rows are 100 dp high; portrait rows use MovieAdapter.totalWidth as their
        // height, read after the adapter is constructed.
        int totalHeight = DisplayUtils.dpToPx(context, 100);
        adapter = new MovieAdapter(context, movies, totalHeight, true, "portrait".equalsIgnoreCase(orientation), movie);

        RecyclerView recyclerView = null;
        if ("portrait".equalsIgnoreCase(orientation)) {
            recyclerView = createRecyclerView(MovieAdapter.totalWidth);
        } else {
            recyclerView = createRecyclerView(totalHeight);
        }

        // This replaces the manager set in createRecyclerView with the horizontal layoutManager
        // built above.
        recyclerView.setLayoutManager(layoutManager);
        // The height is set explicitly, so the RecyclerView can skip resizing itself when adapter
        // contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        if (recyclerView != null) {
            contentLayout.addView(recyclerView);
        }
    }
}
