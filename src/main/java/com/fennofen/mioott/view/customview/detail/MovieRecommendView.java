/*
 * Builds a "Recommendation" header over a horizontal RecyclerView of movies, using the
 * movie_recomd_view layout. The constructor stores the list and the selected movie, and buildView
 * then inflates the layout. It takes the card orientation from the first movie and the card height
 * from the screen class, and hands both to MovieAdapter2 along with the selected movie.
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
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.view.adapter.MovieAdapter2;
import com.fennofen.play.R;

import java.util.List;

/**
 * Shows recommended movies in a horizontal list under a "Recommendation" header.
 */
public class MovieRecommendView extends LinearLayout {

	private Context context;

	private LinearLayout contentLayout;
	private LinearLayoutManager layoutManager;
	private MovieAdapter2 adapter;
	private View rootView;
	private List<MovieVO> movies;

	private MovieVO selectedMovie;
	private int topMargin = 0;

	public MovieRecommendView(Context context, List<MovieVO> movieVOs,
							  MovieVO selectedMovieVO) {
		super(context);
		this.movies = movieVOs;
		this.context = context;
		this.selectedMovie = selectedMovieVO;

		topMargin = DisplayUtils.dpToPx(context, 0);
		buildView();
		addView(rootView);
	}

	/**
	 * The list is 15 dp taller than the card height. The horizontal manager set here is replaced
	 * by buildView's own manager right after this returns.
	 */
	private RecyclerView createRecyclerView(int height) {
		RecyclerView recyclerView = new RecyclerView(context);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				height + DisplayUtils.dpToPx(context, 15));
		recyclerView.setLayoutParams(params);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		return recyclerView;
	}

	private void buildView() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.movie_recomd_view, null);

		TextView txt_category = (TextView) rootView
				.findViewById(R.id.txt_category);
		TextView txt_viewall = (TextView) rootView
				.findViewById(R.id.txt_viewall);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);

		rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		((LayoutParams) rootView.getLayoutParams()).setMargins(0, topMargin, 0,
				0);

		txt_viewall.setPadding(0, 0, DisplayUtils.dpToPx(context, 12), 0);

		txt_category
				.setText(getResources().getString(R.string.lbl_Recommendation));
		((RelativeLayout.LayoutParams) txt_category.getLayoutParams())
				.setMargins(DisplayUtils.dpToPx(context, 4), 0, 0, 0);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		// When the list is null or empty, the orientation stays landscape. Otherwise the first
		// movie's type and vendor code decide it for the whole list, and the adapter receives true
		// only for "portrait".
		String orientation = "landscape";
		if (movies != null && !movies.isEmpty()) {
			MovieVO vo = movies.get(0);
			Log.d("gyy", "MovieRecommendView AssetType" + vo.getType()
					+ ", vendor" + vo.getVendorCode());
			orientation = CommonUtils.getOrientation(vo.getType(), vo.getVendorCode(), true);
		}

		// Cards are 205 dp tall on x-large screens and 80 dp elsewhere, so the list ends up 220 dp
		// or 95 dp tall.
		int iconHeight = DisplayUtils.dpToPx(
				context, 205);
		if (!getResources().getBoolean(R.bool.isXLarge)) {
			iconHeight = DisplayUtils.dpToPx(
					context, 80);
		}
		adapter = new MovieAdapter2(context, movies, iconHeight, true,
				"portrait".equalsIgnoreCase(orientation), selectedMovie);
		RecyclerView rv_recommendation = createRecyclerView(iconHeight);
		rv_recommendation.setLayoutManager(layoutManager);
		rv_recommendation.setHasFixedSize(true);
		rv_recommendation.setAdapter(adapter);
		if (null != rv_recommendation) {
			contentLayout.addView(rv_recommendation);
		}

	}

}
