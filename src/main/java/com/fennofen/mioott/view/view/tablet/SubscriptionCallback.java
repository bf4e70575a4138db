/*
 * Receives the user's subscription data for the account screen. It keeps the package list on the
 * owner, copies it into the global user info and AppConfig.subscribedPackages, and renders the
 * preview-length list.
 */
package com.fennofen.mioott.view.view.tablet;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.model.UserSubscriptionsInfoVO;
import com.fennofen.mioott.util.AppConfig;

/**
 * Callback for subscription data fetching.
 */
class SubscriptionCallback implements ResultCallback {

    final AcMyAccountTablet owner;

    SubscriptionCallback(AcMyAccountTablet owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        // Payloads of any other type are ignored, so nothing is rendered for them.
        if (obj instanceof UserSubscriptionsInfoVO) {
            UserSubscriptionsInfoVO rs = (UserSubscriptionsInfoVO) obj;
            // A null package list keeps the owner's previous list, which is then still copied to
            // the user info and rendered.
            if (rs.getSubscribedPackageInfoVOList() != null) {
                owner.subscribedPackages = rs.getSubscribedPackageInfoVOList();
            }
            UserInfoBean userInfoBean = AppConfig.userInfoBean;
            if (userInfoBean != null) {
                userInfoBean.setSubscriptionInfo(owner.subscribedPackages);
                // AppConfig.subscribedPackages is read back from the user info, so both globals
                // stay in step.
                AppConfig.subscribedPackages = AppConfig.userInfoBean.getSubscriptionInfo();
            }
            owner.renderItems(owner.previewLimit);
        }
    }

    @Override
    public void onFailed(Object arg) {
        // On failure only a UserSubscriptionsInfoVO payload is handled: its result text is shown
        // as a toast, and renderItems is called with a count of zero.
        if (arg instanceof UserSubscriptionsInfoVO) {
            UserSubscriptionsInfoVO rs = (UserSubscriptionsInfoVO) arg;
            Toast.makeText(owner.activityContext, rs.getResult(), Toast.LENGTH_SHORT).show();
            owner.renderItems(0);
        }
    }
}
