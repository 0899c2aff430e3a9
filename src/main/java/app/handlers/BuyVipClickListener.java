/*
 * Click handler for the VIP purchase screen: kind 0 closes the screen and any other kind submits
 * the order.
 */
package app.handlers;

import android.view.View;

import com.rentafen.xheidong.activity.BuyVipActivity;

public final class BuyVipClickListener implements View.OnClickListener {
    public final BuyVipActivity activity;
    public final int kind;
    public BuyVipClickListener(BuyVipActivity buyVipActivity, int kind) { this.activity = buyVipActivity; this.kind = kind; }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BuyVipActivity buyVipActivity = this.activity;
        int kind = this.kind;
        switch(kind) {
            case 0:
            {
                buyVipActivity.finish();
                break;
            }
            // Every kind other than 0 lands here, so a new kind submits an order unless it gets
            // its own case.
            default:
            {
                buyVipActivity.submitOrder();
                break;
            }
        }
    }
}
