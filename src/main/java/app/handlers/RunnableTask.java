/*
 * A single Runnable whose kind selects both the action and the type the target must have. Kind 0
 * shows the activation-code dialog on a BuyVipActivity and kind 1 re-enables a LoginDialog's
 * send-code button. Kind 2 reports a parse failure to an ApiListener, kind 3 rebuilds an
 * activity's options menu and kind 9 opens the soft keyboard for a view. Any other kind does
 * nothing.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import app.fileimport.AppSession;
import app.fileimport.ApiListener;
import app.ui.dialog.LoginDialog;
import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.BuyVipActivity;
import compat.CompatActivity;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object obj) { this.kind = kind; this.target = obj; }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                AppSession appSession = (AppSession) obj;
                BuyVipActivity buyVipActivity = (BuyVipActivity) appSession.activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(buyVipActivity);
                builder.setTitle(buyVipActivity.getString(R.string.activation_code_not_enabled))
                    .setMessage((CharSequence) buyVipActivity.getString(R.string.config_activation_code_first))
                    .setPositiveButton((CharSequence) buyVipActivity.getString(R.string.go_xiao_mi_config), new DialogClickHandler(buyVipActivity, 0))
                    .setNegativeButton(R.string.dialog_cancel, new DismissClickListener(0))
                    .show();
                break;
            }
            case 1: {
                LoginDialog loginDialog = (LoginDialog) obj;
                loginDialog.sendCodeButton.setEnabled(true);
                // Restores the button after its wait, with the "send again" label instead of the
                // original text.
                loginDialog.sendCodeButton.setText(loginDialog.activity.getString(R.string.send_code_again_str));
                break;
            }
            case 2: {
                ((ApiListener) obj).onError(999, "Failed to parse JSON");
                break;
            }
            case 3: {
                ((CompatActivity) obj).invalidateOptionsMenu();
                break;
            }
            case 9: {
                View view = (View) obj;
                ((InputMethodManager) ContextCompat.getSystemService(view.getContext(), InputMethodManager.class)).showSoftInput(view, 1);
                break;
            }
        }
        return;
    }
}
