/*
 * Builds the session status Bundle directly with Bundle put calls, without ParamsBuilder.
 * Depending on the key, each flag becomes a 1/0 int or one of two fixed strings. A helper flattens
 * the subscribed pack list into numbered keys.
 */
package com.fennofen.mioott.analytics.event;

import android.os.Bundle;

import java.util.ArrayList;

public class SessionStatusEvents {
    /**
     * subscribedPacksFirst equals the first numbered key that addListToBundle writes, which lets
     * an empty list still produce that key.
     */
    private static class StatusKeys {
        private static String numberOfPacks = "number_of_packs";
        private static String subscribedPacks = "subscribed_packs";
        private static String subscribedPacksFirst = "subscribed_packs_1";
        private static String mobileDataStatus = "mobile_data_status";
        private static String notificationStatus = "notification_status";
        private static String hasParentalPin = "has_Parental_Pin";
        private static String loginStatus = "login_status";
        private static String networkStatus = "network_status";
        private static String serviceProvider = "service_provider";
    }

    private static class ToggleKeys
    {
        private static String on = "on";
        private static String off = "off";
    }

    private static class LoginStateKeys
    {
        private static String notLoggedIn = "not_logged_in";
        private static String loggedIn = "logged_in";
    }

    private static class DataKeys
    {
        private static String mobileData = "mobile_data";
        private static String wifi = "wifi";
    }

    /**
     * Every Boolean argument is unboxed, so a null in any of them throws NullPointerException
     * partway through, after earlier keys are already in the Bundle.
     */
    public static Bundle createStatusBundle(int numberOfPacksValue, ArrayList<String> subscribedPacksValue,
                                            Boolean mobileDataStatusValue, Boolean notificationStatusValue,
                                            Boolean hasParentalPinValue, Boolean loginStatusValue, Boolean networkStatusValue,
                                            String serviceProviderValue)
    {
        int numberOfPacks = numberOfPacksValue;

        Bundle bundle = new Bundle();
        bundle.putInt(StatusKeys.numberOfPacks, numberOfPacks);
        addListToBundle(subscribedPacksValue, bundle);

        // Here mobile_data_status is the text on or off rather than a number.
        String mobileDataStatus = mobileDataStatusValue ?   ToggleKeys.on :
                                                            ToggleKeys.off;
        bundle.putString(StatusKeys.mobileDataStatus, mobileDataStatus);

        int notificationStatus = notificationStatusValue ? 1 : 0;
        bundle.putInt(StatusKeys.notificationStatus, notificationStatus);

        int hasParentalPin = hasParentalPinValue ? 1 : 0;
        bundle.putInt(StatusKeys.hasParentalPin, hasParentalPin);

        String loginStatus = loginStatusValue ? LoginStateKeys.loggedIn : LoginStateKeys.notLoggedIn;
        bundle.putString(StatusKeys.loginStatus, loginStatus);

        // true gives mobile_data and false gives wifi; there is no third outcome.
        String networkStatus = networkStatusValue ? DataKeys.mobileData : DataKeys.wifi ;
        bundle.putString(StatusKeys.networkStatus, networkStatus);

        bundle.putString(StatusKeys.serviceProvider, serviceProviderValue);
        return bundle;
    }

    /**
     * Writes each element under subscribed_packs_1, subscribed_packs_2 and so on, counting from
     * one, so [Gold, Sports] gives subscribed_packs_1=Gold and subscribed_packs_2=Sports. A null
     * list or null element throws NullPointerException.
     */
    private static void addListToBundle(ArrayList<String> subscribedPacksValue, Bundle bundle) {
        ArrayList<String> subscribedPacks = subscribedPacksValue;
        for(int i=0; i<subscribedPacks.size(); i++)
        {
            String key = StatusKeys.subscribedPacks + "_" + (i+1);
            String value = subscribedPacks.get(i).length() == 0 ? "" : subscribedPacks.get(i);
            bundle.putString(key, value);
        }
        // With no packs, subscribed_packs_1 is still written as an empty string, so that key is
        // present for any list.
        if(subscribedPacks.size() == 0)
        {
            bundle.putString(StatusKeys.subscribedPacksFirst, "");
        }
    }
}
