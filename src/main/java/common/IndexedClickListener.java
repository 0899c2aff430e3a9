/*
 * Called with a pay way id and its new checked state; it maps the id to a list position by
 * scanning the adapter's items and moves the selection there.
 */
package common;

import app.model.PaywayItem;
import app.ui.list.PaywayAdapter;

/**
 * The check callback of a PaywayAdapter (target): a ticked pay way becomes the selection in the
 * adapter and on its purchase screen.
 */
public final class IndexedClickListener {
    public final int index;
    public final Object target;

    public IndexedClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    public final void onOptionChecked(int id, boolean checked) {
        PaywayAdapter adapter = (PaywayAdapter) target;
        // Unticking the selected pay way ticks it again; one pay way is always chosen.
        if (!checked) {
            adapter.select(adapter.selectedIndex);
            return;
        }
        // Linear search by PaywayItem.id; the first match wins and an unknown id changes nothing.
        // For ids [3, 7], id 7 selects index 1.
        for (int i = 0; i < adapter.items.size(); i++) {
            PaywayItem item = (PaywayItem) adapter.items.get(i);
            if (item.id == id) {
                adapter.select(i);
                // The purchase screen is updated only when the adapter has an activity.
                if (adapter.activity != null) {
                    adapter.activity.selectedPayway = item;
                }
                return;
            }
        }
    }
}
