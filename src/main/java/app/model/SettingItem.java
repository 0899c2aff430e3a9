/*
 * Describes one settings row with every field fixed in the constructor. isToggle tells whether the
 * row is driven by the preference named in prefKey or by clickListener.
 */
package app.model;

import android.view.View;

/**
 * A settings row: a toggle bound to the boolean preference prefKey, or an action row whose
 * clickListener runs when the row is tapped.
 */
public final class SettingItem {
    public final int icon;
    public final String title;
    public final boolean isToggle;
    public final String prefKey;
    public final View.OnClickListener clickListener;

    public SettingItem(int icon, String title, boolean isToggle, String prefKey, View.OnClickListener clickListener) {
        this.icon = icon;
        this.title = title;
        this.isToggle = isToggle;
        this.prefKey = prefKey;
        this.clickListener = clickListener;
    }
}
