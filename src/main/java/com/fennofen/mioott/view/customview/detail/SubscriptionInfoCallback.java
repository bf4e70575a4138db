/*
 * Stores the user's subscribed packages after PackageDetailView.loadSubscriptions. Only a
 * UserSubscriptionsInfoVO result is used, and failures are ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.model.UserSubscriptionsInfoVO;

import java.util.List;

class SubscriptionInfoCallback implements ResultCallback {

    SubscriptionInfoCallback(PackageDetailView packageView) {
        this.packageView = packageView;
    }

    @Override
    public void onFailed(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof UserSubscriptionsInfoVO) {
            UserSubscriptionsInfoVO userSubscriptionsInfoVO = (UserSubscriptionsInfoVO) obj;
            List<SubscribedPackageInfoVO> sList = userSubscriptionsInfoVO.getSubscribedPackageInfoVOList();

            // Without user info the list is dropped. Otherwise the list is set on the user, and
            // AppConfig.subscribedPackages is then read back from the user.
            if (AppConfig.userInfoBean != null) {
                AppConfig.userInfoBean.setSubscriptionInfo(sList);
                AppConfig.subscribedPackages = AppConfig.userInfoBean.getSubscriptionInfo();
            }
        }
    }

    final PackageDetailView packageView;
}
