/*
 * Applies the subscriptions response requested by ChoosePackageDialog.loadSubscriptions. The
 * package list from a UserSubscriptionsInfoVO is stored on the current user and copied into
 * AppConfig.subscribedPackages. After that, the dialog's listener, if any, gets onSuccess with
 * null. Other response types, a missing user and failures change nothing and notify no one.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.model.UserSubscriptionsInfoVO;

import java.util.List;

class SubscriptionsCallback implements ResultCallback {

    final ChoosePackageDialog dialog;

    SubscriptionsCallback(ChoosePackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof UserSubscriptionsInfoVO) {
            UserSubscriptionsInfoVO userSubs = (UserSubscriptionsInfoVO) response;
            List<SubscribedPackageInfoVO> subscribedPackages = userSubs.getSubscribedPackageInfoVOList();
            UserInfoBean userInfoBean = AppConfig.userInfoBean;
            // Without a stored user the list is dropped and the listener is not told, so a caller
            // waiting on it hears nothing.
            if (userInfoBean != null) {
                userInfoBean.setSubscriptionInfo(subscribedPackages);
                // The value is read back through the user, so the global list matches what
                // setSubscriptionInfo stored.
                AppConfig.subscribedPackages = AppConfig.userInfoBean.getSubscriptionInfo();
                if (dialog.listener != null) dialog.listener.onSuccess(null);
            }
        }
    }

    @Override
    public void onFailed(Object object) {

    }
}
