/*
 * Relays a checkbox change for one PaywayItem. It first passes the item's id and new checked state
 * to the owning PaywayAdapter's checkCallback, cast to IndexedClickListener. Then it runs the
 * item's own click listener, if one is set, with a null View.
 */
package app.ui.list;

import common.IndexedClickListener;

import app.model.PaywayItem;

import android.view.View;
import android.widget.CompoundButton;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PaywayItem item;
    public final PaywayAdapter owner;

    public ToggleCheckListener(final PaywayAdapter adapter, final PaywayItem payWay) {
        this.owner = adapter;
        this.item = payWay;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        ((IndexedClickListener) this.owner.checkCallback).onOptionChecked(this.item.id, checked);
        if (this.item.clickListener != null) {
            this.item.clickListener.onClick(
                    (View) null);
        }
    }
}
