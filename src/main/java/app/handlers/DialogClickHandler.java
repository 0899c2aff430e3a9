/*
 * Dialog button handler that picks its action from a kind set at construction: kind 0 finishes a
 * BuyVipActivity, and any other kind posts an authenticated close-account request from a
 * ProtocolActivity.
 */
package app.handlers;

import android.content.DialogInterface;

import app.callbacks.IndexedClickListener;
import app.fileimport.ApiClient;

import com.rentafen.xheidong.activity.BuyVipActivity;
import com.rentafen.xheidong.activity.ProtocolActivity;

import java.util.HashMap;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * Its runtime class must match the kind, because onClick casts it, and a mismatch throws
     * ClassCastException.
     */
    public final BaseActivity target;

    public DialogClickHandler(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity t = target;
        switch (kind) {
            case 0:
                ((BuyVipActivity) t).finish();
                return;
            default:
                ProtocolActivity p = (ProtocolActivity) t;
                ApiClient.postAuthenticated(p, "/user/closeAccount", new HashMap<>(), new IndexedClickListener(7, p));
                return;
        }
    }
}
