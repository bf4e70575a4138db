/*
 * Shows one package: its name and price line, a grid of its items, and subscribe or free-trial
 * icons taken from the hosting Activity. bindPackage fills all of these and attaches the
 * listeners. The free-trial click runs through RedeemClickListener, RedeemLoginCallback and
 * RedeemResultCallback, which finally calls loadSubscriptionInfo to refresh the stored
 * subscriptions. The context is cast to both Activity and AcBase, so it must be both.
 */
package com.fennofen.mioott.view.customview.account;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.PackageDetailsVO;
import com.fennofen.mioott.view.adapter.PackageDetailAdapter;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.Arrays;

public class PackageDetailView extends LinearLayout {
    /**
     * Package-visible so the redeem listener chain can reach the context.
     */
    Context context;

    /**
     * Looked up in the Activity, not in this view's layout; RedeemResultCallback hides it after a
     * successful redeem.
     */
    ImageView freeTrialIcon;
    private GridView mGVPackageDetail;
    private TextView nameText;
    /**
     * Stored so RedeemLoginCallback can read the package id when redeeming.
     */
    PackageDetailsVO packageDetails;
    private OnClickListener subscribeClickListener = new PackageSubscribeClickListener(this);

    ImageView subscribeIcon;

    public PackageDetailView(Context context) {
        super(context);
        this.context = context;
        this.addView(this.initViews());
    }

    private View initViews() {
        // Inflated without a parent, so the root element's XML layout attributes are not applied
        // when it is added.
        View rootView = (View) LayoutInflater.from(this.context).inflate(R.layout.package_detail_view_phone, null);
        this.nameText = (TextView) rootView.findViewById(R.id.tv_pack_name);
        // Both icons come from the Activity's view tree, so they must already exist in the
        // Activity layout when this view is built.
        this.subscribeIcon = (ImageView) (((Activity) this.context).findViewById(R.id.iv_subscribe));
        this.freeTrialIcon = (ImageView) (((Activity) this.context).findViewById(R.id.iv_free_trial));
        mGVPackageDetail = (GridView) rootView.findViewById(R.id.package_detail_list);
        return rootView;
    }

    final void loadSubscriptionInfo() {
        // The response goes to SubscriptionInfoCallback, which stores the subscription list in
        // AppConfig.
        AppConfig.dataSource.loadScreen(this.context, new SubscriptionInfoCallback(this));
    }

    private OnClickListener freeTrialClickListener = new RedeemClickListener(this);

    public void bindPackage(PackageDetailsVO pVO) {
        packageDetails = pVO;
        Log.d("gyyg" , "<<<4>>>");
        // When no programs-by-channel data is cached, it fires openScreen and ignores the
        // response.
        if(AppConfig.programsByChannel == null || AppConfig.programsByChannel.isEmpty()) {
            AppConfig.dataSource.openScreen(this.context, new IgnoreResultCallback(this));
        }
        // For example, title "Gold" and price 4.99 give "Gold | $4.99/month".
        nameText.setText(pVO.getTitle() + " | $" + pVO.getPrice() + "/month");
        ((AcBase) this.context).setHeaderText(pVO.getTitle(), pVO.getDurationDesc());
        String orientation = "landscape";
        // Orientation is decided from the first item only; a null or empty item list keeps
        // landscape.
        if (pVO.getItemVOList() != null && !pVO.getItemVOList().isEmpty()) {
            ItemVO item =  pVO.getItemVOList().get(0);
            Log.d("gyy","PackDetailViewPhone AssetType" + item.getAssetType()
                    + ", ItemType" + item.getItemType()+", vendor" + item.getVendorCode() );
            orientation = CommonUtils.getOrientation(item.getItemType(), item.getVendorCode(), true);
        }

        // Landscape uses two columns and anything else uses three.
        if("landscape".equalsIgnoreCase(orientation)) {
            mGVPackageDetail.setNumColumns(2);
        }
        else {
            mGVPackageDetail.setNumColumns(3);
        }

        mGVPackageDetail.setAdapter(new PackageDetailAdapter(this.context, pVO.getItemVOList(), pVO.getPackageId(), 2));
        // Both icons are hidden when the user is logged out or already subscribed. Otherwise a
        // redeemed value of "YES" shows subscribe and "NO" shows free trial. Any other value
        // leaves both icons' visibility as it was.
        if(!AppConfig.isUserLoggedIn() || CommonUtils.isSubscribedTo(Arrays.asList(new String[]{pVO.getPackageId()}))) {
            this.subscribeIcon.setVisibility(View.GONE);
            this.freeTrialIcon.setVisibility(View.GONE);
        }
        else if(!pVO.getPackageRedeemed().equalsIgnoreCase("YES")) {
            if(pVO.getPackageRedeemed().equalsIgnoreCase("NO")) {
                this.subscribeIcon.setVisibility(View.GONE);
                this.freeTrialIcon.setVisibility(View.VISIBLE);
            }
        }
        else {
            this.subscribeIcon.setVisibility(View.VISIBLE);
            this.freeTrialIcon.setVisibility(View.GONE);
        }

        // Listeners are attached even when the icons are hidden.
        this.subscribeIcon.setOnClickListener(this.subscribeClickListener);
        this.freeTrialIcon.setOnClickListener(this.freeTrialClickListener);
    }
}
