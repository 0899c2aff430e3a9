/*
 * Puts the media adapter into selection mode on a long press, but only when it is not already
 * selecting and has a listener. It then rebinds every row and reports the new mode. It always
 * returns true, which consumes the press so no click follows.
 */
package app.ui.list;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MediaListAdapter adapter;

    public ItemLongClickListener(MediaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        MediaSelectionListener mediaSelectionListener;
        MediaListAdapter adapter = this.adapter;
        if (!adapter.selectionMode && (mediaSelectionListener = (MediaSelectionListener) adapter.listener) != null) {
            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();
            mediaSelectionListener.onSelectionModeChanged(adapter.selectionMode);
        }
        return true;
    }
}
