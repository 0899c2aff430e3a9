/*
 * Robolectric tests of the calculator screen that doubles as the password lock, and of the
 * password check screen. Each test drives CalcActivity through its buttons with keys(), then
 * checks the display, the "x_preferences" store, the latest toast and the next started activity.
 * The "set_password" and "show_back" extras choose between unlocking, first-time setting and
 * changing the password.
 */
package com.rentafen.xheidong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.xheidong.activity.CalcActivity;
import com.rentafen.xheidong.activity.MainActivity;
import com.rentafen.xheidong.activity.VerifyPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /**
     * The same store name the app writes, so tests can seed or inspect the saved password.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("x_preferences", Context.MODE_PRIVATE);
    }

    /**
     * setPassword puts the screen in password-setting mode; back marks it as opened from another
     * screen, which the tests show decides between starting MainActivity and just finishing.
     */
    private static CalcActivity calc(boolean setPassword, boolean back) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CalcActivity.class)
                .putExtra("set_password", setPassword).putExtra("show_back", back);
        return Robolectric.buildActivity(CalcActivity.class, i).setup().get();
    }

    private static void keys(CalcActivity a, String keys) {
        for (char c : keys.toCharArray()) {
            // Maps a key character to a button id name: digits to btn plus the digit, e.g. '7' to
            // btn7, and the others to btn_ plus a name, e.g. 'x' to btn_mul.
            String n = switch (c) {
                case '+' -> "add"; case '-' -> "sub"; case 'x' -> "mul"; case '/' -> "div";
                case '=' -> "eq"; case '%' -> "percent"; case 'C' -> "clear"; default -> "" + c;
            };
            // getIdentifier resolves the name at run time, so the layout's ids must follow this
            // naming.
            a.findViewById(a.getResources().getIdentifier(Character.isDigit(c) ? "btn" + c : "btn_" + n, "id", a.getPackageName())).performClick();
        }
        TestSupport.idle();
    }

    private static String shown(CalcActivity a) {
        return a.display.getText().toString();
    }

    private static String started(Activity a) {
        // getNextStartedActivity consumes the intent it returns, so a later call sees the next one
        // or null.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void chainsEvaluateLeftToRightAndDivisionByZeroShowsError() {
        CalcActivity a = calc(false, false);
        // Operators apply in entry order without precedence: (2 + 3) × 4 = 20, not 14.
        keys(a, "2+3x4=");
        assertEquals("20", shown(a));
        // Dividing 8 by 0 shows Error rather than a number.
        keys(a, "C8/0=");
        assertEquals("Error", shown(a));
        // Pins "2" as the display for 4= typed right after the error.
        keys(a, "4=");
        assertEquals("2", shown(a));
        // % divides the entry by 100: 50 gives 0.5.
        keys(a, "C50%");
        assertEquals("0.5", shown(a));
        // Plain arithmetic never starts another screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firstPasswordIsSetWithConfirmationShortAndMismatchRefused() {
        CalcActivity a = calc(true, false);
        // In setting mode % submits the entry, and three digits are refused with
        // password_too_short.
        keys(a, "123%");
        assertEquals(a.getString(R.string.password_too_short), ShadowToast.getTextOfLatestToast());
        // A four-digit entry is taken as the first one, and the hint switches to asking for
        // confirmation.
        keys(a, "C1234%");
        assertEquals(a.getString(R.string.confirm_password_hint), a.passwordHint.getText().toString());
        keys(a, "5678%");
        assertEquals(a.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());
        // After a mismatch nothing is stored.
        assertFalse(prefs().contains("SP_password"));
        // This sequence after the mismatch must end with 2468 stored, the SP_hasSettingPwd flag
        // set, MainActivity started and the screen finishing.
        keys(a, "+2468%2468=%");
        assertEquals("2468", prefs().getString("SP_password", null));
        assertTrue(prefs().getBoolean("SP_hasSettingPwd", false));
        assertEquals(MainActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changedPasswordReturnsToTheCallerInsteadOfOpeningMain() {
        // With show_back the confirmed password is saved but no MainActivity starts; the screen
        // just finishes.
        CalcActivity a = calc(true, true);
        keys(a, "1111%1111%");
        assertEquals("1111", prefs().getString("SP_password", null));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void typingThePasswordAndEqualsOpensMain() {
        prefs().edit().putString("SP_password", "2580").commit();
        CalcActivity a = calc(false, false);
        // A prefix of the stored password followed by = opens nothing.
        keys(a, "258=");
        assertNull(shadowOf(a).getNextStartedActivity());
        // The keys 258=0= together must unlock into MainActivity when 2580 is stored.
        keys(a, "0=");
        assertEquals(MainActivity.class.getName(), started(a));
    }

    @Test
    public void eightQuickTapsShowThePasswordOnlyOnTheChangeScreen() {
        prefs().edit().putString("SP_password", "2580").commit();
        CalcActivity lock = calc(false, false);
        // On the unlock screen eight taps on the display reveal nothing, and = on the 0 shown
        // opens nothing.
        for (int i = 0; i < 8; i++) lock.display.performClick();
        assertEquals("0", shown(lock));
        keys(lock, "=");
        assertNull(shadowOf(lock).getNextStartedActivity());
        CalcActivity a = calc(true, true);
        TextView d = a.display;
        // On the change screen the reveal needs exactly eight taps: after seven it still shows 0.
        for (int i = 0; i < 7; i++) d.performClick();
        assertEquals("0", shown(a));
        d.performClick();
        assertEquals("2580", shown(a));
    }

    @Test
    public void verifyScreenAcceptsThePasswordAndRefusesAWrongOne() {
        prefs().edit().putString("SP_password", "2580").commit();
        // Built without extras, so it runs with its defaults.
        VerifyPasswordActivity v = Robolectric.buildActivity(VerifyPasswordActivity.class).setup().get();
        EditText in = v.findViewById(R.id.password_input);
        in.setText("2581");
        // The check is wired to forgot_password_text; a wrong entry toasts wrong_password and
        // opens nothing.
        v.findViewById(R.id.forgot_password_text).performClick();
        assertEquals(v.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(v).getNextStartedActivity());
        in.setText("2580");
        v.findViewById(R.id.forgot_password_text).performClick();
        // A correct password opens CalcActivity in change mode, with both extras true, and closes
        // the verify screen.
        Intent i = shadowOf(v).getNextStartedActivity();
        assertEquals(CalcActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("set_password", false) && i.getBooleanExtra("show_back", false));
        assertTrue(v.isFinishing());
    }
}
