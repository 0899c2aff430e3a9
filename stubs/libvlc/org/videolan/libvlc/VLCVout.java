// Stand-in for libVLC's video output: there is no native rendering here, so attaching a view and
// sizing the window do nothing.
package org.videolan.libvlc;

import android.view.SurfaceView;

public class VLCVout {
    public void setVideoView(SurfaceView view) {
    }

    public void setWindowSize(int width, int height) {
    }

    public void attachViews() {
    }

    public void detachViews() {
    }
}
