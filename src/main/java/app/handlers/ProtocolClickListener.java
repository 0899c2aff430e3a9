/*
 * Handles the buttons on the protocol screen by action code. Code 0 closes the screen, codes 1 to
 * 4 open WebActivity on a URL read from x_preferences, and any other code asks the user to confirm
 * rejecting the protocol. The URLs come from the aboutUrl, agreementUrl, policyUrl and
 * vipServiceUrl keys, so whatever code last stored those values decides which page opens.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.ProtocolActivity;
import com.rentafen.xheidong.activity.WebActivity;

public final class ProtocolClickListener implements View.OnClickListener {
    public final int action;
    public final ProtocolActivity activity;

    public ProtocolClickListener(ProtocolActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProtocolActivity a = this.activity;
        int st = this.action;
        switch (st) {
            case 0: {
                a.finish();
                return;
            }
            case 1: {
                SharedPreferences prefs = a.getSharedPreferences("x_preferences", 0);
                Intent intent = new Intent(a, WebActivity.class);
                // A missing key yields an empty string, which is still passed on as the url extra.
                intent.putExtra("url", prefs.getString("aboutUrl", ""));
                a.startActivity(intent);
                return;
            }
            case 2: {
                SharedPreferences prefs = a.getSharedPreferences("x_preferences", 0);
                Intent intent = new Intent(a, WebActivity.class);
                intent.putExtra("url", prefs.getString("agreementUrl", ""));
                a.startActivity(intent);
                return;
            }
            case 3: {
                SharedPreferences prefs = a.getSharedPreferences("x_preferences", 0);
                Intent intent = new Intent(a, WebActivity.class);
                intent.putExtra("url", prefs.getString("policyUrl", ""));
                a.startActivity(intent);
                return;
            }
            case 4: {
                SharedPreferences prefs = a.getSharedPreferences("x_preferences", 0);
                Intent intent = new Intent(a, WebActivity.class);
                intent.putExtra("url", prefs.getString("vipServiceUrl", ""));
                a.startActivity(intent);
                return;
            }
            default: {
                // The reject button goes to DialogClickHandler with the activity and code 1, and
                // the cancel button uses DismissClickListener code 1. The cancel label is passed
                // as a resource ID while the other texts are already resolved strings, and the
                // builder accepts both.
                new AlertDialog.Builder(a)
                        .setTitle(a.getString(R.string.title_reject_protocol))
                        .setMessage(a.getString(R.string.msg_reject_protocol))
                        .setPositiveButton(a.getString(R.string.btn_reject_agree), new DialogClickHandler(a, 1))
                        .setNegativeButton(R.string.btn_reject_cancel, new DismissClickListener(1))
                        .show();
                return;
            }
        }
    }
}
