/*
 * Handles the two buttons on the password check screen. Kind 0 closes the screen. Any other kind
 * compares the typed text with the password stored in preferences. On a match it opens
 * CalcActivity in password-setting mode and closes this screen; on a mismatch it shows a toast.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.CalcActivity;
import com.rentafen.xheidong.activity.VerifyPasswordActivity;

import app.toast.Toasts;

public final class VerifyPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final VerifyPasswordActivity activity;
    public VerifyPasswordClickListener(VerifyPasswordActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void onClick(View view) {
        VerifyPasswordActivity activity = this.activity;
        switch (kind) {
            case 0: {
                activity.finish();
                return;
            }
        }

        // Mode 0 is Context.MODE_PRIVATE.
        android.content.SharedPreferences sharedPreferences = activity.getSharedPreferences("x_preferences", 0);
        // With no stored password the default is "", so an empty input counts as a match.
        String savedPassword = sharedPreferences.getString("SP_password", "");
        String typedPassword = activity.passwordInput.getText().toString();
        boolean matches = typedPassword.equals(savedPassword);

        if (matches) {
            Intent intent = new Intent((android.content.Context) activity, (Class<?>) CalcActivity.class);
            // Both extras are set to true for CalcActivity to read.
            intent.putExtra("set_password", true);
            intent.putExtra("show_back", true);
            activity.startActivity(intent);
            // Finishing after the start keeps this screen out of the back stack.
            activity.finish();
            return;
        }
        Toasts.make(0, activity, activity.getString(R.string.wrong_password)).show();
    }
}
