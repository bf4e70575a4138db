/*
 * Stores the user's subscribed packages, returned after GenrePackageView.loadSubscriptions, into
 * AppConfig; results of any other type and failures are ignored.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.model.UserSubscriptionsInfoVO;

import java.util.List;

class GenreSubscriptionsCallback implements ResultCallback {
    final GenrePackageView packageView;

    GenreSubscriptionsCallback(GenrePackageView packageView) {
        this.packageView = packageView;
    }

    @Override
    public void onSuccess(Object dataObject) {
        if (dataObject instanceof UserSubscriptionsInfoVO) {
            List<SubscribedPackageInfoVO> packages = ((UserSubscriptionsInfoVO) dataObject).getSubscribedPackageInfoVOList();
            // Without a user bean nothing is stored and AppConfig.subscribedPackages keeps its
            // previous value; the global is read back from the bean, so both hold what the bean
            // returns.
            if (AppConfig.userInfoBean != null) {
                AppConfig.userInfoBean.setSubscriptionInfo(packages);
                AppConfig.subscribedPackages = AppConfig.userInfoBean.getSubscriptionInfo();
            }
        }
    }

    @Override
    public void onFailed(Object errors) {
    }
}
