/*
 * Ties the libVLC video output to the activity's SurfaceView lifecycle. When the surface is
 * created it attaches the view and starts playback, each size change passes on the new dimensions,
 * and destruction detaches the views. Every step is skipped while mediaPlayer is null.
 */
package app.handlers;

import android.view.SurfaceHolder;

import com.rentafen.xheidong.activity.PlayActivity;

public final class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    public final PlayActivity activity;

    public PlayerSurfaceCallback(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (activity.mediaPlayer != null) activity.mediaPlayer.getVLCVout().setWindowSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (activity.mediaPlayer != null) {
            // setVideoView must come before attachViews, and play starts only once output is
            // attached.
            activity.mediaPlayer.getVLCVout().setVideoView(activity.surfaceView);
            activity.mediaPlayer.getVLCVout().attachViews();
            activity.mediaPlayer.play();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.getVLCVout().detachViews();
        }
    }
}
