/*
 * Dialog that lists subscription packages as inflated rows in a vertical container and routes each
 * row's taps to its own listeners. The constructor sizes the dialog from the screen dimensions.
 * Only when a package id was given does it ask the data source for that package's entries, and a
 * PackageListCallback handles the answer. loadSubscriptions refreshes the user's subscriptions
 * through SubscriptionsCallback, which reports back through the listener field. The context and
 * listener fields are package-visible so that these callbacks and listeners can reach them.
 */
package com.fennofen.mioott.view.customview.detail;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.play.R;

import java.util.List;

public class ChoosePackageDialog extends Dialog implements View.OnClickListener {
    private String packageId;
    private LayoutInflater inflater;
    private List<String> packageIds;
    LinearLayout packageList;
    private LinearLayout.LayoutParams largeParams;
    private LinearLayout.LayoutParams smallParams;
    /**
     * The click listeners and callbacks built here use this context to open login, terms and
     * subscription screens.
     */
    Context context;
    /**
     * Gets onSuccess with a null argument once SubscriptionsCallback has stored fresh subscription
     * data.
     */
    ResultCallback listener;

    public ChoosePackageDialog(Context context, List<String> packageIds, String packageId, ResultCallback listener) {
        super(context, R.style.ChoosePackageDialog);
        this.context = context;
        this.packageIds = packageIds;
        this.packageId = packageId;
        this.listener = listener;
        this.inflater = getLayoutInflater();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_package, null);
        // Integer division: screenWidth 1920 gives a width of 640, and screenHeight 1080 gives a height
        // of 864.
        int pop_up_width = AppConfig.screenWidth / 3;
        int pop_up_height = (AppConfig.screenHeight * 4) / 5;
        // The computed pixel size is passed with the content view, so the dialog takes its width
        // and height from the screen rather than from the layout file.
        super.setContentView(view, new ViewGroup.LayoutParams(pop_up_width, pop_up_height));
        largeParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 441.8f), DisplayUtils.dpToPx(context, 142.2f));
        smallParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 401.8f), DisplayUtils.dpToPx(context, 129.2f));
        // This is looked up on the dialog after setContentView, which has to run first for
        // findViewById to find the container.
        packageList = (LinearLayout) findViewById(R.id.package_list);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        close.setOnClickListener(new DismissClickListener2(this));
        // Without a non-empty package id no request is made and the list stays empty.
        if (packageId != null && !packageId.isEmpty()) {
            loadPackages();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The response is stored by SubscriptionsCallback and does not change the rows shown here.
     */
    final void loadSubscriptions() {
        AppConfig.dataSource.loadScreen(context, new SubscriptionsCallback(this));
    }

    /**
     * Inflates one row for a package and appends it to packageList; calling it twice for the same
     * package shows two rows. The free-trial icon is hidden when getPackageRedeemed equals Yes in
     * any letter case. Otherwise it is shown with its own listener, and a null value counts as not
     * redeemed.
     */
    final void addPackageItem(PackageInfoVO packageInfo) {
        View view = inflater.inflate(R.layout.package_item_phone, null);
        view.setTag(packageInfo);
        ImageView imageView = (ImageView) view.findViewById(R.id.tv_image);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView price = (TextView) view.findViewById(R.id.tv_price);
        TextView desc = (TextView) view.findViewById(R.id.tv_desc);
        ImageView freeTrial = (ImageView) view.findViewById(R.id.iv_free_trial);
        if ("Yes".equalsIgnoreCase(packageInfo.getPackageRedeemed())) {
            freeTrial.setVisibility(View.GONE);
        } else {
            freeTrial.setVisibility(View.VISIBLE);
            freeTrial.setOnClickListener(new PackageClickListener(this, packageInfo));
        }
        view.setTag(packageInfo);
        title.setText(packageInfo.getTitle());
        price.setText(packageInfo.getDurationDesc());
        desc.setText(packageInfo.getDescription());
        // The row, the free-trial icon and the subscribe icon each get a separate listener that
        // carries the same PackageInfoVO.
        view.setOnClickListener(new PackageOpenListener(this, packageInfo));
        ImageView image = (ImageView) view.findViewById(R.id.iv_subscribe);
        image.setOnClickListener(new PackageSubscribeClickListener(this, packageInfo));
        packageList.addView(view);
    }

    private void loadPackages() {
        // The answer arrives later on a PackageListCallback bound to this dialog.
        AppConfig.dataSource.retryMessage(context, new PackageListCallback(this), packageId);
    }
}
