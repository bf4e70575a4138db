/*
 * Stores the user's subscribed packages from a UserSubscriptionsInfoVO result into shared
 * AppConfig state; other result types and failures are ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.model.UserSubscriptionsInfoVO;
import com.fennofen.mioott.util.AppConfig;

import java.util.List;

class GenreSubscriptionCallback implements ResultCallback {
    final PackageGenreView genreView;

    GenreSubscriptionCallback(PackageGenreView genreView) {
        this.genreView = genreView;
    }

    @Override
    public void onFailed(Object object) {
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof UserSubscriptionsInfoVO) {
            List<SubscribedPackageInfoVO> subscribedPackages = ((UserSubscriptionsInfoVO) object)
                    .getSubscribedPackageInfoVOList();
            // Without a userInfoBean the list is dropped; otherwise AppConfig.subscribedPackages
            // is read back through the bean's getter, so both hold what the bean stores.
            if (AppConfig.userInfoBean != null) {
                AppConfig.userInfoBean.setSubscriptionInfo(subscribedPackages);
                AppConfig.subscribedPackages = AppConfig.userInfoBean.getSubscriptionInfo();
            }

        }
    }
}
