/*
 * Runs on the UI thread once ErrorReporter posts it, and forwards an IOException to
 * ApiListener.onError.
 */
package app.fileimport;

import java.io.IOException;

public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final IOException error;
    public final ApiListener listener;

    public ErrorRunnable(ApiListener importListener, IOException error, int kind) {
        this.kind = kind;
        this.listener = importListener;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Both kinds send error code 999 with getMessage, which is null when the exception
                // was created without a message.
                String message = this.error.getMessage();
                this.listener.onError(999, message);
                break;
            default:
                String message2 = this.error.getMessage();
                this.listener.onError(999, message2);
                break;
        }
    }
}
