/*
 * Holds no state beyond the superclass, which reads it from the parcel with the given loader.
 */
package app.support;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory kind 3 reads back from a parcel.
 */
public class SupportSavedState extends AbsSavedState {
    public SupportSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
