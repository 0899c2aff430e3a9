/*
 * Passes every touch on the player to its GestureDetector after refreshing the shared gesture
 * state. It returns true, so the view keeps receiving the rest of each gesture.
 */
package app.handlers;

import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.rentafen.xheidong.activity.PlayActivity;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final PlayActivity activity;
    public final GestureDetector gestureDetector;

    public PlayerTouchListener(PlayActivity activity, GestureDetector gestureDetector) {
        super();
        this.activity = activity;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PlayActivity a = this.activity;
        GestureDetector detector = this.gestureDetector;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // These are the baselines that PlayerGestureListener.onScroll adds drag offsets to.
            a.currentVolume = a.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            a.currentBrightness = a.getWindow().getAttributes().screenBrightness;
            // A negative window brightness means no override is set, so 0.5 is used as the
            // starting point.
            if (a.currentBrightness < 0) a.currentBrightness = 0.5f;
            a.handler.postDelayed(a.resetSpeedTask, 200);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On release or cancel, DelayedRunnable kind 2 runs 200 ms later on this thread's
            // looper, and resetSpeed runs immediately.
            new Handler().postDelayed(new DelayedRunnable(a, 2), 200);
            a.resetSpeed();
        }
        detector.onTouchEvent(event);
        return true;
    }
}
