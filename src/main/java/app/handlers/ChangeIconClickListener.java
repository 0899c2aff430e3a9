/*
 * Handles clicks for a ChangeIconActivity, choosing the action from an integer kind fixed at
 * construction.
 */
package app.handlers;

import android.view.View;

import com.rentafen.xheidong.activity.ChangeIconActivity;

public final class ChangeIconClickListener implements View.OnClickListener {

    public final int kind;
    public final ChangeIconActivity activity;

    public ChangeIconClickListener(ChangeIconActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ChangeIconActivity act = activity;
        switch (kind) {
            case 0:
                act.finish();
                return;
            // Every kind other than 0, negative values included, asks the activity to switch to
            // the "SplashActivity" alias.
            default:
                act.switchLauncherAlias("SplashActivity");
                return;
        }
    }
}
