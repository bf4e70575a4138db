/*
 * Tests the parental (R21) PIN flows for a signed-in user against the test backend. enterNewPin
 * opens the PIN screen, waits for its OTP to go out and types the new PIN; the tests then enter
 * the backend's last OTP or a wrong one, or ask for a resend. Other tests send a movie and a
 * series through the PIN gate to their players, and link a TV with an on-screen keypad. The tests
 * read lastSyncTimestamp as the time of the last OTP send: it turns positive once one goes out,
 * and moving it back 61 seconds lets a resend through.
 */
package com.fennofen.mioott.view;

import static com.fennofen.mioott.presenter.service.GCM.NotificationsTest.await;
import static com.fennofen.mioott.presenter.service.GCM.NotificationsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alsavio.MovieExoplayer;
import com.alsavio.SeriesExoplayer;
import com.fennofen.mioott.AppTestCase;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Setting the parental (R21) PIN with an OTP, the R21 gate before playback, and linking a TV. */
public class ParentalControlTest extends AppTestCase {

    /**
     * The backend's seeded user id and the mobile number its OTPs are issued for.
     */
    private static final String ALICE = "u1001", ALICE_MOBILE = "91234567";

    /**
     * Static AppConfig fields outlive a test, so they are cleared here; with lastSyncTimestamp at
     * 0, enterNewPin can wait for it to turn positive.
     */
    @Before
    public void signInAlice() {
        AppConfig.isRefreshRequired = false;
        AppConfig.pendingNotificationAction = null;
        AppConfig.lastSyncTimestamp = 0;
        signIn(ALICE);
    }

    /**
     * Waits until some activity start is queued, then takes it off the queue, so the next call
     * sees the start after it.
     */
    private static Intent nextStarted() {
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Opens parental control as the menu does and enters a new PIN; the backend sends its OTP. */
    private static AcParentalControl enterNewPin(Intent intent, String pin) {
        // A null intent opens the screen as the menu does; a non-null one carries the extras of
        // the screen that sent the user here.
        AcParentalControl screen = launch(AcParentalControl.class, intent);
        View loading = screen.findViewById(R.id.loading_indicator);
        waitUntil(() -> loading.getVisibility() == View.GONE);
        // By the time loading ends, the screen has put the user's mobile number in
        // pendingNotificationAction.
        assertEquals(ALICE_MOBILE, AppConfig.pendingNotificationAction);
        type(screen, R.id.et_password, pin);
        // Typing the PIN triggers the OTP send, and the timestamp turning positive shows it went
        // out, so lastOtp has a value afterwards.
        waitUntil(() -> AppConfig.lastSyncTimestamp > 0);
        return screen;
    }

    @Test
    public void pinSetWithTheBackendsOtpIsStored() {
        AcParentalControl screen = enterNewPin(null, "5678");
        type(screen, R.id.et_otp, backend.store().lastOtp(ALICE_MOBILE));
        screen.findViewById(R.id.btn_next).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("You have successfully updated your Parental Control PIN!", ShadowToast.getTextOfLatestToast());
        assertEquals("5678", backend.store().user(ALICE).r21Pin);
    }

    @Test
    public void wrongOtpShowsInvalidOtp() {
        AcParentalControl screen = enterNewPin(null, "5678");
        // Prefixing "0" yields a code that can never equal the one sent, whatever its digits.
        type(screen, R.id.et_otp, "0" + backend.store().lastOtp(ALICE_MOBILE));
        screen.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid OTP. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The PIN stays at the backend's seeded value.
        assertEquals("1234", backend.store().user(ALICE).r21Pin);
    }

    @Test
    public void resendIsRefusedWithin60Seconds() {
        AcParentalControl screen = enterNewPin(null, "5678");
        String otp = backend.store().lastOtp(ALICE_MOBILE);
        screen.findViewById(R.id.tv_resend_otp).performClick();
        // Within 60 seconds of the first send, the resend is refused with the app's message and no
        // new OTP is issued.
        assertEquals(screen.getString(R.string.msg_accounterror7), ShadowToast.getTextOfLatestToast());
        assertEquals(otp, backend.store().lastOtp(ALICE_MOBILE));

        // Moving the send time back 61 seconds puts it past the 60-second window without running
        // the clock.
        AppConfig.lastSyncTimestamp -= 61_000;
        screen.findViewById(R.id.tv_resend_otp).performClick();
        waitUntil(() -> "New OTP is sent to your mobile number.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void r21MovieAsksForThePinAndOnlyTheRightOneOpensItsPlayer() {
        // The grant gives the user access to m202, so dispatchToServiceFlag returns its streaming
        // info.
        backend.store().grantPackage(ALICE, "P100");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // await turns the callback call into a returned value, here the StreamingInfoVO handed to
        // cb.
        StreamingInfoVO info = (StreamingInfoVO) await(cb -> CommonUtils.dispatchToServiceFlag(detail, cb, "m202", "MOVIE", false));
        // With the "R21" rating, playMovie starts the PIN screen instead of the player.
        CommonUtils.playMovie(detail, info, "Night Harbour", "m202", "MOVIE", "", "R21", "Cinema One");
        Intent asked = nextStarted();
        assertEquals(EnterR21Activity.class.getName(), asked.getComponent().getClassName());
        // The gate is built from the very intent playMovie started, so the extras it forwards to
        // the player are the ones playMovie set.
        EnterR21Activity gate = (EnterR21Activity) Robolectric.buildActivity(EnterR21Activity.class, asked).setup().get();

        // A wrong PIN shows the error and starts nothing; typing the right PIN starts the player
        // with no button press.
        type(gate, R.id.et_password, "9999");
        waitUntil(() -> gate.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        type(gate, R.id.et_password, "1234");
        Intent player = nextStarted();
        assertEquals(MovieExoplayer.class.getName(), player.getComponent().getClassName());
        assertEquals("m202", player.getStringExtra("BUNDLE_ASSET_ID"));
        // The player receives the same asset id and streaming URL that playMovie passed on.
        assertEquals(info.getStreamingURL(), player.getStringExtra("BUNDLE_STREAMING_URL"));
    }

    @Test
    public void seriesSentThroughThePinScreenComesBackToTheSeriesPlayer() {
        ArrayList<EpisodeVO> episodes = new ArrayList<>();
        episodes.add(new EpisodeVO());
        Bundle flat = new Bundle();   // as StreamLaunchCallback hands a series to the PIN screen
        flat.putSerializable("BUNDLE_SERIES_LIST", episodes);
        flat.putString("BUNDLE_ASSET_ID", "e3012");
        flat.putString("BUNDLE_STREAMING_URL", "http://127.0.0.1/stream/e3012.mpd");
        EnterR21Activity gate = launch(EnterR21Activity.class, new Intent(app(), EnterR21Activity.class).putExtras(flat));
        // Forgetting the PIN starts the PIN-setting screen, and its intent is passed on so the
        // series extras travel with it.
        gate.findViewById(R.id.tv_forget_pin).performClick();

        AcParentalControl screen = enterNewPin(nextStarted(), "2468");
        type(screen, R.id.et_otp, backend.store().lastOtp(ALICE_MOBILE));
        screen.findViewById(R.id.btn_next).performClick();
        // Once the OTP is accepted, the series player starts: the flat bundle comes back nested
        // under BUNDLE_SERIES with the same list size, and the asset id stays at the top level.
        Intent player = nextStarted();
        assertEquals(SeriesExoplayer.class.getName(), player.getComponent().getClassName());
        assertEquals(episodes.size(), ((ArrayList<?>) player.getBundleExtra("BUNDLE_SERIES").getSerializable("BUNDLE_SERIES_LIST")).size());
        assertEquals("e3012", player.getStringExtra("BUNDLE_ASSET_ID"));
        assertEquals("2468", backend.store().user(ALICE).r21Pin);
    }

    /**
     * Opens the link-TV screen and shows its keypad, then taps one key per digit, found by a tag
     * equal to the digit, and submits; it returns once a toast has appeared.
     */
    private static AcLinkTV linkTv(String code) {
        AcLinkTV screen = launch(AcLinkTV.class, null);
        View keyboard = screen.findViewById(R.id.password_input);
        screen.findViewById(R.id.password_view).performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        for (char digit : code.toCharArray()) keyboard.findViewWithTag(String.valueOf(digit)).performClick();
        screen.findViewById(R.id.bt_link_tv).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    @Test
    public void linkingATvWithACodeTheBackendKnowsShowsTheValidCodeMessage() {
        // With a code the backend accepts, the screen closes and the code is recorded as linked to
        // the user.
        AcLinkTV screen = linkTv("482913");
        assertEquals(screen.getString(R.string.link_tv_valid_code), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(backend.store().linkedTvCodes(ALICE).contains("482913"));
    }

    @Test
    public void linkingATvWithAnUnknownCodeShowsTheInvalidCodeMessage() {
        // An unknown code keeps the screen open and links nothing.
        AcLinkTV screen = linkTv("111111");
        assertEquals(screen.getString(R.string.link_tv_invalid_code), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(backend.store().linkedTvCodes(ALICE).isEmpty());
    }
}
