/*
 * Checks PlayActivity against a 64-byte clip whose 10-second length comes only from Robolectric's
 * metadata shadow. The tests cover play and pause, end of media, seeking, the rate menu,
 * hold-to-fast-forward, the lock button and delete. Helpers start the activity with a "file_path"
 * extra, read TextViews and move the main looper clock. Playback time and the seek bar only move
 * when advance() runs the looper's delayed tasks. Each test gets a fresh file from setUp.
 */
package com.rentafen.xheidong;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.rentafen.xheidong.activity.PlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    File clip;

    @Before
    public void setUp() throws Exception {
        // The clip sits in "videos/" under the app's files directory, and the delete test expects
        // it to end up in "trash/" beside it.
        clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "videos/clip.mp4");
        clip.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The bytes are never decoded. The file only has to exist, because opening a path that
            // does not exist finishes the activity.
            out.write(new byte[64]);
        }
        // The 10000 ms length is registered for this exact path only. This gives a seek bar max of
        // 10000 and a total of "00:10"; a path with an "x" appended gets no metadata.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
    }

    static ActivityController<PlayActivity> start(String path) {
        // setup() runs the activity through create, start and resume, so the file is already
        // opened when the test gets the activity.
        return Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("file_path", path)).setup();
    }

    static PlayActivity open(String path) {
        return start(path).get();
    }

    static String text(PlayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void advance(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due,
        // including delayed player ticks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int icon(PlayActivity a) {
        return shadowOf(a.playButton.getDrawable()).getCreatedFromResId();
    }

    static void touch(PlayActivity a, int action) {
        // Down and up both carry event time 0. In the hold test, the only thing that tells a hold
        // from a tap is the looper time advanced between the two events.
        a.findViewById(R.id.touch_area).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    PlayActivity playing() {
        PlayActivity a = open(clip.getPath());
        // The first btn_primary click starts playback, which the tests check right after this
        // returns.
        a.findViewById(R.id.btn_primary).performClick();
        return a;
    }

    @Test
    public void opensWithFileNameAndMissingFileCloses() {
        PlayActivity a = open(clip.getPath());
        assertEquals("clip.mp4", text(a, R.id.title_text));
        assertFalse(a.isFinishing());
        assertTrue(open(clip.getPath() + "x").isFinishing());
        assertTrue(Robolectric.buildActivity(PlayActivity.class).setup().get().isFinishing());
    }

    @Test
    public void playsAndPausesWithWakeLock() {
        PlayActivity a = playing();
        assertTrue(a.mediaPlayer.isPlaying());
        assertTrue(a.wakeLock.isHeld());
        assertEquals(R.drawable.ic_pause, icon(a));
        assertEquals(10000, a.seekBar.getMax());
        assertEquals("00:10", text(a, R.id.total_time_text));
        advance(2000);
        long t = a.mediaPlayer.getTime();
        // After 2000 ms at rate 1, at least 1000 ms must have played.
        assertTrue(t >= 1000);
        assertEquals(t, a.seekBar.getProgress());
        // The expected text only holds below 10 s: t = 2000 gives "00:0" + 2, which is "00:02".
        assertEquals("00:0" + t / 1000, text(a, R.id.current_time_text));
        a.findViewById(R.id.btn_primary).performClick();
        assertFalse(a.mediaPlayer.isPlaying());
        assertFalse(a.wakeLock.isHeld());
        assertEquals(R.drawable.ic_play, icon(a));
        // While paused, neither the player time nor the bar may move, even though 2000 ms of
        // looper time pass.
        advance(2000);
        assertEquals(t, a.mediaPlayer.getTime());
        assertEquals(t, a.seekBar.getProgress());
    }

    @Test
    public void endShowsPlayIconAndPlayStartsOver() {
        PlayActivity a = playing();
        // 12000 ms is past the 10000 ms length, so playback reaches the end and the bar is pinned
        // at its max.
        advance(12000);
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(10000, a.seekBar.getProgress());
        assertEquals(R.drawable.ic_play, icon(a));
        assertFalse(a.wakeLock.isHeld());
        a.playButton.performClick();
        // A play after the end starts over from 0, so after 600 ms the time must still be under
        // one second.
        advance(600);
        assertTrue(a.mediaPlayer.isPlaying());
        assertTrue(a.mediaPlayer.getTime() < 1000);
        assertTrue(a.wakeLock.isHeld());
    }

    @Test
    public void leavingPausesAndFreesWakeLock() {
        ActivityController<PlayActivity> c = start(clip.getPath());
        c.get().togglePlayPause();
        // Pausing the activity must stop playback and release the wake lock. A toggle after resume
        // must take the lock again.
        c.pause();
        assertFalse(c.get().mediaPlayer.isPlaying());
        assertFalse(c.get().wakeLock.isHeld());
        c.resume().get().togglePlayPause();
        assertTrue(c.get().wakeLock.isHeld());
    }

    @Test
    public void seeksAndBarFollowsFingerWhileDragging() {
        PlayActivity a = playing();
        // A user change (fromUser true) seeks the player to 7000 ms.
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onProgressChanged(a.seekBar, 7000, true);
        assertEquals(7000, a.mediaPlayer.getTime());
        assertEquals("00:07", text(a, R.id.current_time_text));
        // A change that is not from the user must not seek, so the activity's own progress updates
        // never move the player.
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onProgressChanged(a.seekBar, 100, false);
        assertEquals(7000, a.mediaPlayer.getTime());
        // while the thumb is held the player does not move the bar; one second after release it does
        a.seekBar.setProgress(2000);
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(a.seekBar);
        // The bar stays at 2000 while the thumb is held, although the player keeps ticking from
        // 7000.
        advance(500);
        assertEquals(2000, a.seekBar.getProgress());
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.seekBar);
        // About 1600 ms after release, the bar has caught up with the player (past 7500) and
        // matches its time exactly.
        advance(1600);
        assertTrue(a.seekBar.getProgress() > 7500);
        assertEquals(a.mediaPlayer.getTime(), a.seekBar.getProgress());
    }

    @Test
    public void changesRateFromMenu() {
        PlayActivity a = playing();
        // Both speed_text and speed_button open the rate popup. performIdentifierAction returns
        // true only when the item was handled.
        a.findViewById(R.id.speed_text).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().performIdentifierAction(R.id.rate_1_5x, 0));
        assertEquals(1.5f, a.mediaPlayer.getRate(), 0);
        assertEquals("1.5x", text(a, R.id.speed_text));
        a.findViewById(R.id.speed_button).performClick();
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.rate_1_0x, 0));
        assertEquals(1f, a.mediaPlayer.getRate(), 0);
        // At 1x the label shows the speed_1x string rather than a number such as "1.0x".
        assertEquals(a.getString(R.string.speed_1x), text(a, R.id.speed_text));
    }

    @Test
    public void holdPlaysFastUntilReleased() {
        PlayActivity a = playing();
        touch(a, MotionEvent.ACTION_DOWN);
        // A 200 ms hold is enough to switch to 2x and show the speed panel.
        advance(200);
        assertEquals(2f, a.mediaPlayer.getRate(), 0);
        assertEquals(View.VISIBLE, a.speedPanel.getVisibility());
        touch(a, MotionEvent.ACTION_UP);
        assertEquals(1f, a.mediaPlayer.getRate(), 0);
        assertEquals(View.GONE, a.speedPanel.getVisibility());
        // After a hold, the label goes back to the plain speed string, not speed_1x as the menu
        // sets it.
        assertEquals(a.getString(R.string.speed), text(a, R.id.speed_text));
        // a short tap, or a hold while paused, keeps the rate
        touch(a, MotionEvent.ACTION_DOWN);
        touch(a, MotionEvent.ACTION_UP);
        advance(300);
        assertEquals(1f, a.mediaPlayer.getRate(), 0);
        // This pauses playback, so the following hold must not start fast playback.
        a.togglePlayPause();
        touch(a, MotionEvent.ACTION_DOWN);
        advance(300);
        assertEquals(1f, a.mediaPlayer.getRate(), 0);
        assertFalse(a.isFastForwarding);
    }

    @Test
    public void lockHidesAndShowsBars() {
        PlayActivity a = open(clip.getPath());
        a.findViewById(R.id.lock_button).performClick();
        assertEquals(View.GONE, a.topBar.getVisibility());
        assertEquals(View.GONE, a.bottomBar.getVisibility());
        a.findViewById(R.id.lock_button).performClick();
        assertEquals(View.VISIBLE, a.topBar.getVisibility());
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
    }

    @Test
    public void deleteMovesFileToTrashAndCloses() {
        PlayActivity a = playing();
        a.findViewById(R.id.btn_secondary).performClick();
        // Confirms the delete dialog. idle() then lets the file move and the finish run before the
        // checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(clip.exists());
        assertTrue(new File(a.getFilesDir(), "trash/clip.mp4").exists());
        assertFalse(a.mediaPlayer.isPlaying());
        assertTrue(a.isFinishing());
    }
}
