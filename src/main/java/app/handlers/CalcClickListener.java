/*
 * Handles clicks on two controls of the calculator screen. The listener is built with a kind code
 * that picks the action at click time, so one class serves several buttons of the same activity.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.rentafen.xheidong.activity.CalcActivity;
import com.rentafen.xheidong.activity.WebActivity;

public final class CalcClickListener implements View.OnClickListener {

    public final int kind;
    public final CalcActivity activity;

    public CalcClickListener(CalcActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CalcActivity act = activity;
        switch (kind) {
            case 0:
                act.finish();
                return;
            default:
                // Contact us
                // read url from prefs
                SharedPreferences prefs = act.getSharedPreferences("x_preferences", 0);
                Intent intent = new Intent(act, WebActivity.class);
                // If the contactUrl key is unset, the extra is an empty string rather than null,
                // so WebActivity still gets a url extra.
                intent.putExtra("url", prefs.getString("contactUrl", ""));
                act.startActivity(intent);
                return;
        }
    }
}
