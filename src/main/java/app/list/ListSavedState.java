/*
 * Holds no extra fields; the parcel and class loader go unchanged to the AbsSavedState
 * constructor.
 */
package app.list;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory kind 8 reads back from a parcel.
 */
public class ListSavedState extends AbsSavedState {
    public ListSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
