/*
 * Dialog button handler that dismisses the dialog; both branches do the same thing, so kind does
 * not change the result.
 */
package app.handlers;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public DismissClickListener(int kind) { this.kind = kind; }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
