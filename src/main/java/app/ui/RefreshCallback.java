/*
 * Adapts OnDoneListener to MineFragment: each onDone() call redraws the account header through
 * refreshUserInfo().
 */
package app.ui;

import app.ui.dialog.OnDoneListener;

public final class RefreshCallback implements OnDoneListener {

    public final MineFragment owner;

    public RefreshCallback(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        owner.refreshUserInfo();
    }

}  // class RefreshCallback
