/*
 * Shared setup for the download tests: before each test it loads the config, signs in by email and
 * password, runs openMessage with the user id and grants storage permission. Every screen opened
 * through open is tracked, and leaveScreens destroys any that are still alive after each test, so
 * their timers and local servers don't reach into the next test. row, folder, listRow and text
 * read the database row, download folder and list rows the tests assert on. holdLicenceRequest
 * blocks the shared serial AsyncTask executor until the test releases it.
 */
package com.fennofen.mioott.util;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.fennofen.mioott.AppTestCase;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.LoginInfoBean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

/** What the download tests share: the start's settings, a signed-in user, the download folder and its rows. */
public abstract class DownloadsTestCase extends AppTestCase {

    /**
     * The toast text the download's licence failure path shows, compared with the latest toast.
     */
    static final String LICENCE_FAILED = "Failed to get license, please try again later.";

    /** Waits for a data call and gives what it handed its callback (null on failure). */
    static Object call(Consumer<ResultCallback> start) {
        // result[1] stays null until an answer arrives, then holds true or false; only result[0]
        // is returned, so a failure and a null success both come back as null.
        Object[] result = {null, null};
        start.accept(new ResultCallback() {
            @Override public void onSuccess(Object o) { result[0] = o; result[1] = true; }
            @Override public void onFailed(Object o) { result[1] = false; }
        });
        waitUntil(() -> result[1] != null);
        return result[0];
    }

    /** As AcMainLoading/AcLoading leave the app on a phone (tablet tests set isRefreshRequired), signed in as Alice. */
    @Before
    public void startSignedIn() {
        AppConfig.isOfflineMode = true;
        AppConfig.isRefreshRequired = false;
        AppConfig.deviceType = AppConfig.DeviceType.MOB.getValue();
        // The config loads before the sign-in, because the sign-in call depends on the settings it
        // sets.
        call(r -> AppConfig.dataSource.saveScreen(app(), r));
        LoginInfoBean login = (LoginInfoBean) call(r -> AppConfig.dataSource.displayFlaggedMessage(app(), r, true,
                "alice@example.com", "alice123"));
        // Takes the user id from the login result, so a failed sign-in stops the setup here.
        call(r -> AppConfig.dataSource.openMessage(app(), r, login.getUserId()));
        // Granted so the download code can write the manifest and segments under the base folder.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Controllers of every screen this test opened, in order, so the teardown can reach them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen as the app does; the test's end leaves it (so its refresh timer and local server stop). */
    <T extends Activity> T open(Class<T> type, android.content.Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible, as a
        // launched screen would be.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Opens the screen the app asked for last. */
    Activity openNext() throws ClassNotFoundException {
        android.content.Intent i = shadowOf(app()).getNextStartedActivity();
        // Builds the screen named by the last intent the app started and passes that intent on, so
        // its extras arrive as the app set them.
        return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    /** Leaves a screen as the user does: it is paused, stopped and destroyed. */
    void leave(Activity screen) {
        // Matches by identity and skips destroyed screens, so leaving a screen twice, once in the
        // test and once in teardown, does nothing the second time.
        screens.stream().filter(c -> c.get() == screen && !screen.isDestroyed()).forEach(c -> c.pause().stop().destroy());
    }

    @After
    public void leaveScreens() {
        screens.forEach(c -> leave(c.get()));
    }

    /** Holds back the app's next serial task (a download's licence request) until the returned latch is counted down. */
    static CountDownLatch holdLicenceRequest() {
        CountDownLatch licenceServer = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, so this waiting task keeps every later serial
        // task queued until the latch is counted down.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                licenceServer.await();
            } catch (InterruptedException e) {
                // An interrupt is rethrown as AssertionError on the executor thread, not on the
                // test thread.
                throw new AssertionError(e);
            }
        });
        return licenceServer;
    }

    /** The folder a download of this item writes to. */
    static File folder(String itemId) {
        // The path is plain string joining; for example a base dir ending in '/' gives that dir,
        // then video/e3011.
        return new File(new FileUtil().getBaseDir() + "video/" + itemId);
    }

    static DownloadVO row(String itemId) {
        // Gives null once the row is gone, which the tests wait for after the licence failure.
        return DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(app()), itemId);
    }

    /** Row i of a list screen, laid out as the list shows it. */
    static View listRow(Activity a, int id, int i) {
        ListView list = a.findViewById(id);
        // Builds a new view each call, so it shows the adapter's current data.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
