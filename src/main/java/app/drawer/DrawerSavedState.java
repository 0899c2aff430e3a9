/*
 * Adds no fields of its own; the constructor passes the parcel and loader on to AbsSavedState
 * unchanged.
 */
package app.drawer;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that ParcelCreatorFactory reads back for any kind it does not list.
 */
public class DrawerSavedState extends AbsSavedState {
    public DrawerSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
