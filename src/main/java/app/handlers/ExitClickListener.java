/*
 * Terminates the whole process with exit status 0 on any click.
 */
package app.handlers;

import android.view.View;

public final class ExitClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        System.exit(0);
    }
}
