// Stand-in for libVLC's video output: no native rendering here, it only records what it was given.
package org.videolan.libvlc;

import android.view.SurfaceView;

public class VLCVout {
    private SurfaceView view;
    private int width, height;
    private boolean attached;

    public void setVideoView(SurfaceView view) {
        this.view = view;
    }

    public void setWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void attachViews() {
        attached = view != null;
    }

    public void detachViews() {
        attached = false;
    }

    public boolean areViewsAttached() {
        return attached;
    }
}
