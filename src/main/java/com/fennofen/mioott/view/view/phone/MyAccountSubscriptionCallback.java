/*
 * Applies the result of a subscription lookup to the account screen, keeping phone.subscriptions,
 * the user bean and AppConfig.subscribedPackages in step before redrawing the list.
 */
package com.fennofen.mioott.view.view.phone;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.model.UserSubscriptionsInfoVO;
import com.fennofen.mioott.util.AppConfig;

class MyAccountSubscriptionCallback implements ResultCallback {
    final com.fennofen.mioott.view.view.phone.AcMyAccountPhone phone;

     MyAccountSubscriptionCallback( com.fennofen.mioott.view.view.phone.AcMyAccountPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onFailed(Object result) {
        // Results of any other type are ignored, leaving the screen unchanged.
        if (result instanceof UserSubscriptionsInfoVO) {
            UserSubscriptionsInfoVO subscriptionsInfoVO = (UserSubscriptionsInfoVO) result;
            Toast.makeText(phone.context2, subscriptionsInfoVO.getResult(), Toast.LENGTH_SHORT).show();
             // Showing zero items empties the list after a failed lookup.
             phone.showItems(0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof UserSubscriptionsInfoVO) {
            final UserSubscriptionsInfoVO subscriptionsInfoVO = (UserSubscriptionsInfoVO) result;
            // A null list keeps the previous subscriptions, which are then written back and shown
            // as before.
            if(subscriptionsInfoVO.getSubscribedPackageInfoVOList()!=null){
                 phone.subscriptions = (subscriptionsInfoVO.getSubscribedPackageInfoVOList());
            }
             UserInfoBean userInfoBean = AppConfig.userInfoBean;
            if(userInfoBean!=null) {
                userInfoBean.setSubscriptionInfo( phone.subscriptions);
                AppConfig.subscribedPackages = AppConfig.userInfoBean.getSubscriptionInfo();
            }
             // Shows the same preview count that the refresh listener uses together with
             // setExpanded(false).
             phone.showItems(phone.previewLimit);
        }
    }
}
