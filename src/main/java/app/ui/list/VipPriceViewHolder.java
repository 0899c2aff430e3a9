/*
 * The constructor only passes the card view up to ItemHolder; all four view fields stay null until
 * they are assigned.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import recycler.ItemHolder;

/**
 * Views of one product card; VipPriceAdapter.onCreateViewHolder assigns them.
 */
public final class VipPriceViewHolder extends ItemHolder {
    public TextView titleText;
    public TextView priceText;
    public TextView descriptionText;
    public View selectionView;

    public VipPriceViewHolder(View itemView) {
        super(itemView);
    }
}
