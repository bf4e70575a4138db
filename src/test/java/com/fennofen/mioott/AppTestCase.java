/*
 * Base class that every Robolectric test extends. A backend is obtained once per class through
 * Backend.shared(). Before each test, a default TLS socket factory trusting only the backend's
 * certificate is set, and the backend store and app singletons are reset; after each test,
 * AsyncTask's pool is drained. The static helpers drive the main looper: waitUntil idles it in
 * real time, advance moves its clock, and launch and next build activities through setup().
 */
package com.fennofen.mioott;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.fennofen.mioott.util.AppConfig;
import com.google.android.gms.cast.framework.CastContext;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.security.KeyStore;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import backend.Backend;

/**
 * Base of the app's Robolectric tests: the replacement backend runs in-process and the app points at it
 * (mioott.server), on a device that has the backend's certificate installed (its streams are on https).
 * Each test class runs in its own JVM; each test starts from a logged-out app and a freshly loaded
 * backend store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.shared();
    }

    /**
     * The device trusts the backend's self-signed certificate, as one with it installed does; its TLS is
     * the platform's (Conscrypt, which Robolectric puts first for each test).
     */
    @Before
    public void installCertificate() throws Exception {
        KeyStore installed = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) makes an empty key store, so the backend's certificate is the only one
        // the factory trusts.
        installed.load(null, null);
        installed.setCertificateEntry("backend", Backend.certificate());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(installed);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        // This is set for every HttpsURLConnection opened afterwards, before any test code runs.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @Before
    public void resetState() throws Exception {
        backend.store().reset();
        // App singletons built from an earlier test's Application.
        clearStatic("com.fennofen.mioott.util.PrefManager", "instance", "preferences");
        clearStatic("com.fennofen.mioott.core.storage.DownloadDbHelper", "instance", "database");
        AppConfig.userInfoBean = null;
        CastContext.reset();
    }

    /**
     * The background tasks a test started finish, and their results reach the screens, within that
     * test (up to 1 s: the Facebook SDK keeps one task of the pool waiting for a service), so none
     * lands in the next test.
     */
    @After
    public void finishBackgroundWork() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.nanoTime() + Duration.ofSeconds(1).toNanos();
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while ((pool.getActiveCount() > 0 || pool.getQueue().size() > 0) && System.nanoTime() < end);
        // One more idle delivers results posted by the last tasks after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper and lets background tasks work until the condition holds (30 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, and the sleep between rounds lets
            // background threads run; the limit is real time, not the looper's clock.
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) fail("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the app's clock on (timers and delayed messages of the main looper run). */
    protected static void advance(Duration d) {
        // Runs what is scheduled on the main looper within d; for example, a message delayed 3 s
        // runs on an advance of 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // A null intent becomes an explicit intent for type.
        ActivityController<T> c = Robolectric.buildActivity(type, intent == null ? new Intent(app(), type) : intent);
        return c.setup().get();
    }

    /** The next activity the app started, as a running activity. */
    protected static Activity next() {
        // getNextStartedActivity takes the intent off the queue, so each call builds a later
        // activity; the activity class comes from the intent's component.
        Intent i = shadowOf(app()).getNextStartedActivity();
        if (i == null) fail("no activity was started");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            return Robolectric.buildActivity(type, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void clearStatic(String className, String... fields) throws Exception {
        Class<?> c = Class.forName(className);
        for (String name : fields) {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            // This only works on static fields, since null is passed as the target; a primitive
            // field would throw.
            f.set(null, null);
        }
    }
}
