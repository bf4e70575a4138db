/*
 * Shows one package as a list of swimlanes, one per entry in the genre's item map, with subscribe
 * and free-trial icons. setGenre builds a SubPageVO per map key, hands them to
 * PackageGenreAdapterPhone, sets the header on the hosting AcBase and picks the visible icon from
 * login, subscription and redemption state. The icon clicks go to GenreSubscribeClickListener and
 * GenreRedeemClickListener, which read the genre and icons from this view. RedeemCallback calls
 * loadSubscriptions after a successful redeem.
 */
package com.fennofen.mioott.view.customview.account;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.PackageGenreVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.view.adapter.PackageGenreAdapterPhone;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import com.fennofen.mioott.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GenrePackageView extends LinearLayout {
    Context context;
    private ListView packageListView;
    PackageGenreVO genre;
    private ArrayList<SubPageVO> subPages;
    ImageView subscribeIcon;
    ImageView freeTrialIcon;
    TextView packageName;
    private OnClickListener subscribeClick = new GenreSubscribeClickListener(this);
    private OnClickListener freeTrialClick = new GenreRedeemClickListener(this);

    public GenrePackageView(Context context) {
        super(context);
        this.context = context;
        addView(inflateViews());
    }

    private View inflateViews() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.package_genre_view_phone, null);
        this.packageListView = (ListView) view.findViewById(R.id.genre_pack_list);
        this.packageName = (TextView) view.findViewById(R.id.tv_pack_name);
        // The icons are looked up in the hosting Activity, not in the inflated layout, so the
        // context must be an Activity whose layout contains iv_subscribe and iv_free_trial.
        this.subscribeIcon = (ImageView) ((Activity) this.context).findViewById(R.id.iv_subscribe);
        this.freeTrialIcon = (ImageView) ((Activity) this.context).findViewById(R.id.iv_free_trial);
        return view;
    }

    final void loadSubscriptions() {
        AppConfig.dataSource.loadScreen(this.context, new GenreSubscriptionsCallback(this));
    }

    public void setGenre(PackageGenreVO genre) {
        this.genre = genre;
        if (AppConfig.programsByChannel == null || AppConfig.programsByChannel.isEmpty()) {
            // Its GenreLoadCallback ignores the result, so the list built below neither waits for
            // nor depends on this request.
            AppConfig.dataSource.openScreen(this.context, new GenreLoadCallback(this));
        }
        if (genre != null) {
            this.subPages = new ArrayList();
            if (genre.getItemByGenreList() != null) {
                SubPageVO subPageVO = null;
                Map<String, List<ItemVO>> itemGenreMap = genre.getItemByGenreList();
                // Each key becomes one swimlane whose image type is the key and whose items are
                // that key's list; an empty map yields an empty adapter and leaves the package
                // name untouched.
                for (String key : itemGenreMap.keySet()) {
                    subPageVO = new SubPageVO();
                    // Every swimlane gets the same name, so the last one is used for packageName;
                    // for example, title "Gold" with duration "30 days" gives "Gold | 30 days".
                    subPageVO.setSubPageName(genre.getTitle() + " | " + genre.getDurationDesc());
                    subPageVO.setSubPageImageType(key);
                    subPageVO.setItemVOArrayList((ArrayList) itemGenreMap.get(key));
                    subPageVO.setAnalyticsPageName(ParamsBuilder.normalizeKey(genre.getTitle()));
                    subPageVO.setAnalyticsSwimlaneName(ParamsBuilder.normalizeValue(subPageVO.getSubPageImageType()));
                    this.subPages.add(subPageVO);
                    if (!(subPageVO.getItemVOArrayList() == null || subPageVO.getItemVOArrayList().isEmpty())) {
                        ((ItemVO) subPageVO.getItemVOArrayList().get(0)).getItemType();
                    }
                }
                if (subPageVO != null) {
                    this.packageName.setText(subPageVO.getSubPageName());
                }
                ((AcBase) this.context).setHeaderText(genre.getTitle(), genre.getDurationDesc());
                this.packageListView.setAdapter(new PackageGenreAdapterPhone(this.context, this.subPages));
                Logger.log("is_free_trial:" + genre.getPackageRedeemed());
                // Logged-out users and users already subscribed to this package see neither icon;
                // otherwise a redeemed value of YES shows subscribe, NO shows free trial, and any
                // other value leaves both icons as they were.
                if (!AppConfig.isUserLoggedIn() || CommonUtils.isSubscribedTo(Arrays.asList(new String[]{genre.getPackageId()}))) {
                    this.subscribeIcon.setVisibility(8);
                    this.freeTrialIcon.setVisibility(8);
                } else if (genre.getPackageRedeemed().equalsIgnoreCase("YES")) {
                    this.subscribeIcon.setVisibility(0);
                    this.freeTrialIcon.setVisibility(8);
                } else if (genre.getPackageRedeemed().equalsIgnoreCase("NO")) {
                    this.subscribeIcon.setVisibility(8);
                    this.freeTrialIcon.setVisibility(0);
                }
                this.subscribeIcon.setOnClickListener(this.subscribeClick);
                this.freeTrialIcon.setOnClickListener(this.freeTrialClick);
            }
        }
    }
}
