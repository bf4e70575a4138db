/*
 * Subscribe button handler. A logged-in user goes straight to the package subscription dialog. A
 * user who is not logged in is sent to login first, and SubscribeCheckCallback then decides
 * whether the dialog is still needed.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.UserInfoBean;

class SubscribeClickListener implements View.OnClickListener {

    SubscribeClickListener(PackageDetailView packageView) {
        this.packageView = packageView;
    }

    @Override
    public void onClick(View v) {
        UserInfoBean bean = AppConfig.userInfoBean;
        if (bean != null && !TextUtils.isEmpty(bean.getUserId())) {
        }

        if (!AppConfig.isUserLoggedIn()) {
            CommonUtils.openItemAfterLogin(new SubscribeCheckCallback(this), packageView.context, null);
        } else {
            CommonUtils.showPackageSubscription(packageView.context, packageView.packageDetails);
        }
    }

    final PackageDetailView packageView;
}
