/*
 * Base activity that only makes onUserLeaveHint final and passes it unchanged to the parent class.
 */
package app.handlers;

import compat.CompatActivity;

public abstract class BaseActivity extends CompatActivity {
    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
}
