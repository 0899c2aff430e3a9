/*
 * Lets the user seek playback with a SeekBar, sending user-made progress straight to the player as
 * a time and showing it formatted. isLocked is set while the thumb is held and cleared one second
 * after release by a SwitchRunnable of kind 0 on the main looper.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import app.fileimport.FileUtils;

import com.rentafen.xheidong.activity.PlayActivity;

public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayActivity activity;

    public PlayerSeekListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code are ignored, so updating the bar never seeks.
        if (fromUser) {
            long time = progress;
            activity.mediaPlayer.setTime(time, false);
            activity.currentTimeText.setText(FileUtils.formatDuration(time));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.isLocked = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        new Handler(Looper.getMainLooper()).postDelayed(new SwitchRunnable(0, this), 1000);
    }
}
