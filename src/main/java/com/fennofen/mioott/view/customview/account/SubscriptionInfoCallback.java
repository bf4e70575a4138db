/*
 * Receives the result of PackageDetailView's loadSubscriptionInfo. On success with a
 * UserSubscriptionsInfoVO, it writes the subscribed package list into the user info bean and
 * mirrors the bean's list into AppConfig.subscribedPackages. Failures and other result types are
 * ignored.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.model.UserSubscriptionsInfoVO;

import java.util.List;

class SubscriptionInfoCallback implements ResultCallback {
    final PackageDetailView view;

    SubscriptionInfoCallback(PackageDetailView parent) {
        this.view = parent;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        if((result instanceof UserSubscriptionsInfoVO)) {
            List<SubscribedPackageInfoVO> subscriptions = ((UserSubscriptionsInfoVO)((UserSubscriptionsInfoVO)result)).getSubscribedPackageInfoVOList();
            // Without a user info bean, the list is dropped and subscribedPackages keeps its
            // previous value.
            if(AppConfig.userInfoBean != null) {
                AppConfig.userInfoBean.setSubscriptionInfo(subscriptions);
                AppConfig.subscribedPackages = AppConfig.userInfoBean.getSubscriptionInfo();
            }
        }
    }
}
