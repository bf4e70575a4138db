/*
 * End-to-end player tests. Each test signs in with startApp and login, starts a player the way the
 * app does, builds the started activity with next() and waits with waitReady before checking the
 * prepared stream address against stream(). The series and channel tests first grant package P200
 * to user u1001 in the backend store, and the DR test switches the store to DR mode before
 * startApp. Waits on a screen loading poll with waitUntil, and anything that needs playback time
 * uses waitPlaying so the clock moves.
 */
package com.alsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.DRModeCastChannelInfo;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisasterRecoveryHelper;
import com.fennofen.mioott.view.DRModeChannelListActivity;
import com.fennofen.mioott.view.view.phone.AcOttMainPhone;
import com.fennofen.mioott.view.view.phone.AcOttMovieDetailPhone;
import com.fennofen.play.R;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The players: a movie, a series with its next episode, a live channel with zapping, a DR
 * channel, and the in-player session check. The backend's segments are placeholders without samples,
 * so "plays" means the player has loaded the backend's stream and is READY on it (PlayerTestCase.waitReady).
 */
public class PlayersTest extends PlayerTestCase {

    @Test
    public void freeMovieFromItsDetailPagePlaysTheBackendStream() {
        startApp();
        login("alice@example.com", "alice123");
        Intent intent = new Intent(app(), AcOttMovieDetailPhone.class).putExtra("movieId", "m201");
        Activity detail = launch(AcOttMovieDetailPhone.class, intent);
        // The detail page loads asynchronously, so the test waits for the play button before the
        // click.
        waitUntil(() -> detail.findViewById(R.id.ll_play).isShown());
        detail.findViewById(R.id.ll_play).performClick();
        // The intent is only peeked here; next() then takes it and builds the player from it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);

        MovieExoplayer player = (MovieExoplayer) next();
        waitReady(player.exoPlayerView);
        assertEquals(stream("m201"), playing(player.exoPlayerView));
        // 24000 ms is the length of the backend's stream.
        assertEquals(24000, player.exoPlayerView.getDuration());
        assertEquals("The Long Road", player.tvHeader.getText().toString());
        // The backend's English subtitle is side-loaded, so the audio/subtitle button shows.
        assertEquals(View.VISIBLE, player.lanBtn.getVisibility());
    }

    @Test
    public void expiredSessionEndsPlaybackWithTheDialog() throws Exception {
        startApp();
        login("alice@example.com", "alice123");
        Activity host = host();
        CommonUtils.playMovie(host, entitlement("m201", "Movie"), "The Long Road", "m201", "Movie", "", "", "");
        MovieExoplayer player = (MovieExoplayer) next();
        waitReady(player.exoPlayerView);

        backend.store().expireSessions();
        // The session check the player runs every 60 s.
        Field task = MovieExoplayer.class.getDeclaredField("checkUserSessionTask");
        task.setAccessible(true);
        ((TimerTask) task.get(player)).run();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // The player is released by the time the dialog shows; the dialog's yes button then
        // finishes the activity.
        assertNull(player.exoPlayerView.getPlayer());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.error_stream_user_token_url),
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void episodeEndStartsTheNextAndTheLastEndFinishes() {
        startApp();
        login("alice@example.com", "alice123");
        backend.store().grantPackage("u1001", "P200");
        AtomicReference<Object> detail = new AtomicReference<>();
        AppConfig.dataSource.hideTitledMessage(app(), callback(detail), "s301", "");
        waitUntil(() -> detail.get() != null);
        MovieSeriesVO series = (MovieSeriesVO) detail.get();
        // These are the episodes at positions 1 and 2 of the series; the test expects them to be
        // e3012 and e3013, so the last end comes after the second.
        ArrayList<EpisodeVO> playlist = new ArrayList<>(series.getEpisodeVOList().subList(1, 3));
        CommonUtils.playSeriesEpisode(host(), entitlement("e3012", series.getType()), "City Lights - Ep 2", "e3012",
                series.getType(), series, playlist);
        SeriesExoplayer player = (SeriesExoplayer) next();
        waitReady(player.exoPlayerView);
        assertEquals(stream("e3012"), playing(player.exoPlayerView));

        playToTheEnd(player.exoPlayerView);
        // The next episode is prepared asynchronously, so the clock keeps moving until its stream
        // is the one playing.
        waitPlaying(() -> stream("e3013").equals(playing(player.exoPlayerView)));
        waitReady(player.exoPlayerView);
        assertEquals("City Lights Morning After", ((TextView) player.findViewById(R.id.tv_header)).getText().toString());

        playToTheEnd(player.exoPlayerView);
        // With no episode after e3013 in the playlist, the end is expected to finish the activity.
        waitPlaying(player::isFinishing);
    }

    /**
     * Lets playback run to the end of the stream. The backend's segments carry no samples, so ExoPlayer
     * plays the timeline on its clock.
     */
    private static void playToTheEnd(ExoplayerView view) {
        // For the 24 000 ms stream this seeks to 23 500 ms, leaving half a second of timeline for
        // the clock to play.
        view.seekTo(view.getDuration() - 500);
    }

    @Test
    public void channelFromHomePlaysAndChannelUpSwitchesStream() {
        startApp();
        login("alice@example.com", "alice123");
        backend.store().grantPackage("u1001", "P200");
        Activity home = launch(AcOttMainPhone.class, null);
        waitUntil(() -> {
            // tapText throws AssertionError until the channel's row is shown; catching it makes
            // that poll return false, so waitUntil tries again.
            try {
                tapText(home, "Sports Arena");
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);

        ChannelExoplayer player = (ChannelExoplayer) next();
        waitReady(player.exoPlayerView);
        assertEquals(stream("ch102"), playing(player.exoPlayerView));

        // Up moves to the channel before in the channel list, News 24, in place.
        player.findViewById(R.id.iv_channel_up).performClick();
        waitPlaying(() -> stream("ch101").equals(playing(player.exoPlayerView)));
        waitReady(player.exoPlayerView);
        // After the switch, the first entry of AppConfig.kidsItems is marked current.
        assertTrue(AppConfig.kidsItems.get(0).isCurrent());
    }

    @Test
    public void drListTapPlaysTheChannelInTheDrPlayer() {
        // DR mode is set before startApp so the config the start loads reports it.
        backend.store().setDrMode(true);
        startApp();
        assertTrue(DisasterRecoveryHelper.isDisasterRecoveryActive());
        AtomicReference<Object> info = new AtomicReference<>();
        // The DR channel list is fetched from the channel API address in
        // AppConfig.disasterRecoveryInfo.
        DisasterRecoveryHelper.notifyDisasterRecovery(app(), callback(info), AppConfig.disasterRecoveryInfo.getChannelAPI());
        waitUntil(() -> info.get() != null);
        DRModeChannelListActivity.start(host(), ((DRModeCastChannelInfo) info.get()).getChannel());
        Activity list = next();
        waitUntil(() -> {
            try {
                tapText(list, "News 24");
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });

        DRModeChannelExoplayer player = (DRModeChannelExoplayer) next();
        assertEquals("News 24", ((TextView) player.findViewById(R.id.tv_header)).getText().toString());
        // The DR list plays the https form of the channel's DASH address (DRModeChannel.getHttpsDash).
        assertEquals(stream("ch101"), playing(player.exoPlayerView));
        // The address is checked as soon as the player is built; READY is awaited afterwards.
        waitReady(player.exoPlayerView);
    }
}
