/*
 * Forwards the parcel and loader to AbsSavedState and adds no fields of its own.
 */
package app.tabs;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory kind 11 reads back from a parcel.
 */
public class TabsSavedState extends AbsSavedState {
    public TabsSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
