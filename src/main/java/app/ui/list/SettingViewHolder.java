/*
 * Holder for a setting row whose child views ItemListAdapter.onCreateViewHolder looks up once and
 * stores here, so onBindViewHolder reads them directly.
 */
package app.ui.list;

import recycler.ItemHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Fields start null; the constructor only hands the row view to ItemHolder.
 */
public final class SettingViewHolder extends ItemHolder {
    public ImageView icon;
    public View divider;
    public ImageView arrow;
    public Switch toggle;
    public TextView titleText;

    public SettingViewHolder(final View itemView) {
        super(itemView);
    }
}
