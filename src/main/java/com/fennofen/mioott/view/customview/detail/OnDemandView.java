/*
 * Shows a list of episodes as a three-column grid under an "On Demand" header. It reuses the
 * recommendation layout, painted black, with the view-all link hidden. The constructor stores the
 * episodes, and buildView builds an EpisodeAdapter over them and puts it in a CustomGridView
 * inside the layout's content area. The getters return that grid and that adapter.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.view.adapter.EpisodeAdapter;
import com.fennofen.mioott.view.customview.CustomGridView;
import com.fennofen.play.R;

import java.util.List;

/**
 * Shows the given episodes in a three-column grid under an "On Demand" header.
 */
public class OnDemandView extends LinearLayout {

	private Context context;

	private LinearLayout contentLayout;

	private EpisodeAdapter adapter;

	private View rootView;

	private CustomGridView gridView;

	private List<EpisodeVO> episodes;

	private int topMargin = 0;

	public OnDemandView(Context context, List<EpisodeVO> movieVOs) {
		super(context);
		this.episodes = movieVOs;
		this.context = context;

		topMargin = DisplayUtils.dpToPx(context, 0);
		buildView();
		addView(rootView);
	}

	private void buildView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.movie_recomd_view, null);
		// The black background is set in code, so it replaces whatever background
		// movie_recomd_view declares.
		rootView.setBackgroundColor(Color.parseColor("#000000"));

		TextView txt_category = (TextView) rootView.findViewById(R.id.txt_category);
		TextView txt_viewall = (TextView) rootView.findViewById(R.id.txt_viewall);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);

		// The header text is fixed in code and not taken from a string resource.
		txt_category.setText("On Demand");
		txt_viewall.setVisibility(View.GONE);

		rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		((LayoutParams) rootView.getLayoutParams()).setMargins(0, topMargin, 0, 0);

		txt_viewall.setPadding(0, 0, DisplayUtils.dpToPx(context, 12), 0);

		adapter = new EpisodeAdapter(context,episodes);
        // The grid has three columns, 10 dp of vertical spacing and a transparent selector, so
        // tapped cells show no highlight.
        gridView = new CustomGridView(context);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(DisplayUtils.dpToPx(context,10));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(adapter);
        // Item clicks go to a NoOpItemClickListener that is created with this view.
        gridView.setOnItemClickListener(new NoOpItemClickListener(this));
        // The grid fills the width, and its height wraps its content.
        contentLayout.addView(gridView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public CustomGridView getGridView() {
		return gridView;
	}

	/**
	 * Returns the adapter built in buildView, the same instance the grid uses.
	 */
	public EpisodeAdapter getRvChannelUpcomingAdapter() {
		return adapter;
	}
	
}
