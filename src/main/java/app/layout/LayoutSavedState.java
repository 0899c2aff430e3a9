/*
 * Carries only the superclass state, which the constructor restores by passing the parcel and
 * loader on to AbsSavedState.
 */
package app.layout;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory kind 1 reads back from a parcel.
 */
public class LayoutSavedState extends AbsSavedState {
    public LayoutSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
