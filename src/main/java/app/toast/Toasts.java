/*
 * Builds Toasts without showing them, so callers must call show() themselves. The first two make
 * standard text toasts, and the third puts a custom TextView inside the toast.
 */
package app.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toasts, on android.widget.Toast. duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
 */
public abstract class Toasts {
    /**
     * The duration is passed straight through; note that the argument order differs from
     * makeText's.
     */
    public static Toast make(int duration, Context context, CharSequence text) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Always uses the short duration; it looks the same as make(0, ...).
     */
    public static Toast makeSuccess(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The icon sits at the start of the text at its own size, tint fills the view's background,
     * and textColor colors the text.
     */
    public static Toast make(Context context, CharSequence text, Drawable icon, int tint, int textColor, int duration) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setBackgroundColor(tint);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
