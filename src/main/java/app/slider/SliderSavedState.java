/*
 * Declares no fields; the parcel and loader go straight on to AbsSavedState.
 */
package app.slider;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory kind 12 reads back from a parcel.
 */
public class SliderSavedState extends AbsSavedState {
    public SliderSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
