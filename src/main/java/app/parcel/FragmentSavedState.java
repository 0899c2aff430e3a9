/*
 * Adds nothing to AbsSavedState; the constructor forwards the parcel and loader unchanged.
 */
package app.parcel;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory kind 4 reads back from a parcel.
 */
public class FragmentSavedState extends AbsSavedState {
    public FragmentSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
