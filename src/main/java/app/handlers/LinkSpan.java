/*
 * Clickable text span whose target and data depend on kind. Kind 0 opens the VIP service URL
 * stored in preferences in a WebActivity, and it takes its colour from the BuyVipActivity's
 * application context. Every other kind passes the click to the listener held in data and takes
 * its colour from the LoginDialog's activity. Both kinds draw the link underlined in the highlight
 * colour.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.dialog.LoginDialog;
import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.BuyVipActivity;
import com.rentafen.xheidong.activity.WebActivity;
import util.PrefsHelper;

/**
 * kind 0: target is a BuyVipActivity and data an PrefsHelper holding prefs. Other kinds:
 * target is a LoginDialog and data the click listener to delegate to.
 */
public final class LinkSpan extends ClickableSpan {
    public final Object data;
    public final int kind;
    public final Object target;

    public LinkSpan(Object target, int kind, Object data) { this.kind = kind; this.target = target; this.data = data; }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SharedPreferences prefs = (SharedPreferences) ((PrefsHelper) this.data).prefs;
                // When the key is absent the URL is "", and WebActivity is still started with that
                // empty extra.
                String url = prefs.getString("vipServiceUrl", "");

                BuyVipActivity activity = (BuyVipActivity) this.target;
                Intent intent = new Intent((android.content.Context) activity, (Class<?>) WebActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
                return;
            }
            default: {
                ((android.view.View.OnClickListener) this.data).onClick(view);
                return;
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.kind) {
            case 0: {
                // Only kind 0 lets the base class apply its link styling first; the colour and
                // underline set afterwards override it.
                super.updateDrawState(textPaint);
                int color = ((BuyVipActivity) this.target).getApplicationContext().getColor(R.color.highlight_color);
                textPaint.setColor(color);
                textPaint.setUnderlineText(true);
                return;
            }
            default: {
                int color = ((LoginDialog) this.target).activity.getColor(R.color.highlight_color);
                textPaint.setColor(color);
                textPaint.setUnderlineText(true);
                return;
            }
        }
    }
}
