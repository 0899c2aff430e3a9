/*
 * Hides both of PlayActivity's panels in one pass every time it runs; GONE also removes them from
 * layout, not only from sight.
 */
package app.handlers;

import android.view.View;

import com.rentafen.xheidong.activity.PlayActivity;

/**
 * Hides PlayActivity's volume and brightness panels, posted after the finger lifts.
 */
public final class DelayedRunnable implements Runnable {
    public final PlayActivity activity;
    public final int kind;

    public DelayedRunnable(PlayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.volumePanel.setVisibility(View.GONE);
        activity.brightnessPanel.setVisibility(View.GONE);
    }
}
