/*
 * Runnable that switches PlayActivity into double-speed playback by setting the rate, the
 * isFastForwarding flag and the speed label.
 */
package handlers;

import android.view.View;

import com.rentafen.xheidong.activity.PlayActivity;

/**
 * Posted when a finger goes down on the video: a touch still held when it runs plays at double
 * speed until PlayActivity.resetSpeed() ends it.
 */
public final class ResetSpeedRunnable implements Runnable {
    public final PlayActivity activity;

    public ResetSpeedRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayActivity a = activity;
        // A paused player is left alone, so a held touch while paused neither changes the rate nor
        // shows the panel.
        if (!a.mediaPlayer.isPlaying()) return;
        a.isFastForwarding = true;
        a.mediaPlayer.setRate(2.0f);
        a.speedText.setText("2.0x");
        a.speedPanel.setVisibility(View.VISIBLE);
    }
}
