/*
 * Builds parameter Bundles for settings, notification, inbox, PIN, password and link-TV analytics
 * events. Each factory fills a new HashMap under keys from private nested classes, passes it to
 * the shared ParamsBuilder and returns the Bundle it gets back. Many factories pass an empty map
 * and differ only by name, so they build the same content. Flags become 1 or 0, and the three
 * outcome factories pair a status with an error_message that is empty on success.
 */
package com.fennofen.mioott.analytics.event;

import android.os.Bundle;

import com.fennofen.mioott.analytics.ParamsBuilder;

import java.util.HashMap;

public class SettingsEvents {

    /**
     * The key is camelCase firstLogin, unlike the snake_case keys of the other classes here.
     */
    private static class FirstLoginKeys {
        private static String firstLogin = "firstLogin";
    }

    private static class NotificationStatusKeys {
        private static String notificationStatus = "notification_status";
    }

    private static class MobileDataKeys {
        private static String mobileDataStatus = "mobile_data_status";
    }

    private static class SettingsAssetKeys {
        private static String assetName = "asset_name";
    }

    /**
     * PasswordKeys, PinKeys and ConnectTvKeys each repeat error_message, so the three outcome
     * events share that parameter name.
     */
    private static class PasswordKeys {
        private static String changePasswordStatus = "change_pw_status";
        private static String errorMessage = "error_message";
    }

    private static class InboxKeys {
        private static String inboxMessageId = "inboxmsg_id";
    }

    private static class PinKeys {
        private static String setPinStatus = "set_pin_status";
        private static String errorMessage = "error_message";
    }

    private static class ConnectTvKeys {
        private static String connectLinkTvStatus = "connect_linktv_status";
        private static String errorMessage = "error_message";
    }

    private static class PackKeys {
        private static String packName = "pack_name";
    }

    private static class SettingsErrorKeys {
        private static String errorMessage = "error_message";
    }

    /**
     * First of the factories that pass an empty map. None of them calls another, so each must be
     * changed in its own body.
     */
    public static Bundle createEmptyNotificationBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    public static Bundle createEmptyInboxBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    public static Bundle createEmptyStatusBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Unboxes the flag to 1 or 0; a null argument throws NullPointerException.
     */
    public static Bundle createNotificationStatusBundle(Boolean notificationStatusValue)
    {
        int notificationStatus = notificationStatusValue ? 1 : 0;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(NotificationStatusKeys.notificationStatus, notificationStatus);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Uses the mobile_data_status key of the session status event, but as an int 1 or 0 rather
     * than on or off.
     */
    public static Bundle createMobileDataBundle(Boolean mobileDataStatusValue)
    {
        int mobileDataStatus = mobileDataStatusValue ? 1 : 0;

        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(MobileDataKeys.mobileDataStatus, mobileDataStatus);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * One-entry bundle keyed inboxmsg_id.
     */
    public static Bundle createInboxBundle(String inboxMessageIdValue)
    {
        String inboxMessageId = inboxMessageIdValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(InboxKeys.inboxMessageId, inboxMessageId);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Stores the name under pack_name.
     */
    public static Bundle createPackBundle(String packNameValue)
    {
        String packName = packNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(PackKeys.packName, packName);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Writes the single entry firstLogin, 1 when the flag is true and 0 otherwise; a null flag
     * throws NullPointerException.
     */
    public static Bundle createConnectTvBundle(Boolean firstLoginValue)
    {
        int firstLogin = firstLoginValue ? 1 : 0;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(FirstLoginKeys.firstLogin, firstLogin);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Stores the message under error_message with no status key alongside it.
     */
    public static Bundle createSettingsErrorBundle(String errorMessageValue)
    {
        String errorMessage = errorMessageValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(SettingsErrorKeys.errorMessage, errorMessage);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Takes no arguments and passes an empty map, unlike PackEvents.createPackEntryBundle, which
     * sets pack_name and entry_point.
     */
    public static Bundle createPackEntryBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Takes a primitive boolean, so no unboxing failure can occur. On success it writes
     * set_pin_status=1 with an empty error_message and leaves the message argument out. On failure
     * it writes 0 and the given message, e.g. false with Wrong PIN gives set_pin_status=0 and
     * error_message=Wrong PIN.
     */
    public static Bundle createSetPinStatusBundle(boolean setPinStatusValue, String errorMessageValue)
    {
        HashMap<String, Object> inputList = new HashMap<String, Object>();

        if (setPinStatusValue) {
            inputList.put(PinKeys.setPinStatus, 1);
            inputList.put(PinKeys.errorMessage, "");
        } else {
            inputList.put(PinKeys.setPinStatus, 0);
            // The message is stored as given, and HashMap accepts null, so a null message reaches
            // ParamsBuilder as a null value.
            inputList.put(PinKeys.errorMessage, errorMessageValue);
        }
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Same outcome pattern under change_pw_status: true gives 1 and an empty error_message, while
     * false gives 0 and the given message.
     */
    public static Bundle createChangePasswordBundle(boolean changePasswordStatusValue, String errorMessageValue)
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        if (changePasswordStatusValue) {
            inputList.put(PasswordKeys.changePasswordStatus, 1);
            inputList.put(PasswordKeys.errorMessage, "");
        } else {
            inputList.put(PasswordKeys.changePasswordStatus, 0);
            inputList.put(PasswordKeys.errorMessage, errorMessageValue);
        }
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Another empty-map factory with the same content as createEmptyNotificationBundle.
     */
    public static Bundle createEmptyMiscBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Same outcome pattern under connect_linktv_status, e.g. true gives connect_linktv_status=1
     * with an empty error_message.
     */
    public static Bundle createConnectTvStatusBundle(boolean connectLinkTvStatusValue, String errorMessageValue)
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();

        if (connectLinkTvStatusValue) {
            inputList.put(ConnectTvKeys.connectLinkTvStatus, 1);
            inputList.put(ConnectTvKeys.errorMessage, "");
        } else {
            inputList.put(ConnectTvKeys.connectLinkTvStatus, 0);
            inputList.put(ConnectTvKeys.errorMessage, errorMessageValue);
        }
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Passes an empty map; the result matches the other empty factories.
     */
    public static Bundle createEmptySettingsBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    public static Bundle createEmptyConnectBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Stores the name under asset_name, the same key AssetEvents uses.
     */
    public static Bundle createSettingsAssetBundle(String assetNameValue)
    {
        String assetName = assetNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(SettingsAssetKeys.assetName, assetName);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    public static Bundle createEmptyAssetBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    public static Bundle createEmptyNetworkBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    public static Bundle createEmptyLoginBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    public static Bundle createEmptyPinBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    public static Bundle createEmptyDataBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    public static Bundle createEmptyPasswordBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Last of the empty-map factories; adding a parameter to one of them changes only that one.
     */
    public static Bundle createEmptyPackBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }
}
