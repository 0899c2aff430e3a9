/*
 * Dispatches the login dialog's clicks by mode. Mode 0 requests a verification code for the typed
 * phone, 1 closes the dialog, 2 submits phone and code to log in, and 3 or any other value opens
 * the agreement or policy page in WebActivity. Both network calls disable their button first and
 * pass a VerificationCallback with a matching mode, so the response can re-enable the right
 * button.
 */
package app.ui.dialog;

import app.fileimport.ApiClient;
import app.toast.Toasts;

import android.content.Intent;
import android.view.View;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.WebActivity;

import java.util.HashMap;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginDialog login;

    public LoginClickListener(LoginDialog login, int mode) {
        this.mode = mode;
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                String phone = login.phoneInput.getText().toString().trim();
                if (phone.isEmpty()) {
                    Toasts.make(0, login.activity, login.activity.getString(R.string.tip_input_phone)).show();
                    return;
                }
                // The button is disabled before the request so repeated taps cannot send several
                // code requests; VerificationCallback re-enables it on error.
                login.sendCodeButton.setEnabled(false);
                HashMap params = new HashMap<>();
                params.put("phone", phone);
                ApiClient.request(login.activity, "/user/sendVerificationCode", params, new VerificationCallback(login, 0));
                return;
            }
            case 1: {
                OnDoneListener callback = login.callback;
                login.dialog.dismiss();
                return;
            }
            // The checks run in a fixed order (phone, code, then the agreement checkbox), and the
            // first failure shows its toast and stops, so one tap reports at most one problem.
            case 2: {
                if (login.phoneInput.getText().toString().trim().isEmpty()) {
                    Toasts.make(0, login.activity, login.activity.getString(R.string.tip_input_phone)).show();
                    return;
                }
                if (login.codeInput.getText().toString().trim().isEmpty()) {
                    Toasts.make(0, login.activity, login.activity.getString(R.string.tip_input_code)).show();
                    return;
                }
                if (!login.agreementCheckBox.isChecked()) {
                    Toasts.make(0, login.activity, login.activity.getString(R.string.tip_agreement_text)).show();
                    return;
                }
                login.loginButton.setEnabled(false);
                HashMap params = new HashMap<>();
                params.put("phone", login.phoneInput.getText().toString().trim());
                params.put("code", login.codeInput.getText().toString().trim());
                ApiClient.request(login.activity, "/user/loginByPhone", params, new VerificationCallback(login, 1));
                return;
            }
            case 3: {
                // The URL comes from private shared preferences (mode 0 is MODE_PRIVATE); if it
                // was never stored, WebActivity receives an empty string.
                String url = login.activity.getSharedPreferences("x_preferences", 0).getString("agreementUrl", "");
                Intent intent = new Intent(login.activity, WebActivity.class);
                intent.putExtra("url", url);
                login.activity.startActivity(intent);
                return;
            }
            default: {
                String url = login.activity.getSharedPreferences("x_preferences", 0).getString("policyUrl", "");
                Intent intent = new Intent(login.activity, WebActivity.class);
                intent.putExtra("url", url);
                login.activity.startActivity(intent);
                return;
            }
        }
    }
}
