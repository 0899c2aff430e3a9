/*
 * Lowers XApplication.startedCount by exactly one on each run, with every kind taking the same
 * step. The decrement reads and then writes the field, so it is not atomic.
 */
package app.handlers;

import com.rentafen.xheidong.XApplication;

public final class StartedCountDecrementer implements Runnable {

    public final XApplication application;
    public final int kind;

    public StartedCountDecrementer(XApplication application, int kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final void run() {
        XApplication app = application;
        switch (kind) {
            case 0:
                app.startedCount--;
                return;
            case 1:
                app.startedCount--;
                return;
            case 2:
                app.startedCount--;
                return;
            default:
                app.startedCount--;
                return;
        }
    }
}
