/*
 * Drives the inbox screens, the notification detail screen, the push listener service, the token
 * registration work and the programme guide alarm through Robolectric against the test backend.
 * signIn is the shared setup: it loads the config, signs in with the backend's user key, runs a
 * dispatch with the user id, then saves the key and the user info to preferences so the screens
 * find a signed-in user. await turns each callback-based data call into a blocking one that
 * returns null on failure. AppConfig.isRefreshRequired is reset before every test and picks the
 * tablet or phone device type inside signIn, so the tablet test must set it before signing in.
 * push sets the analytics toggle before each message and returns every notification posted so far.
 */
package com.fennofen.mioott.presenter.service.GCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennofen.mioott.AppTestCase;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.EpgRefreshScheduler;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.view.AcNotification;
import com.fennofen.mioott.view.AcNotificationTablet;
import com.fennofen.mioott.view.NotificationDetailActivity;
import com.fennofen.mioott.view.view.phone.AcOttMovieDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageDetailPhone;
import com.fennofen.play.R;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** The inbox and its messages, push messages, the push token and the hourly programme guide refresh. */
public class NotificationsTest extends AppTestCase {

    /**
     * The backend user every signed-in test acts as; its inbox holds the two messages the tests
     * expect.
     */
    private static final String ALICE = "u1001";

    @Before
    public void startFirebase() {
        // Reset here because signIn reads it to choose the device type, and the tablet test sets
        // it to true.
        AppConfig.isRefreshRequired = false;
        // What the system does with the manifest's provider before the app starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.fennofen.play.firebaseinitprovider");
    }

    /** Waits for one data source call to answer; returns what it answered (null when it failed). */
    public static Object await(java.util.function.Consumer<ResultCallback> call) {
        // Slot 0 keeps the success value and slot 1 marks completion, so a failure still ends the
        // wait but makes await return null.
        Object[] out = new Object[2];
        call.accept(new ResultCallback() {
            @Override public void onSuccess(Object o) { out[0] = o; out[1] = "done"; }
            @Override public void onFailed(Object o) { out[1] = "done"; }
        });
        // Waits on the completion slot only, because a successful call may still hand back null.
        waitUntil(() -> out[1] != null);
        return out[0];
    }

    /** Loads the client config and signs the user in with the user key, as the app's start does, and keeps the user. */
    public static void signIn(String userId) {
        AppConfig.isOfflineMode = true;
        // isRefreshRequired true selects TAB, otherwise MOB; the value is set before any of the
        // data calls below run.
        AppConfig.deviceType = (AppConfig.isRefreshRequired ? AppConfig.DeviceType.TAB : AppConfig.DeviceType.MOB).getValue();
        await(cb -> AppConfig.dataSource.saveScreen(app(), cb));
        // Takes the key from the backend store, so the AUTO sign-in uses the credential the
        // backend holds for this user.
        String key = backend.store().user(userId).userKey;
        // await returns null on failure, so a refused sign-in fails the test right here instead of
        // in a later screen.
        assertNotNull(await(cb -> AppConfig.dataSource.displayFlaggedMessageFull(app(), cb, true, userId, key, "", "AUTO", "", "")));
        assertNotNull(await(cb -> CommonUtils.dispatchToService(app(), cb, userId)));
        // Saved only after every call above succeeded; saveUserInfo persists
        // AppConfig.userInfoBean as those calls filled it, which is what later screens read back.
        PrefManager.getInstance(app()).putString2(AppConfig.userKeyPrefKey, key);
        CommonUtils.saveUserInfo(PrefManager.getInstance(app()), AppConfig.userInfoBean);
    }

    private static TextView row(ListView list, int position) {
        // Builds a new row view from the adapter each time, so its state reflects the adapter's
        // data at the moment of the call.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title);
    }

    @Test
    public void inboxListsMessagesAndATapMarksOneReadAndShowsIt() {
        signIn(ALICE);
        AcNotification inbox = launch(AcNotification.class, null);
        ListView list = inbox.findViewById(R.id.lv_notifications);
        // u1001 has two messages, and the first one is still unread at this point.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("New this week: Paper Planes", row(list, 0).getText().toString());
        // The unread message is drawn bold; the read flag checked after the tap is what changes
        // that.
        assertEquals(Typeface.BOLD, row(list, 0).getTypeface().getStyle());

        // The list's click handler gets a null view, so it must work from the position alone.
        list.performItemClick(null, 0, 0);
        assertTrue(AppConfig.userInfoBean.getInBoxNotifications().get(0).getRead());
        NotificationDetailActivity detail = (NotificationDetailActivity) next();
        TextView title = detail.findViewById(R.id.tv_title);
        // The detail title fills in asynchronously, so the test waits for it before comparing.
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("New this week: Paper Planes", title.getText().toString());
        WebView body = detail.findViewById(R.id.wv_body);
        // The body goes into the WebView through loadDataWithBaseURL, so the test checks the
        // markup handed to it rather than rendered text.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<b>Paper Planes</b>"));
        // The tap also reports the read to the backend, which records n501 for the user.
        assertTrue(backend.store().readNotifications(ALICE).contains("n501"));
    }

    @Test
    public void movieMessageImageOpensTheMoviePage() {
        signIn(ALICE);
        // Opens the detail screen directly with the message id, without going through the inbox.
        Intent intent = new Intent(app(), NotificationDetailActivity.class).putExtra("notification_id", "n501");
        NotificationDetailActivity detail = launch(NotificationDetailActivity.class, intent);
        View image = detail.findViewById(R.id.iv_notification);
        // The image becomes visible only once the message has loaded, and a click before then
        // would not reach the movie link.
        waitUntil(() -> image.getVisibility() == View.VISIBLE);

        image.performClick();
        // The click starts the movie screen, and n501's target m203 travels as the movieId extra.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(AcOttMovieDetailPhone.class.getName(), started.getComponent().getClassName());
        assertEquals("m203", started.getStringExtra("movieId"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletInboxShowsTheFirstMessageThenTheTappedOne() {
        // Set before signIn so the sign-in uses the tablet device type; the sw600dp qualifier
        // gives the tablet layout.
        AppConfig.isRefreshRequired = true;
        signIn(ALICE);
        AcNotificationTablet inbox = launch(AcNotificationTablet.class, null);
        View detail = inbox.findViewById(R.id.fg_notification_detail);
        // The tablet inbox fills its detail pane with the first message without any tap.
        waitUntil(() -> "New this week: Paper Planes".contentEquals(((TextView) detail.findViewById(R.id.tv_title)).getText()));

        ((ListView) inbox.findViewById(R.id.lv_notifications)).performItemClick(null, 1, 1);
        waitUntil(() -> "Try the Kids Pack".contentEquals(((TextView) detail.findViewById(R.id.tv_title)).getText()));
        // Tapping position 1 marks the second message read and replaces the pane's title.
        assertTrue(AppConfig.userInfoBean.getInBoxNotifications().get(1).getRead());
    }

    private static List<Notification> push(boolean toggleOn, String type, String id) {
        AppConfig.isAnalyticsEnabled = toggleOn;
        // dataTitle is built as type, a space and id, so pushing "Movie" with "m204" gives the
        // title "Movie m204" that the test compares with the target's movieId.
        RemoteMessage message = new RemoteMessage.Builder("100000000001@gcm.googleapis.com")
                .addData("dataTitle", type + " " + id).addData("dataMessage", "Now in the Movie Pack.")
                .addData("dataId", "n501").addData("actionType", type).addData("actionId", id).build();
        // A new service instance handles each message, but the notification manager is shared, so
        // the second push returns both notifications.
        Robolectric.buildService(MyGcmListenerService.class).create().get().onMessageReceived(message);
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushMessagesWithTheToggleOnPostNotificationsThatOpenTheirTargets() {
        push(true, "Movie", "m203");
        List<Notification> posted = push(true, "Movie", "m204");
        assertEquals(2, posted.size());
        for (Notification n : posted) {
            // The notification's PendingIntent keeps the intent it was made from, which shows the
            // screen and extras a tap would open.
            Intent target = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(AcOttMovieDetailPhone.class.getName(), target.getComponent().getClassName());
            assertEquals("Movie " + target.getStringExtra("movieId"), shadowOf(n).getContentTitle().toString());
            // Every push here sends dataId n501, and it comes back under the app's notification id
            // key.
            assertEquals("n501", target.getStringExtra(AppConfig.notificationIdKey));
        }
    }

    @Test
    public void packagePushBeforeThePackagesAreLoadedOpensThePackagePage() {
        // No package data has been loaded in this test, and a package push still targets the
        // package detail screen with P300.
        Intent target = shadowOf(push(true, "Package", "P300").get(0).contentIntent).getSavedIntent();
        assertEquals(AcOttPackageDetailPhone.class.getName(), target.getComponent().getClassName());
        assertEquals("P300", target.getStringExtra("packageId"));
    }

    @Test
    public void pushMessageWithTheToggleOffPostsNothing() {
        // With isAnalyticsEnabled false, the service posts no notification at all.
        assertEquals(0, push(false, "Movie", "m203").size());
    }

    @Test
    public void newTokenIsSentToTheBackendForASignedInUser() {
        backend.store().grantPackage(ALICE, "P100");   // the sign-in subscribes its package topic too
        signIn(ALICE);
        Robolectric.buildService(MyGcmListenerService.class).create().get().onNewToken("fcm-token-1");
        android.app.job.JobScheduler jobs = (android.app.job.JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The new token is not sent from the listener itself: it queues a job, and the test
        // expects that job under this id.
        assertNotNull(jobs.getPendingJob(405));

        // The job scheduler's part: the service runs the queued work.
        Robolectric.buildService(RegistrationIntentService.class).create().get()
                .onHandleWork(new Intent().putExtra("token", "fcm-token-1"));
        // The registration work sends the token asynchronously, so the test waits for the backend
        // to record it and then for the sent flag in preferences.
        waitUntil(() -> backend.store().pushTokens(ALICE).contains("fcm-token-1"));
        waitUntil(() -> PrefManager.getInstance(app()).getBoolean2("sentTokenToServer", false));
        assertEquals("fcm-token-1", PrefManager.getInstance(app()).getString2(AppConfig.gcmTokenKey, ""));
    }

    @Test
    public void hourlyEpgAlarmRefreshesTheProgrammeTitles() throws Exception {
        AppConfig.isOfflineMode = true;
        await(cb -> AppConfig.dataSource.saveScreen(app(), cb));
        // Clears the loaded guide so the title lookup starts empty and gives "" for ch101.
        AppConfig.programsByChannel = null;
        assertEquals("", CommonUtils.getProgramTitle("ch101"));

        EpgRefreshScheduler.scheduleEpgRefresh(app(), 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm repeats every hour.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        // Sending the alarm's PendingIntent runs the refresh now instead of after an hour.
        alarm.operation.send();
        waitUntil(() -> !CommonUtils.getProgramTitle("ch101").isEmpty());
        // Any of the four ch101 titles passes, because which programme counts as current depends
        // on the time the test runs.
        assertTrue(List.of("Morning Headlines", "World Report", "Business Today", "Weather Watch")
                .contains(CommonUtils.getProgramTitle("ch101")));
    }
}
