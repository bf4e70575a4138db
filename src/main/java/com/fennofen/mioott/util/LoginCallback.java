/*
 * Third link in a login callback chain (TokenLoginCallback, then MsisdnCallback, then this, then
 * UserInfoCallback, then TokenSendCallback). It reaches the root's context and final callback
 * through parent.parent. On success it starts the user-info request; on failure it reports
 * straight to the final callback.
 */
package com.fennofen.mioott.util;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.model.UserInfoVO;

class LoginCallback implements ResultCallback {

    final MsisdnCallback parent;

    /**
     * Holds the identity string that MsisdnCallback received on success, not its own msisdn;
     * UserInfoCallback later reads it through parent.
     */
    final String msisdn;

    LoginCallback(MsisdnCallback parentCallback, String msisdn) {

        super();

        this.parent = parentCallback;

        this.msisdn = msisdn;

    }

    public void onFailed(Object param) {

        AnalyticsTracker.GaEvent bundle;

        // The analytics event is sent only when both flags are set.
        if (AppConfig.isAdsEnabled && (AppConfig.isPushEnabled)) {

            bundle = AppConfig.session.new GaEvent();

            bundle.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
            bundle.setAction(AnalyticsTracker.AnalyticsLabel.MOBILE_NETWORK_LOGIN.getLabel());
            bundle.setLabel(AnalyticsTracker.ResultStatus.FAILED.getLabel());
            bundle.setNonInteraction(false);

            AppConfig.session.trackGaEvent(parent.parent.context, bundle);

        }

        if (parent.parent.callback != null) {

            // The failure value is forwarded only when it is a UserInfoVO; anything else reaches
            // the final callback as null.
            parent.parent.callback.onFailed(param instanceof UserInfoVO ? param : null);

        }

    }

    public void onSuccess(Object param) {

        LoginInfoBean bean;
        boolean isFirstLogin;

        // A result that is not a LoginInfoBean is ignored, and the final callback is then never
        // called.
        if (param instanceof LoginInfoBean) {

            bean = ((LoginInfoBean) param);

            if (AppConfig.isNotificationEnabled) {

                isFirstLogin = (bean != null) ? bean.getFirstLogin() : false;

                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.loginSuccess, SettingsEvents.createConnectTvBundle(isFirstLogin));

            }

            // Passes the bean along so UserInfoCallback can read the user key and user id once the
            // request succeeds.
            CommonUtils.dispatchToService(parent.parent.context, new UserInfoCallback(this, bean), bean.getUserId());

        }

    }

}
