/*
 * Carries a pager's saved super state together with three fields set after construction.
 */
package app.pager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved pager state that ParcelCreatorFactory kind 7 reads back: the constructor reads the super
 * state, the factory the fields.
 */
public class PagerSavedState extends AbsSavedState {
    /**
     * Until they are assigned, id and position read 0 and nestedState reads null.
     */
    public int id;
    public int position;
    public Parcelable nestedState;

    public PagerSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
