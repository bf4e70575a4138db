/*
 * Firebase messaging service that turns incoming push messages into notifications and forwards
 * refreshed tokens for registration. onMessageReceived collects title, body and action fields from
 * the data payload, falling back to the notification payload, and passes them to launchTarget when
 * AppConfig.isAnalyticsEnabled is set. While the app is running, launchTarget builds an intent for
 * the matching movie, package or web screen and posts it through showNotification. Series and
 * channel actions are handed to callbacks instead. showNotification creates the channel on Android
 * 8.0 and later and posts each message under its own random id.
 */
package com.fennofen.mioott.presenter.service.GCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.view.view.phone.AcOttMovieDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageGenrePhone;
import com.fennofen.mioott.view.view.phone.AcWebView;
import com.fennofen.mioott.view.view.tablet.AcOttMovieDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageGenreTablet;
import com.fennofen.play.R;

public class MyGcmListenerService extends FirebaseMessagingService {

    /**
     * Same object as this; used as the Context for the pending intent and for enqueueWork.
     */
    Context context = this;
    // Channel ID for the notifications posted by this service.
    private String channelId = "cast_notification_channel";

    private void createNotificationChannel(NotificationManager mNotificationManager) {
        NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
        // These settings apply only when the channel is first created; an existing channel keeps
        // the settings it was created with.
        if (channel == null) {
            String channelName = getResources().getString(R.string.app_name);
            channel =
                    new NotificationChannel(
                            channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.canBypassDnd();
            channel.setLightColor(Color.RED); //set color of the notification light
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    private void launchTarget(String from, String message, String contentTitle, String advertisementId, String actionId, String actionType, String actionName, Boolean isAppRunning) {
        // When the app is not running, nothing is shown for the message.
        if (!isAppRunning) {
            return;
        }

        Intent intent;
        Bundle mBundle;
        // The match is case-sensitive; an empty action name, the default when the key is absent,
        // reaches the final branch and returns.
        if (actionName.equals("Movie")) {
            intent = new Intent();
            mBundle = new Bundle();
            // AppConfig.isRefreshRequired selects the tablet screen, otherwise the phone screen.
            intent.setClass(MyGcmListenerService.this, AppConfig.isRefreshRequired ? AcOttMovieDetailTablet
                    .class : AcOttMovieDetailPhone.class);
            mBundle.putString("movieId", actionId);
            mBundle.putString(AppConfig.notificationIdKey, advertisementId);
        } else if (actionName.equals("Series")) {
            // Series and Channel actions post nothing here; the lookup goes to a callback that
            // receives the id, notification id, title and message.
            AppConfig.dataSource.hideTitledMessage(this, new MovieSeriesCallback(this, actionId, advertisementId, contentTitle, message), actionId, "");
            return;
        } else if (actionName.equals("Package")) {
            intent = new Intent();
            mBundle = new Bundle();
            // A "Yes" group-by opens the genre screen, otherwise, or for a package missing from
            // packagesById, the detail screen. isRefreshRequired picks the tablet or phone variant.
            intent.setClass(MyGcmListenerService.this, AppConfig.packagesById.get(actionId) != null && "Yes".equalsIgnoreCase(AppConfig.packagesById.get(actionId).getPackageGroupBy()) ? AppConfig
                    .isRefreshRequired ? AcOttPackageGenreTablet.class : AcOttPackageGenrePhone.class : AppConfig
                            .isRefreshRequired ? AcOttPackageDetailTablet.class : AcOttPackageDetailPhone.class);
            mBundle.putString(AppConfig.notificationIdKey, advertisementId);
            mBundle.putString("packageId", actionId);
        } else if (actionName.equals("URL")) {
            intent = new Intent();
            mBundle = new Bundle();
            intent.setClass(MyGcmListenerService.this, AcWebView.class);
            mBundle.putString(AcWebView.webPageUrlKey, actionId);
            mBundle.putString(AcWebView.titleKey, "CAST");
            mBundle.putString(AppConfig.notificationIdKey, advertisementId);
        } else if (actionName.equals("Channel")) {
            CommonUtils.dispatchToServiceFlag(this, new StreamingInfoCallback(this, actionId, advertisementId, contentTitle, message), actionId, "CHANNEL", false);
            return;
        } else {
            return;
        }

        intent.putExtras(mBundle);
        // A request code of its own per message, so an earlier pending intent with other extras is not reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 1000000), intent, PendingIntent.FLAG_ONE_SHOT);
        showNotification(pendingIntent, contentTitle, message);
    }

    public void showNotification(PendingIntent pendingIntent, String contentTitle, String message) {
        // Random id below 1000000, so each message normally adds its own notification instead of
        // replacing the last one.
        int m = (int) (Math.random() * 1000000);
        NotificationManager notificationManager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; older versions ignore the builder's
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.mipmap.cast_application_icon);
        notificationBuilder.setColor(Color.RED);
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);

        notificationBuilder.setSound(defaultSoundUri);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        notificationBuilder.setStyle(bigTextStyle);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(m, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Boolean isAppRunning = CommonUtils.isAppRunning(this, "com.fennofen.play");
        String contentTitle = "";
        String bodyMessage = "";
        // A non-empty "dataMessage" is used as the body. Only if it is empty are the notification
        // body and title used. A non-empty "dataTitle" overrides the title either way, so
        // dataTitle "A" with notification title "B" gives "A".
        if (!TextUtils.isEmpty((String) message.getData().get("dataMessage"))) {
            bodyMessage = (String) message.getData().get("dataMessage");
        } else if ((message.getNotification() != null) && (!TextUtils.isEmpty(message.getNotification().getBody()))) {
            bodyMessage = message.getNotification().getBody();
            contentTitle = message.getNotification().getTitle();
        }
        if (!TextUtils.isEmpty((String) message.getData().get("dataTitle")))
            contentTitle = (String) message.getData().get("dataTitle");
        String notificationId = "";
        if (!TextUtils.isEmpty((String) message.getData().get("dataId")))
            notificationId = (String) message.getData().get("dataId");
        String actionId = "";
        if (!TextUtils.isEmpty((String) message.getData().get("actionId")))
            actionId = (String) message.getData().get("actionId");
        String actionType = "";
        if (!TextUtils.isEmpty((String) message.getData().get("actionName")))
            actionType = (String) message.getData().get("actionName");
        // The local actionName comes from the "actionType" key and actionType from "actionName";
        // launchTarget branches on actionName, so the "actionType" key selects the target.
        String actionName = "";
        if (!TextUtils.isEmpty((String) message.getData().get("actionType")))
            actionName = (String) message.getData().get("actionType");

        // With AppConfig.isAnalyticsEnabled false, messages are parsed but nothing is launched or
        // shown.
        if (AppConfig.isAnalyticsEnabled) {
            this.launchTarget(message.getFrom(), bodyMessage, contentTitle, notificationId, actionId,
                    actionType, actionName, isAppRunning);
        }
    }


    @Override
    public void onNewToken(String deviceId) {

        Intent intent = new Intent(this, RegistrationIntentService.class);
        intent.putExtra("token", deviceId);
        // Pass the new token on to the registration service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 background services cannot be started freely, so the work goes
            // through JobIntentService; older versions start the service directly.
            RegistrationIntentService.enqueueWork(context, intent);
        } else {
            startService(intent);
        }
    }
}
