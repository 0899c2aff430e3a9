package app.ui.list;

import recycler.ItemHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Fields start null; the constructor only hands the row view to ItemHolder.
 */
public final class VipViewHolder extends ItemHolder {
    public ImageView icon;
    public View extraView;
    public ImageView rootView;
    public Switch toggle;
    public TextView titleText;

    public VipViewHolder(final View itemView) {
        super(itemView);
    }
}
