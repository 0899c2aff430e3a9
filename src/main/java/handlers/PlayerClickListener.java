/*
 * One click handler class for all player controls: kind picks the action at construction, and
 * every action works on the held PlayActivity's shared state, such as isLocked, the bars, the
 * handler and the audio fields. The activity's views must therefore be set up before any click
 * arrives.
 */
package handlers;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.view.View;
import android.widget.PopupMenu;

import app.handlers.ConfirmDialogListener;
import app.handlers.DelayedRunnable;
import app.handlers.RateMenuListener;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.PlayActivity;

/**
 * The player's buttons. kind 0 fullscreen (landscape/portrait), 1 rotate the landscape side,
 * 2 and 6 the rate menu, 3 close, 4 play/pause, 5 delete to trash after asking, 7 show the volume
 * level, and any other kind (8) lock/unlock the controls.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final PlayActivity activity;
    public final int kind;

    public PlayerClickListener(PlayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PlayActivity a = activity;
        switch (kind) {
            case 0: {
                // The current configuration decides: landscape goes to portrait, and any other
                // orientation, including undefined, goes to landscape.
                boolean landscape = a.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                a.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return;
            }
            case 1:
                // Toggles between the two landscape sides; from portrait or any other requested
                // orientation it goes to reverse landscape.
                a.setRequestedOrientation(a.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                return;
            case 2:
            case 6: {
                // The menu anchors to the clicked view, so kinds 2 and 6 open it at whichever
                // button was pressed.
                PopupMenu menu = new PopupMenu(a, view);
                menu.getMenuInflater().inflate(R.menu.menu_rate, menu.getMenu());
                menu.setOnMenuItemClickListener(new RateMenuListener(a));
                menu.show();
                return;
            }
            case 3:
                a.finish();
                return;
            case 4:
                a.togglePlayPause();
                return;
            case 5:
                // Nothing is deleted here; only the dialog's positive button reaches
                // ConfirmDialogListener kind 1, and cancel just closes it.
                new AlertDialog.Builder(a)
                        .setTitle(a.getString(R.string.delete))
                        .setMessage(a.getString(R.string.confirm_delete))
                        .setPositiveButton(a.getString(R.string.confirm), new ConfirmDialogListener(1, a))
                        .setNegativeButton(a.getString(R.string.cancel), null)
                        .show();
                return;
            case 7:
                // The volume level is shown in the brightness views, as the volume gesture does.
                a.brightnessBar.setProgress(a.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / a.maxVolume);
                a.brightnessPanel.setVisibility(View.VISIBLE);
                // The panel is shown now; DelayedRunnable kind 2 runs 1500 ms later on the
                // activity's handler.
                a.handler.postDelayed(new DelayedRunnable(a, 2), 1500);
                return;
            default: {
                // lockButton itself is never hidden, so a locked screen can still be unlocked.
                a.isLocked = !a.isLocked;
                a.lockButton.setImageResource(a.isLocked ? R.drawable.ic_lock : R.drawable.ic_unlock);
                int visibility = a.isLocked ? View.GONE : View.VISIBLE;
                a.topBar.setVisibility(visibility);
                a.bottomBar.setVisibility(visibility);
                return;
            }
        }
    }
}
