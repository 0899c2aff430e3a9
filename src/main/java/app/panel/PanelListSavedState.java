/*
 * Restores only the superclass state, passing the parcel and class loader straight to
 * AbsSavedState.
 */
package app.panel;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory kind 6 reads back from a parcel.
 */
public class PanelListSavedState extends AbsSavedState {
    public PanelListSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
