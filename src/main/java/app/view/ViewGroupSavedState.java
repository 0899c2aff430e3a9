/*
 * Lets the superclass read its state from the Parcel with the given class loader and adds no
 * fields of its own.
 */
package app.view;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory kind 10 reads back from a parcel.
 */
public class ViewGroupSavedState extends AbsSavedState {
    public ViewGroupSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
