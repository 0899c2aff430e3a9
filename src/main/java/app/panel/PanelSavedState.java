/*
 * Keeps only AbsSavedState's super state and declares no fields of its own.
 */
package app.panel;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory kind 5 reads back from a parcel.
 */
public class PanelSavedState extends AbsSavedState {
    public PanelSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
