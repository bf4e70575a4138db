/*
 * Job-queue service that handles a new messaging token. onHandleWork stores the token in
 * AppConfig.userId and in preferences, sends it to the server through AppConfig.dataSource when
 * needed, and subscribes to topics. Whatever happens, it ends with a local "registrationComplete"
 * broadcast.
 */
package com.fennofen.mioott.presenter.service.GCM;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.google.firebase.messaging.FirebaseMessaging;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;

public class RegistrationIntentService extends JobIntentService {

    /**
     * Assigned at the start of onHandleWork; sendTokenToServer reads it, so it must be set first.
     */
    static PrefManager preferences;

    public static void enqueueWork(Context context, Intent work) {
        // Fixed job id 405 for this service's work queue.
        JobIntentService.enqueueWork(context, RegistrationIntentService.class, 405, work);
    }

    /**
     * Sends the token to the server unless it has already been sent.
     *
     * @param gcmToken The new token.
     */
    private void sendTokenToServer(final String gcmToken) {
        boolean hasSend = preferences.getBoolean2("sentTokenToServer", false);
        timber.log.Timber.d("hasSend:" + hasSend);
        // Sends only while the "sentTokenToServer" flag is false and a user id is known;
        // TokenSentCallback receives the result.
        if (!hasSend) {
            if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
                AppConfig.dataSource.displayMessageFlagged(getApplicationContext(), new TokenSentCallback(this), AppConfig.userInfoBean.getUserId
                        (), gcmToken, CommonUtils.readOfflineFlag(preferences));
            }
        }
    }

    private void subscribeTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        FirebaseMessaging.getInstance().subscribeToTopic("AND");
        Logger.log("REGISTER_GENERAL_TOPIC", "register general topic");


        // The "news" and "AND" topics are always subscribed; package topics also need a logged-in
        // user and at least one subscribed package.
        if (!AppConfig.isUserLoggedIn() || AppConfig.subscribedPackages.size() == 0) {
            return;
        }

        for (SubscribedPackageInfoVO pc : AppConfig.subscribedPackages) {
            FirebaseMessaging.getInstance().subscribeToTopic(pc.getPackageId());
        }
    }


    @Override
    protected void onHandleWork(Intent intent) {
        try {
            preferences = PrefManager.getInstance(this);

            String gcmToken = intent.getStringExtra("token");
            AppConfig.userId = gcmToken;
            Logger.log("GCMTOKEN", "token received");


            preferences.putString2(AppConfig.gcmTokenKey, AppConfig.userId);

            sendTokenToServer(gcmToken);

            // Subscribe to topic channels
            subscribeTopics();

        } catch (Exception e) {
            // Any failure in the steps above clears the sent flag, so a later token triggers
            // another send.
            Log.d("RegIntentService", "Failed to complete token refresh", e);
            preferences.putBoolean2("sentTokenToServer", false);
        }

        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // Sent after success and failure alike.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }


}
