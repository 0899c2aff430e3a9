/*
 * Hands an IOException to an ApiListener on the UI thread by posting an ErrorRunnable through the
 * activity. Kind 0 passes kind 0 to the runnable and every other kind passes 1; both runnable
 * kinds report code 999 with the exception message.
 */
package app.fileimport;

import android.app.Activity;

import java.io.IOException;

public final class ErrorReporter {
    public final int kind;
    public final Activity activity;
    public final ApiListener listener;

    public ErrorReporter(Activity activity, ApiListener importListener, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.listener = importListener;
    }

    public final void reportError(IOException error) {
        switch (this.kind) {
            case 0:
                this.activity.runOnUiThread(new ErrorRunnable(this.listener, error, 0));
                break;
            default:
                this.activity.runOnUiThread(new ErrorRunnable(this.listener, error, 1));
                break;
        }
    }
}
