/*
 * Maps the logged-in user in AppConfig to a user_type analytics property and sets the analytics
 * user id, both through the AnalyticsHelper singleton. updateUserProperties falls back to guest
 * whenever the user data is incomplete or the account type is not recognised.
 */
package com.fennofen.mioott.analytics;

import android.text.TextUtils;

import com.fennofen.mioott.util.AppConfig;

public class UserPropertyTracker {
    private static UserPropertyTracker instance;
    public static UserPropertyTracker getInstance() {
        return instance = (instance == null) ? new UserPropertyTracker() : instance;
    }

    public void updateUserProperties() {
        // A missing user, a null or empty subscription list, or a blank account type all yield
        // guest, so a logged-in user with no subscriptions is reported as guest too.
        if (AppConfig.userInfoBean == null ||
                AppConfig.userInfoBean.getSubscriptionInfo() == null ||
                AppConfig.userInfoBean.getSubscriptionInfo().size() <= 0 ||
                TextUtils.isEmpty(AppConfig.userInfoBean.getAccountType())) {
            AnalyticsHelper.getInstance().setUserProperty(UserPropertyKeys.userType, AccountTypeValues.guest);
            return;
        }

        /*****Handle different value and check users acc type ******/
        if (AppConfig.userInfoBean.getAccountType().equalsIgnoreCase(AppConfig.LoginType.EMAIL.getValue())) {
            // Account types are compared with the LoginType values ignoring case. Property values
            // keep their spaces and capitals because setUserProperty does not normalise them.
            AnalyticsHelper.getInstance().setUserProperty(UserPropertyKeys.userType, AccountTypeValues.emailSubscriber);
        } else if (AppConfig.userInfoBean.getAccountType().equalsIgnoreCase(AppConfig.LoginType.MSISDN.getValue())) {
            AnalyticsHelper.getInstance().setUserProperty(UserPropertyKeys.userType, AccountTypeValues.mobileSubscriber);
        } else if (AppConfig.userInfoBean.getAccountType().equalsIgnoreCase(AppConfig.LoginType.SINGLETV.getValue())) {
            AnalyticsHelper.getInstance().setUserProperty(UserPropertyKeys.userType, AccountTypeValues.tvSubscriber);
        } else if (AppConfig.userInfoBean.getAccountType().equalsIgnoreCase(AppConfig.LoginType.FIBRE.getValue())) {
            AnalyticsHelper.getInstance().setUserProperty(UserPropertyKeys.userType, AccountTypeValues.broadbandSubscriber);
        } else {
            // Any account type matching none of the four LoginType values is reported as guest.
            AnalyticsHelper.getInstance().setUserProperty(UserPropertyKeys.userType, AccountTypeValues.guest);
        }
    }

    /**
     * Sets the id only when one is present. A missing or empty id makes this do nothing, so an
     * earlier id is not cleared here.
     */
    public void syncUserId() {
        if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
            AnalyticsHelper.getInstance().setUserId(AppConfig.userInfoBean.getUserId());
        }
    }

    public static class UserPropertyKeys {
        public static String userType = "user_type";
    }

    public static class AccountTypeValues {
        public static String guest = "guest";
        public static String mobileSubscriber = "Mobile Subscriber";
        public static String tvSubscriber = "Tv Subscriber";
        public static String broadbandSubscriber = "BB Subscriber";
        public static String emailSubscriber = "Email Subscriber";
    }
}
