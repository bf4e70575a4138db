/*
 * Shows a dialog that lists packages as inflated rows inside the package_list container. The
 * constructor sizes the content to the screen, gives the close icon a DismissClickListener and,
 * when a package id is given, starts AppConfig.dataSource.retryMessage with a PackageListCallback.
 * Each package is added through addPackageItem, whose icons route clicks to listeners holding this
 * dialog and that package. loadSubscriptions refreshes the user's subscriptions, and
 * SubscriptionsCallback then reports success to the callback passed in at construction.
 */
package com.fennofen.mioott.view.customview.account;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.play.R;

import com.fennofen.mioott.util.Logger;

import java.util.List;

public class ChoosePackageDialog extends Dialog implements View.OnClickListener {
    Context context;
    private String packageId;
    private List<String> packageIds;
    /**
     * Caller's listener; SubscriptionsCallback calls its onSuccess with null after the
     * subscriptions are stored, and skips the call when this is null.
     */
    ResultCallback callback;
    LinearLayout packageList;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams bannerParams;
    private LinearLayout.LayoutParams itemParams;

    public ChoosePackageDialog(Context context, List<String> packageIds, String packageId, ResultCallback callback) {
        super(context, R.style.ChoosePackageDialog);
        this.context = context;
        this.packageIds = packageIds;
        this.packageId = packageId;
        this.callback = callback;
        // Must be set before any row is added, because addPackageItem inflates every row with this
        // inflater.
        this.inflater = getLayoutInflater();
        // The content is inset by 20dp on each side horizontally and 40dp vertically. For example,
        // if AppConfig.screenWidth is 1080 and 20dp converts to 60px, the width is 1080 - 120 = 960.
        super.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_package_phone, null), new ViewGroup.LayoutParams(AppConfig.screenWidth - (DisplayUtils.dpToPx(context, 20.0f) * 2), AppConfig.screenHeight - (DisplayUtils.dpToPx(context, 40.0f) * 2)));
        this.bannerParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 441.8f), DisplayUtils.dpToPx(context, 142.2f));
        this.itemParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 401.8f), DisplayUtils.dpToPx(context, 129.2f));
        // Looked up only after setContentView, because findViewById searches the content view and
        // would find nothing before it is set.
        this.packageList = (LinearLayout) findViewById(R.id.package_list);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new DismissClickListener(this));
        // A null or empty package id skips the request, so the list stays empty.
        if (this.packageId != null && !this.packageId.isEmpty()) {
            loadPackageList();
        }
    }

    final void loadSubscriptions() {
        AppConfig.dataSource.loadScreen(this.context, new SubscriptionsCallback(this));
    }

    /**
     * Appends one row per call to packageList, so rows appear in the order of the calls; the tag
     * holds the package so code holding the row view can reach it.
     */
    final void addPackageItem(PackageInfoVO viewData) {
        View imageView = this.inflater.inflate(R.layout.package_item_phone, null);
        imageView.setTag(viewData);
        ImageView tvImage = (ImageView) imageView.findViewById(R.id.tv_image);
        TextView tvTitle = (TextView) imageView.findViewById(R.id.tv_title);
        TextView tvPrice = (TextView) imageView.findViewById(R.id.tv_price);
        TextView tvDesc = (TextView) imageView.findViewById(R.id.tv_desc);
        ImageView ivSubScribe = (ImageView) imageView.findViewById(R.id.iv_subscribe);
        ImageView ivFreeTrail = (ImageView) imageView.findViewById(R.id.iv_free_trial);
        Logger.log("iv_free_trial:" + viewData.getPackageRedeemed());
        // A redeemed value of "Yes" in any case shows the subscribe icon and hides the free-trial
        // icon; any other value, null included, shows the free-trial icon instead. The subscribe
        // icon gets its listener either way, even while hidden.
        if ("Yes".equalsIgnoreCase(viewData.getPackageRedeemed())) {
            ivSubScribe.setVisibility(0);
            ivFreeTrail.setVisibility(8);
        } else {
            ivSubScribe.setVisibility(8);
            ivFreeTrail.setVisibility(0);
            ivFreeTrail.setOnClickListener(new PackageClickListener2(this, viewData));
        }
        imageView.setTag(viewData);
        tvTitle.setText(viewData.getTitle());
        tvPrice.setText(viewData.getDurationDesc());
        tvDesc.setText(viewData.getDescription());
        imageView.setOnClickListener(new NoOpClickListener(this));
        ivSubScribe.setOnClickListener(new PackageClickListener(this, viewData));
        this.packageList.addView(imageView);
    }

    private void loadPackageList() {
        AppConfig.dataSource.retryMessage(this.context, new PackageListCallback(this), this.packageId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
