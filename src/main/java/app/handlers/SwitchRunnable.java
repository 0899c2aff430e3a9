/*
 * A Runnable that dispatches on a kind. Kind 0 clears the player's isLocked flag after a seek,
 * kind 2 performs one typewriter step, kind 17 runs the wrapped Runnable at background priority,
 * and any other kind does nothing.
 */
package app.handlers;

import com.rentafen.xheidong.utils.TypeWriter;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((PlayerSeekListener) target).activity.isLocked = false;
                return;
            case 2: {
                TypeWriter writer = (TypeWriter) target;
                // Shows the first charIndex characters, then advances. For a 3-character text the
                // steps show 0, 1, 2 and 3 characters, and rescheduling stops once charIndex
                // reaches 4.
                writer.setText(writer.fullText.subSequence(0, writer.charIndex));
                writer.charIndex += 1;
                if (!(writer.charIndex > writer.fullText.length())) {
                    writer.handler.postDelayed(writer.typeTask, writer.delay);
                }
                return;
            }
            case 17:
                // 10 is THREAD_PRIORITY_BACKGROUND, applied to whichever thread runs this.
                android.os.Process.setThreadPriority(10);
                ((Runnable) target).run();
                return;
        }
    }
}
