/*
 * Dialog button listener that takes no action on any click, whatever kind it was built with.
 */
package app.handlers;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public NoOpDialogListener(int kind) {
        this.kind = kind;
    }

    private final void ignoreClick(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 to 3 and every other value return alike, with no effect.
        switch (kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            default:
                return;
        }
    }
}
