/*
 * Interprets gestures on the video player when kind is 0. A double tap toggles play and pause, and
 * a confirmed single tap shows or hides the three control bars together. A one-finger vertical
 * drag changes window brightness on the left half of the screen and music-stream volume on the
 * right. Drags start from currentBrightness and currentVolume, which PlayerTouchListener captures
 * at ACTION_DOWN, so every step is measured from where the gesture began rather than added up.
 * Other kinds fall back to the SimpleOnGestureListener defaults.
 */
package app.handlers;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.rentafen.xheidong.activity.PlayActivity;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final Object target;

    public PlayerGestureListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    private void handleEvent(MotionEvent event) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        switch (kind) {
            case 0: {
                ((PlayActivity) target).togglePlayPause();
                return true;
            }
            default:
                return super.onDoubleTap(e);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        switch (kind) {
            case 0: {
                PlayActivity a = (PlayActivity) target;
                // The top bar's visibility decides the direction for all three bars. Hiding makes
                // the top bar INVISIBLE, so it keeps its space, while the other two become GONE.
                if (a.topBar.getVisibility() == View.VISIBLE) {
                    a.topBar.setVisibility(View.INVISIBLE);
                    a.middleBar.setVisibility(View.GONE);
                    a.bottomBar.setVisibility(View.GONE);
                } else {
                    a.topBar.setVisibility(View.VISIBLE);
                    a.middleBar.setVisibility(View.VISIBLE);
                    a.bottomBar.setVisibility(View.VISIBLE);
                }
                return true;
            }
            default:
                return super.onSingleTapConfirmed(e);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (kind) {
            case 0: {
                PlayActivity a = (PlayActivity) target;
                // Drags with more than one finger are consumed without changing anything.
                if (e1.getPointerCount() != 1 || e2.getPointerCount() != 1) return true;
                float x = e1.getX();
                // Positive when the finger moves up, because e1 is where the drag started.
                float deltaY = e1.getY() - e2.getY();
                // The width is halved with integer division, and a drag starting exactly on the
                // midpoint changes neither brightness nor volume.
                if (x < a.getWindow().getDecorView().getWidth() / 2) {
                    WindowManager.LayoutParams params = a.getWindow().getAttributes();
                    // Dragging up 200 px from 0.5 gives 0.5 + 0.2 = 0.7. The result is kept
                    // between 0.01 and 1.0, so brightness never reaches 0.
                    params.screenBrightness = Math.max(0.01f, Math.min(a.currentBrightness + deltaY / 1000.0f, 1.0f));
                    a.getWindow().setAttributes(params);
                    // Reads the applied brightness back as a percentage from 1 to 100, which is 70
                    // in the example above.
                    int brightnessProgress = (int) (a.getWindow().getAttributes().screenBrightness * 100);
                    a.volumeBar.setProgress(brightnessProgress);
                    a.volumePanel.setVisibility(View.VISIBLE);
                    a.brightnessPanel.setVisibility(View.GONE);
                } else if (x > a.getWindow().getDecorView().getWidth() / 2) {
                    // The cast truncates the drag to whole 100 px steps, each worth maxVolume/15
                    // (at least 1) units: a 250 px drag with maxVolume 30 gives 2 * 2 = 4.
                    int volumeChange = (int) (deltaY / 100) * Math.max(1, a.maxVolume / 15);
                    int newVolume = a.currentVolume + volumeChange;
                    // Clamped to 0..maxVolume and applied with flags 0, so the system volume UI is
                    // not shown.
                    newVolume = Math.max(0, Math.min(newVolume, a.maxVolume));
                    a.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
                    // Percentage of the maximum, based on the volume the stream actually reports.
                    // A volume of 4 out of 30 gives 400 / 30 = 13 after integer division.
                    int volumeProgress = a.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / a.maxVolume;
                    a.brightnessBar.setProgress(volumeProgress);
                    a.volumePanel.setVisibility(View.GONE);
                    a.brightnessPanel.setVisibility(View.VISIBLE);
                }
                // resetSpeed runs after every single-finger drag, including one that starts on the
                // midpoint.
                a.resetSpeed();
                return true;
            }
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        switch (kind) {
            case 0:
                break;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (kind) {
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
