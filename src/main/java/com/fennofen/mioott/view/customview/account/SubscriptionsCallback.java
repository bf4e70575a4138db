/*
 * Stores the user's subscribed packages, returned by ChoosePackageDialog.loadSubscriptions, into
 * AppConfig and then notifies the dialog's callback.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.model.UserSubscriptionsInfoVO;

import java.util.List;

class SubscriptionsCallback implements ResultCallback {
    final ChoosePackageDialog dialog;

    SubscriptionsCallback(ChoosePackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object dataObject) {
        if (dataObject instanceof UserSubscriptionsInfoVO) {
            List<SubscribedPackageInfoVO> packages = ((UserSubscriptionsInfoVO) dataObject).getSubscribedPackageInfoVOList();
            // The callback hears of success, with null, only when the result is a
            // UserSubscriptionsInfoVO and a user bean exists; other results and failures reach no
            // one.
            if (AppConfig.userInfoBean != null) {
                AppConfig.userInfoBean.setSubscriptionInfo(packages);
                AppConfig.subscribedPackages = AppConfig.userInfoBean.getSubscriptionInfo();
                if (this.dialog.callback != null) {
                    this.dialog.callback.onSuccess(null);
                }
            }
        }
    }

    @Override
    public void onFailed(Object errors) {
    }
}
