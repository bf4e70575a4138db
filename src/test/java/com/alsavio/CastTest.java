/*
 * Tests Cast playback from the phone. castAMovie runs before each test: it installs the packages
 * Cast needs, connects a session from the home screen and plays a movie until the receiver has
 * media. It leaves the session manager, the paused home controller, the entitlement used and the
 * started MovieExoplayer in fields for the tests. Tests that look at the mini controller first
 * finish that player, resume home and wait for the controller to show. receiver() reads the
 * current session on every call, so it needs a connected session.
 */
package com.alsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import com.fennofen.mioott.model.CustomData;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.view.view.phone.AcOttMainPhone;
import com.fennofen.play.R;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Chromecast through the Cast stand-in's simulated receiver: a movie handed to the receiver
 * with its custom data, the home screen's mini controller (title, play/pause) and the tap that brings the
 * movie back to the phone at the receiver's position.
 */
public class CastTest extends PlayerTestCase {

    private SessionManager sessions;
    private ActivityController<AcOttMainPhone> home;
    private StreamingInfoVO info;
    private MovieExoplayer player;

    /**
     * The device has Google Play services and the Play Store, signed as on a real device (with the
     * certificate the Play services library accepts), so the app offers Cast. A cast session is started
     * from home, then the movie is played.
     */
    @Before
    public void castAMovie() throws Exception {

        // The client config and a signed-in user are in place before the entitlement call and the
        // player need them.
        startApp();
        login("alice@example.com", "alice123");
        // The certificate comes from a private static array in the Play services library, read by
        // reflection; the bytes of its first entry become the Signature.
        Field certs = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
        install("com.google.android.gms", 201516000, google);
        install("com.android.vending", 1, google);
        home = Robolectric.buildActivity(AcOttMainPhone.class).setup();
        sessions = CastContext.getSharedInstance(app()).getSessionManager();
        // The session connects asynchronously; waitUntil idles the main looper until it is
        // connected and fails after 30 s.
        sessions.startSession();
        waitUntil(() -> sessions.getCurrentCastSession() != null && sessions.getCurrentCastSession().isConnected());

        info = entitlement("m201", "Movie");
        CommonUtils.playMovie(home.get(), info, "The Long Road", "m201", "Movie", backend.url() + "img/m201.png", "", "Cinema One");
        // Pausing home puts it behind the player, which next() then builds from the started
        // intent.
        home.pause();
        player = (MovieExoplayer) next();
        waitUntil(() -> receiver().getMediaInfo() != null);
    }

    private static void install(String packageName, int versionCode, Signature signature) {
        PackageInfo p = new PackageInfo();
        p.packageName = packageName;
        p.versionCode = versionCode;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = packageName;
        p.applicationInfo.enabled = true;
        // Each package gets a single signature on an enabled application and is registered with
        // Robolectric's package manager.
        p.signatures = new Signature[]{signature};
        shadowOf(app().getPackageManager()).installPackage(p);
    }

    private RemoteMediaClient receiver() {
        return sessions.getCurrentCastSession().getRemoteMediaClient();
    }

    @Test
    public void movieGoesToTheReceiverWithItsCustomDataAndTheMiniControllerShowsIt() {
        MediaInfo media = receiver().getMediaInfo();
        // The custom data is parsed back with the app's CustomData model, so the checks read the
        // fields under the app's own names.
        CustomData data = CustomData.getObjectFromJson(media.getCustomData().toString());
        assertEquals("Movie", data.getStreamType());
        assertEquals("m201", data.getContentId());
        assertEquals("The Long Road", data.getTitle());
        assertTrue(data.getSessionToken().startsWith("ut-"));
        // The expected URL is the license URL with the KID as a query parameter; for example,
        // ".../lic" and KID "k1" give ".../lic?KID=k1".
        assertEquals(info.getLicenseURL() + "?KID=" + info.getKID(), data.getLicenseUrl());
        assertEquals(stream("m201"), data.getStreamingURL());
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.getStreamType());
        assertTrue(receiver().isPlaying());
        // The player shows its cast page instead of the local video.
        assertEquals(View.VISIBLE, player.rlChromeCastPage.getVisibility());
        assertEquals("Connected to Chromecast", player.tvConnectTo.getText().toString());

        player.finish();
        home.resume();
        // waitUntil polls here because the controller appears asynchronously after the resume.
        waitUntil(() -> home.get().findViewById(R.id.ly_cast_mini).isShown());
        assertEquals("The Long Road", ((TextView) home.get().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void miniControllerPlayPauseChangesTheReceiver() {
        player.finish();
        home.resume();
        waitUntil(() -> home.get().findViewById(R.id.ly_cast_mini).isShown());
        View playPause = home.get().findViewById(R.id.img_cast_start_pause);

        playPause.performClick();
        assertFalse(receiver().isPlaying());
        // With the receiver paused, five more seconds of clock leave its approximate position
        // unchanged.
        long paused = receiver().getApproximateStreamPosition();
        advance(Duration.ofSeconds(5));
        assertEquals(paused, receiver().getApproximateStreamPosition());

        playPause.performClick();
        assertTrue(receiver().isPlaying());
    }

    @Test
    public void miniControllerTapBringsTheMovieBackAtTheReceiversPosition() {
        player.finish();
        home.resume();
        waitUntil(() -> home.get().findViewById(R.id.ly_cast_mini).isShown());
        // (within the backend stream's 24 s)
        advance(Duration.ofSeconds(12));
        long position = receiver().getApproximateStreamPosition();

        home.get().findViewById(R.id.ly_cast_mini).performClick();
        Intent started = shadowOf(app()).peekNextStartedActivity();
        // The position travels in whole seconds: 12 345 ms becomes "12", so the new player starts
        // at 12 000 ms, as the next assertions check.
        assertEquals(String.valueOf(position / 1000), started.getStringExtra("BUNDLE_PLAY_POS"));
        assertEquals(info.getLicenseURL() + "?KID=" + info.getKID(), started.getStringExtra("BUNDLE_KEY_DELIVERY_URL"));
        MovieExoplayer back = (MovieExoplayer) next();
        // The stream address comes back from the custom data, in the https form the receiver was given.
        assertEquals(stream("m201"), playing(back.exoPlayerView));
        assertEquals(position / 1000 * 1000, back.exoPlayerView.getCurrentPosition());

        // The receiver keeps the same movie; when the session ends, the phone plays on from there.
        long atEnd = receiver().getApproximateStreamPosition();
        // atEnd is read first, since receiver() needs the current session that this call ends.
        sessions.endCurrentSession(true);
        // waitReady lets the clock run until the phone's player settles before its position is
        // compared.
        waitReady(back.exoPlayerView);
        assertEquals(View.VISIBLE, back.exoPlayerView.getVisibility());
        assertTrue(back.exoPlayerView.getCurrentPosition() >= atEnd);
    }
}
