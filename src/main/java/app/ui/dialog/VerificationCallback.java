/*
 * Receives the API responses for the login dialog's two requests: mode 0 is the send-code request,
 * and any other mode is the login request.
 */
package app.ui.dialog;

import app.fileimport.AppSession;
import app.fileimport.ApiListener;

import android.os.Handler;

import app.handlers.RunnableTask;
import app.tasks.CountdownTick;
import app.toast.Toasts;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerificationCallback implements ApiListener {
    public final int mode;
    public final LoginDialog login;

    public VerificationCallback(LoginDialog login, int mode) {
        this.mode = mode;
        this.login = login;
    }

    @Override
    public void onError(int code, String errorMsg) {
        // Each branch re-enables the button its request disabled and shows the error message.
        switch (this.mode) {
            case 0:
                login.sendCodeButton.setEnabled(true);
                Toasts.make(0, login.activity, errorMsg).show();
                return;
            default:
                login.loginButton.setEnabled(true);
                Toasts.make(0, login.activity, errorMsg).show();
                return;
        }
    }

    @Override
    public void onResult(JSONObject data) throws JSONException {
        switch (this.mode) {
            case 0:
                login.sendCodeButton.setEnabled(false);
                // Schedules one task 60 s out and 60 ticks, one per second: i = 60 runs at 0 ms
                // and i = 1 at 59 000 ms. The button stays disabled meanwhile.
                new Handler().postDelayed(new RunnableTask(1, login), 60000L);
                for (int i = 60; i > 0; i--) {
                    login.sendCodeButton.postDelayed(new CountdownTick(login, i, 1), (60 - i) * 1000);
                }
                return;
            default:
                // 登录成功
                login.loginButton.setEnabled(true);
                login.dialog.dismiss();
                // The response is handed to AppSession before onDone fires, so the caller runs
                // after the login is saved.
                AppSession.getInstance().saveLogin(data);
                login.callback.onDone();
                return;
        }
    }

}
