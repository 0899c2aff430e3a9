package app.handlers;

import android.view.View;

import com.rentafen.xheidong.activity.BuyVipActivity;

/**
 * kind 0 closes the purchase screen. Every other kind submits an order.
 */
public final class BuyVipClickListener implements View.OnClickListener {
    public final BuyVipActivity activity;
    public final int kind;
    public BuyVipClickListener(BuyVipActivity buyVipActivity, int n) { this.activity = buyVipActivity; this.kind = n; }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BuyVipActivity buyVipActivity = this.activity;
        int n = this.kind;
        switch(n) {
            case 0:
            {
                buyVipActivity.finish();
                break;
            }
            default:
            {
                buyVipActivity.submitOrder();
                break;
            }
        }
    }
}
