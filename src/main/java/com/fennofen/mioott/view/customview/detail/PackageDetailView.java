/*
 * Shows a subscription package: its title and monthly price, its items in a grid, and whichever of
 * the subscribe or free trial buttons applies. showPackage does the binding and must follow
 * construction. The two buttons live in the host activity's layout, so the context has to be that
 * Activity and also an AcBase. Button clicks go to SubscribeClickListener and
 * RedeemClickListener2. After a redeem, the chain calls loadSubscriptions, whose
 * SubscriptionInfoCallback refreshes the cached subscriptions.
 */
package com.fennofen.mioott.view.customview.detail;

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
import com.fennofen.mioott.model.ProgramVO;
import com.fennofen.mioott.view.adapter.PackageDetailAdapter;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PackageDetailView extends LinearLayout {

    public PackageDetailView(Context context) {
        super(context);
        this.context = context;
        addView(createView());

    }

    private View createView() {
        View root = LayoutInflater.from(context).inflate(R.layout.package_detail_view, null);
        titleText = (TextView)root.findViewById(R.id.tv_pack_name);
        // These buttons are looked up on the activity, not on the inflated root, so they belong to
        // the screen around this view.
        subscribeButton = (ImageView)((Activity)context).findViewById(R.id.iv_subscribe);
        freeTrialButton = (ImageView)((Activity)context).findViewById(R.id.iv_free_trial);
        packageList = (GridView)root.findViewById(R.id.package_detail_list);

        return root;
    }

    final void loadSubscriptions() {
        AppConfig.dataSource.loadScreen(context, new SubscriptionInfoCallback(this));
    }

    public void showPackage(PackageDetailsVO packageDetails) {
        this.packageDetails = packageDetails;
        Map<String, List<ProgramVO>> programMap = AppConfig.programsByChannel;
        if (programMap == null || programMap.isEmpty())
            AppConfig.dataSource.openScreen(context, new EmptyResultCallback(this));
        // For title "Gold" and price 9.99 the text reads "Gold | $9.99/month".
        titleText.setText( packageDetails.getTitle() + " | $" + packageDetails.getPrice() + "/month");
        ((AcBase)context).setHeaderText(packageDetails.getTitle(), packageDetails.getDurationDesc());
        String orientation = "landscape";
        // Orientation comes from the first item only; with no items it stays landscape.
        if (packageDetails.getItemVOList() != null && !packageDetails.getItemVOList().isEmpty()) {
            ItemVO item = packageDetails.getItemVOList().get(0);
            Log.d("gyy", "PackDetailViewPhone AssetType"+item.getAssetType()+", ItemType"+item.getItemType()+", vendor"+item.getVendorCode());
            orientation = CommonUtils.getOrientation(item.getItemType(), item.getVendorCode(), true);
        }
        // Landscape tiles use 5 columns; anything else uses 7.
        if ("landscape".equalsIgnoreCase(orientation)) {
            packageList.setNumColumns(5);
        } else {
            packageList.setNumColumns(7);
        }

        PackageDetailAdapter adapter = new PackageDetailAdapter(context, packageDetails.getItemVOList(), packageDetails.getPackageId(), 5);
        packageList.setAdapter(adapter);

            // Buttons show only for a logged-in user who is not yet subscribed to this package.
            // Redeemed "YES" offers subscribe, "NO" offers the free trial, and any other value
            // leaves both buttons as they were. Everyone else sees neither button.
            if (AppConfig.isUserLoggedIn() && !CommonUtils.isSubscribedTo(Arrays.asList(packageDetails.getPackageId())))
            {
                if (packageDetails.getPackageRedeemed().equalsIgnoreCase("YES")) {
                    subscribeButton.setVisibility(VISIBLE);
                    freeTrialButton.setVisibility(GONE);
                } else if (packageDetails.getPackageRedeemed().equalsIgnoreCase("NO")) {
                    subscribeButton.setVisibility(GONE);
                    freeTrialButton.setVisibility(VISIBLE);
                }
            } else {
                subscribeButton.setVisibility(GONE);
                freeTrialButton.setVisibility(GONE);
            }
        subscribeButton.setOnClickListener(subscribeClickListener);
        freeTrialButton.setOnClickListener(redeemClickListener);
    }

    Context context;
    PackageDetailsVO packageDetails;
    private GridView packageList;
    ImageView subscribeButton, freeTrialButton;
    private TextView titleText;

    /**
     * These listeners are built with this view during field setup, before the constructor body
     * runs. They keep the view and read its fields when clicked.
     */
    private OnClickListener subscribeClickListener = new SubscribeClickListener(this);
    private OnClickListener redeemClickListener = new RedeemClickListener2(this);
}
