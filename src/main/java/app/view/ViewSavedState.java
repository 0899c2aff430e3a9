/*
 * Adds nothing to AbsSavedState; the constructor lets the superclass read the parcel using the
 * loader passed in.
 */
package app.view;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory kind 9 reads back from a parcel.
 */
public class ViewSavedState extends AbsSavedState {
    public ViewSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
