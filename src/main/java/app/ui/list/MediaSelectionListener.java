/*
 * Callbacks through which the media list opens an item and reports selection changes.
 */
package app.ui.list;

import java.util.ArrayList;

public interface MediaSelectionListener {
    void onItemOpened(ArrayList items, int position);
    void onSelectionModeChanged(boolean selectionMode);
}
