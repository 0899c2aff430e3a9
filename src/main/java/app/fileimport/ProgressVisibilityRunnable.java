/*
 * Sets a ProgressBar's visibility on the UI thread during imports. Kinds 0 and 2 make it VISIBLE
 * (0), while 1 and any other kind make it GONE (8), so the multi-Uri and single-Uri imports use
 * separate kinds with the same effect.
 */
package app.fileimport;

import android.widget.ProgressBar;

public final class ProgressVisibilityRunnable implements Runnable {
    public final int kind;
    public final ProgressBar progressBar;

    public ProgressVisibilityRunnable(ProgressBar progressBar, int kind) {
        this.kind = kind;
        this.progressBar = progressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.progressBar.setVisibility(0);
                return;
            case 1:
                this.progressBar.setVisibility(8);
                return;
            case 2:
                this.progressBar.setVisibility(0);
                return;
            default:
                this.progressBar.setVisibility(8);
                return;
        }
    }
}
