/*
 * Each tick is a separate Runnable carrying its own seconds value, which it formats into
 * send_code_countdown and shows on the dialog's send-code button. It touches a view, so it must
 * run on the UI thread.
 */
package app.tasks;

import app.ui.dialog.LoginDialog;

import com.rentafen.xheidong.R;

/**
 * One second of the send-code countdown: shows the seconds left on the button.
 */
public final class CountdownTick implements Runnable {
    public final LoginDialog login;
    public final int seconds;
    public final int kind;

    public CountdownTick(LoginDialog login, int seconds, int kind) {
        this.login = login;
        this.seconds = seconds;
        this.kind = kind;
    }

    @Override
    public final void run() {
        login.sendCodeButton.setText(login.activity.getString(R.string.send_code_countdown, seconds));
    }
}
