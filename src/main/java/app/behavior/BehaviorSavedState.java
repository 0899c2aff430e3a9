/*
 * Keeps nothing beyond the superclass state, because the constructor hands the parcel and class
 * loader straight to AbsSavedState.
 */
package app.behavior;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory kind 2 reads back from a parcel.
 */
public class BehaviorSavedState extends AbsSavedState {
    public BehaviorSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
