package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.rentafen.xheidong.activity.CalcActivity;

public final class PasswordRevealListener implements View.OnClickListener {

    public final CalcActivity activity;
    public int tapCount = 0;
    public long lastTapTime = 0;

    public PasswordRevealListener(CalcActivity activity) {
        this.activity = activity;
        this.tapCount = 0;
        this.lastTapTime = 0L;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // A tap more than a second after the previous one restarts the count at 1. For example,
        // taps at 0, 0.5 and 1.7 seconds leave the count at 1.
        if (now - lastTapTime < 1000L) {
            tapCount++;
        } else {
            tapCount = 1;
        }
        lastTapTime = now;

        // eight taps, each within a second of the last, show the stored password, only on the
        // change-password screen, which opens after the password is verified
        if (tapCount == 8 && activity.showBack) {
            CalcActivity act = activity;
            SharedPreferences prefs = act.getSharedPreferences("x_preferences", 0);
            String password = prefs.getString("SP_password", "");
            act.display.setText(password);
            act.currentInput = password;
            // The count is reset so a new reveal needs eight fresh taps. When showBack is false,
            // the count climbs past 8 and cannot match again until a pause resets it.
            tapCount = 0;
        }
    }
}
