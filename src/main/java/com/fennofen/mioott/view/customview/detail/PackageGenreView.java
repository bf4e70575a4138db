/*
 * Shows one subscription package: bind turns the package's genre-to-items map into one SubPageVO
 * row per genre for a PackageGenreAdapter list, sets the title and the host activity's header, and
 * shows the subscribe or free-trial button depending on login, subscription and redemption state.
 * The two buttons come from the host Activity's layout, not from this view's inflated layout.
 * loadGenres separately asks AppConfig.dataSource for the user's subscriptions, which
 * GenreSubscriptionCallback stores in AppConfig.
 */
package com.fennofen.mioott.view.customview.detail;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.PackageGenreVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.view.adapter.PackageGenreAdapter;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PackageGenreView extends LinearLayout {

    private ArrayList<SubPageVO> subPages;
    private ListView programList;

    TextView titleView;

    PackageGenreVO genre;
    Context context;

    private OnClickListener subscribeListener = new FreeTrialClickListener(this);
    private OnClickListener freeTrialListener = new RedeemClickListener(this);

    ImageView subscribeButton;

    ImageView freeTrialButton;

    public PackageGenreView(Context context) {
        super(context);
        this.context = context;
        addView(buildView());
    }

    /**
     * The context must be an Activity for these lookups, and an AcBase for bind's header call, or
     * the casts throw ClassCastException.
     */
    private View buildView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.package_genre_view, null);

        programList = view.findViewById(R.id.genre_pack_list);
        titleView = view.findViewById(R.id.tv_pack_name);

        subscribeButton = ((Activity) this.context).findViewById(R.id.iv_subscribe);
        freeTrialButton = ((Activity) this.context).findViewById(R.id.iv_free_trial);
        return view;
    }

    final void loadGenres() {
        AppConfig.dataSource.loadScreen(this.context, new GenreSubscriptionCallback(this));
    }

    /**
     * Apart from the openScreen request below, a null genre or one without an item map leaves the
     * view as it was.
     */
    public void bind(PackageGenreVO genre) {
        this.genre = genre;
        // The channel program cache is requested only when missing or empty, and bind carries on
        // with the genre without checking the outcome.
        if (AppConfig.programsByChannel == null || AppConfig.programsByChannel.isEmpty()) {

            AppConfig.dataSource.openScreen(this.context, new EmptyCallback(this));

        }
        if (genre != null) {
            this.subPages = new ArrayList<>();
            if (genre.getItemByGenreList() != null) {
                Map<String, List<ItemVO>> itemByGenreList = genre.getItemByGenreList();
                SubPageVO subPageVO = null;
                // Each map key becomes one row holding its items, the key as image type, and
                // normalized analytics names; every row gets the same name, title plus " | " plus
                // duration text, e.g. "Kids | 30 Days".
                for (String type : itemByGenreList.keySet()) {
                    subPageVO = new SubPageVO();
                    subPageVO.setSubPageName(genre.getTitle() + " | " + genre.getDurationDesc());
                    subPageVO.setSubPageImageType(type);
                    subPageVO.setItemVOArrayList((ArrayList<ItemVO>) itemByGenreList.get(type));
                    subPageVO.setAnalyticsPageName(ParamsBuilder.normalizeKey(genre.getTitle()));
                    subPageVO.setAnalyticsSwimlaneName(ParamsBuilder.normalizeValue(subPageVO.getSubPageImageType()));
                    this.subPages.add(subPageVO);
                    if (subPageVO.getItemVOArrayList() != null && !subPageVO.getItemVOArrayList().isEmpty()) {
                        subPageVO.getItemVOArrayList().get(0).getItemType();
                    }
                }
                // subPageVO holds the last row built, so the title shows that shared name; with an
                // empty map it stays null and the title text is left unchanged.
                if (subPageVO != null) {
                    titleView.setText(subPageVO.getSubPageName());
                }
                ((AcBase) this.context).setHeaderText(this.genre.getTitle(), genre.getDurationDesc());
                this.programList.setAdapter(new PackageGenreAdapter(this.context, this.subPages));
                // Logged out, or already subscribed to this package: both buttons hidden. Logged
                // in and not subscribed: a redeemed value of "YES" shows only subscribe and "NO"
                // only free trial, matched case-insensitively; any other value leaves visibility
                // unchanged.
                if (!AppConfig.isUserLoggedIn() ||
                        (CommonUtils.isSubscribedTo(Arrays.asList(genre.getPackageId())))) {
                    subscribeButton.setVisibility(View.GONE);
                    freeTrialButton.setVisibility(View.GONE);
                } else {
                    if (genre.getPackageRedeemed().equalsIgnoreCase("YES")) {
                        subscribeButton.setVisibility(View.VISIBLE);
                        freeTrialButton.setVisibility(View.GONE);
                    } else if (genre.getPackageRedeemed().equalsIgnoreCase("NO")) {
                        subscribeButton.setVisibility(View.GONE);
                        freeTrialButton.setVisibility(View.VISIBLE);
                    }

                }
                subscribeButton.setOnClickListener(subscribeListener);
                freeTrialButton.setOnClickListener(freeTrialListener);

            }
        }

    }
}
