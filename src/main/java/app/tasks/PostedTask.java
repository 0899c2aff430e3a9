/*
 * Carries the text so that a later run hands exactly the same string to
 * CalcActivity.setDisplayText; as it updates the UI, it must run on the UI thread, which a View
 * post provides.
 */
package app.tasks;

import com.rentafen.xheidong.activity.CalcActivity;

/**
 * Posted to the calculator display before its first layout: runs setDisplayText again once the
 * display has been measured.
 */
public final class PostedTask implements Runnable {
    public final CalcActivity activity;
    public final int kind;
    public final String text;

    public PostedTask(CalcActivity activity, int kind, String text) {
        this.activity = activity;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        activity.setDisplayText(text);
    }
}
