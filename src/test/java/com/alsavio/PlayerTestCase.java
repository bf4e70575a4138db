/*
 * Helpers shared by the player and cast tests, all built on AppTestCase's waitUntil and advance.
 * The app's data-source calls go through callback(), which stores a successful result in an
 * AtomicReference that waitUntil polls for, and fails the test on onFailed. Tests call startApp,
 * then login, then entitlement. An H.264 decoder is registered before every test, and the player
 * checks read the ExoPlayer inside an ExoplayerView.
 */
package com.alsavio;

import com.fennofen.mioott.AppTestCase;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;

import android.app.Activity;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the player and cast tests: what the app's start loads (client config, device type), a
 * user signed in the way the app's e-mail login does it, the entitlement call the detail pages make, and
 * looks at the players.
 */
public abstract class PlayerTestCase extends AppTestCase {

    /** The test device has an H.264 decoder, as a real one does (the backend's streams are H.264). */
    @Before
    public void installVideoDecoder() {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel4;
        // Registers codec info listing AVC at 1920x1080, baseline profile, level 4, so decoder
        // selection finds a match.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        // The shadow codec copies each input buffer to its output unchanged; both buffer sizes are
        // 65536.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));
    }

    /** What the app's start sets before any screen: the phone device type and the client config. */
    protected static void startApp() {
        AppConfig.deviceType = AppConfig.DeviceType.MOB.getValue();
        AppConfig.isOfflineMode = true;
        AtomicReference<Object> done = new AtomicReference<>();
        // done stays null until onSuccess, and waitUntil fails after 30 s if the call never
        // succeeds.
        AppConfig.dataSource.saveScreen(app(), callback(done));
        waitUntil(() -> done.get() != null);
    }

    /** Signs a catalogue user in as the e-mail login does: the login, then the user info it keeps. */
    protected static void login(String email, String password) {
        AtomicReference<Object> login = new AtomicReference<>();
        AppConfig.dataSource.displayFlaggedMessage(app(), callback(login), true, email, password);
        waitUntil(() -> login.get() != null);
        LoginInfoBean bean = (LoginInfoBean) login.get();
        AtomicReference<Object> info = new AtomicReference<>();
        // The user info is fetched with the user id from the login result, so the two calls must
        // run in this order.
        AppConfig.dataSource.openMessage(app(), callback(info), bean.getUserId());
        waitUntil(() -> info.get() != null);
        UserInfoBean user = (UserInfoBean) info.get();
        // The user id and e-mail are set on the bean before it is stored; resetState clears it
        // again.
        user.setUserId(bean.getUserId());
        user.setEmail(email);
        AppConfig.userInfoBean = user;
    }

    /** The stream of an item, from the entitlement call (CheckAssetEntitlementTask) the detail pages make. */
    protected static StreamingInfoVO entitlement(String itemId, String type) {
        AtomicReference<Object> info = new AtomicReference<>();
        AppConfig.dataSource.hideMessageFlagged(app(), callback(info), itemId, type, false);
        waitUntil(() -> info.get() != null);
        return (StreamingInfoVO) info.get();
    }

    /** A screen to launch players from, as the app's screens do. */
    protected static Activity host() {
        // Each call builds a new FragmentActivity and takes it through create, start and resume
        // with setup().
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    static ResultCallback callback(AtomicReference<Object> result) {
        return new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // A success with no result is stored as Boolean.TRUE, so waitUntil's non-null
                // check still ends.
                result.set(o == null ? Boolean.TRUE : o);
            }

            @Override
            public void onFailed(Object o) {
                // The AssertionError is thrown on the thread that delivers the failure.
                throw new AssertionError("call failed: " + o);
            }
        };
    }

    /** The stream address the backend hands out for an item: on its TLS side. */
    protected static String stream(String itemId) {
        // For m201 this is httpsUrl() followed by "stream/m201/manifest.mpd".
        return backend.httpsUrl() + "stream/" + itemId + "/manifest.mpd";
    }

    /** The stream the view's player has prepared (the main source of its media). */
    protected static String playing(ExoplayerView view) {
        SimpleExoPlayer player = view.getPlayer();
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        // Null when there is no player, no current item or no playback properties, so a comparison
        // with stream() fails instead of throwing.
        return item == null || item.playbackProperties == null ? null : item.playbackProperties.uri.toString();
    }

    /**
     * Waits until the view's player is READY on the one rendition the app pins at its first READY
     * (ExoplayerView.onPlayerStateChanged) and done loading: the state that stays. The first READY, on
     * the adaptive choice, is followed by another buffering for the pinned rendition.
     */
    protected static void waitReady(ExoplayerView view) {
        waitPlaying(() -> {
            SimpleExoPlayer p = view.getPlayer();
            return p != null && p.getPlaybackState() == Player.STATE_READY && !p.isLoading()
                    && p.getCurrentTrackSelections().get(0) instanceof FixedTrackSelection;
        });
    }

    /** As waitUntil, but the clock moves on too, which ExoPlayer's playback thread runs by. */
    protected static void waitPlaying(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll moves the main looper's clock 50 ms before checking, while the 30 s limit
            // of waitUntil is still real time.
            advance(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Clicks the nearest clickable ancestor of the shown text, as a tap on it would. */
    protected static void tapText(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text);
        // Walks up until a view has a click listener; it assumes such a view exists between the
        // text and the root.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View findText(View v, String text) {
        // The search is depth-first with children in order, so the first shown TextView whose
        // characters equal the text wins; contentEquals also matches styled text.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
