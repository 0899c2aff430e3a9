/*
 * Dialog button listener that hands a stored URL to the system as an ACTION_VIEW intent from
 * MainActivity, then ends the process when the optional flag is 0.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.rentafen.xheidong.activity.MainActivity;

public final class OpenUrlDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final String url;
    /**
     * Only 0 counts as mandatory, so any other value leaves the app running after the link opens.
     */
    public final int optional;

    public OpenUrlDialogListener(MainActivity activity, String url, int optional) {
        this.activity = activity;
        this.url = url;
        this.optional = optional;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        // a mandatory update closes the app after opening the link
        if (optional == 0) {
            System.exit(0);
        }
    }
}
