/*
 * Builds an "On Demand" section from an episode list. It inflates a titled container, hides its
 * view-all link and adds a one-column CustomGridView backed by EpisodeAdapter. All of this happens
 * in initView during construction, so both getters return the objects made there. Taps on episodes
 * go to EpisodeItemClickListener.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.view.adapter.EpisodeAdapter;
import com.fennofen.mioott.view.customview.CustomGridView;
import com.fennofen.play.R;

import java.util.List;

public class OnDemandView extends LinearLayout{

    private View rootView;
    private LinearLayout contentLayout;
    private Context context;
    private CustomGridView gridView;
    private EpisodeAdapter adapter;
    private final List<EpisodeVO> episodes;
    private int topMargin = 0;

    public OnDemandView(Context context, List<EpisodeVO> episodes) {
        super(context);
        this.episodes = episodes;
        this.context = context;
        // This is the top margin that initView applies above the section.
        topMargin = DisplayUtils.dpToPx(context, 0);
        initView();
        addView(rootView);
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.movie_recomd_view, null);
        rootView.setBackgroundColor(Color.parseColor("#000000"));
        TextView categoryTextView = rootView.findViewById(R.id.txt_category);
        TextView viewAllTextView = rootView.findViewById(R.id.txt_viewall);
        contentLayout = rootView.findViewById(R.id.ll_content);
        categoryTextView.setText("On Demand");
        viewAllTextView.setVisibility(GONE);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The cast holds because the params were just set as LinearLayout.LayoutParams, and the
        // constructor's addView keeps them, so the top margin takes effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        params.setMargins(0, topMargin, 0, 0);

        viewAllTextView.setPadding(0, 0, DisplayUtils.dpToPx(context, 12), 0);
        adapter = new EpisodeAdapter(context, episodes);
        gridView = new CustomGridView(context);
        gridView.setNumColumns(1);
        // A transparent selector hides the grid's default pressed and focused highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new EpisodeItemClickListener(this));

        // The grid spans the full width, and its height follows its measured content.
        contentLayout.addView(gridView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public CustomGridView getGridView() {
        return gridView;
    }

    /**
     * Returns the EpisodeAdapter bound to the list passed to the constructor.
     */
    public EpisodeAdapter getRvChannelUpcomingAdapter() {
        return adapter;
    }
}
