/*
 * Handles taps on the views of one media row, choosing what to do from the mode it was built with.
 * In any mode but 1, a tap opens the item through the adapter's MediaSelectionListener when the
 * adapter is not in selection mode, and toggles the row when it is. Mode 1 always toggles. It
 * reads the adapter's selectionMode, items and listener fields directly, so it sees their current
 * values at tap time.
 */
package app.ui.list;

import android.view.View;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 is used for the thumbnail and 1 for the checkbox; any other value, such as 2 from the more
     * button, takes the default branch.
     */
    public final int mode;
    public final MediaListAdapter adapter;
    public final MediaViewHolder holder;
    /**
     * Position captured at bind time and used for toggling, while opening reads the holder's
     * current absolute adapter position instead.
     */
    public final int position;

    public ItemClickListener(MediaListAdapter adapter, MediaViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                MediaViewHolder holder = this.holder;
                MediaListAdapter adapter = this.adapter;
                // Outside selection mode the tap opens the whole item list at this row; with no
                // listener set, nothing happens.
                if (!adapter.selectionMode) {
                    MediaSelectionListener mediaSelectionListener = (MediaSelectionListener) adapter.listener;
                    if (mediaSelectionListener != null) {
                        ArrayList items = adapter.items;
                        mediaSelectionListener.onItemOpened(items, holder.getAbsoluteAdapterPosition());
                    }
                }
                if (adapter.selectionMode) {
                    adapter.toggleSelection(holder, this.position);
                    return;
                }
                return;
            }
            case 1: {
                MediaListAdapter adapter = this.adapter;
                MediaViewHolder holder = this.holder;
                int position = this.position;
                // Checkbox taps toggle even when selectionMode is false.
                adapter.toggleSelection(holder, position);
                return;
            }
            // Same steps as mode 0.
            default: {
                MediaViewHolder holder = this.holder;
                MediaListAdapter adapter = this.adapter;
                if (!adapter.selectionMode) {
                    MediaSelectionListener mediaSelectionListener = (MediaSelectionListener) adapter.listener;
                    if (mediaSelectionListener != null) {
                        ArrayList items = adapter.items;
                        mediaSelectionListener.onItemOpened(items, holder.getAbsoluteAdapterPosition());
                    }
                }
                if (adapter.selectionMode) {
                    adapter.toggleSelection(holder, this.position);
                    return;
                }
                return;
            }
        }
    }
}
