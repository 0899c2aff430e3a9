/*
 * Acts as the Parcelable creator for a whole set of saved-state classes, choosing the class by a
 * kind fixed at construction. createFromParcel and newArray agree for each kind: kinds 1 to 12
 * build and allocate their own listed class, kind 0 gives the shared empty AbsSavedState, and any
 * other kind falls to DrawerSavedState. Each saved-state constructor reads its own fields from the
 * parcel. For the pager state, three more values are read here after its constructor returns.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import app.behavior.BehaviorSavedState;
import app.drawer.DrawerSavedState;
import app.layout.LayoutSavedState;
import app.list.ListSavedState;
import app.pager.PagerSavedState;
import app.panel.PanelListSavedState;
import app.panel.PanelSavedState;
import app.slider.SliderSavedState;
import app.support.SupportSavedState;
import app.tabs.TabsSavedState;
import app.view.ViewGroupSavedState;
import app.view.ViewSavedState;

public final class ParcelCreatorFactory implements Parcelable.ClassLoaderCreator {
    /**
     * Selects the target class, and the same value drives all three methods.
     */
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects only a null marker where a superstate would be. It returns the
                // single EMPTY_STATE instance, and throws IllegalStateException if a real
                // Parcelable was written.
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable == null) {
                    return AbsSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new LayoutSavedState(parcel, classLoader);
            case 2:
                return new BehaviorSavedState(parcel, classLoader);
            case 3:
                return new SupportSavedState(parcel, classLoader);
            case 4:
                return new FragmentSavedState(parcel, classLoader);
            case 5:
                return new PanelSavedState(parcel, classLoader);
            case 6:
                return new PanelListSavedState(parcel, classLoader);
            case 7:
                // Parcel data is read strictly in sequence, so id, position and nestedState must
                // be read in exactly the order they were written, after the constructor has
                // consumed its part.
                PagerSavedState pagerState = new PagerSavedState(parcel, classLoader);
                pagerState.id = parcel.readInt();
                pagerState.position = parcel.readInt();
                pagerState.nestedState = parcel.readParcelable(classLoader);
                return pagerState;
            case 8:
                return new ListSavedState(parcel, classLoader);
            case 9:
                return new ViewSavedState(parcel, classLoader);
            case 10:
                return new ViewGroupSavedState(parcel, classLoader);
            case 11:
                return new TabsSavedState(parcel, classLoader);
            case 12:
                return new SliderSavedState(parcel, classLoader);
            // Kinds above 12, and negative kinds, land here.
            default:
                return new DrawerSavedState(parcel, classLoader);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                Parcelable readParcelable = parcel.readParcelable(null);
                if (readParcelable == null) {
                    return AbsSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new LayoutSavedState(parcel, null);
            case 2:
                return new BehaviorSavedState(parcel, null);
            case 3:
                return new SupportSavedState(parcel, null);
            case 4:
                return new FragmentSavedState(parcel, null);
            case 5:
                return new PanelSavedState(parcel, null);
            case 6:
                return new PanelListSavedState(parcel, null);
            case 7:
                PagerSavedState pagerState = new PagerSavedState(parcel, null);
                pagerState.id = parcel.readInt();
                pagerState.position = parcel.readInt();
                pagerState.nestedState = parcel.readParcelable(null);
                return pagerState;
            case 8:
                return new ListSavedState(parcel, null);
            case 9:
                return new ViewSavedState(parcel, null);
            case 10:
                return new ViewGroupSavedState(parcel, null);
            case 11:
                return new TabsSavedState(parcel, null);
            case 12:
                return new SliderSavedState(parcel, null);
            default:
                return new DrawerSavedState(parcel, null);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new AbsSavedState[i];
            case 1:
                return new LayoutSavedState[i];
            case 2:
                return new BehaviorSavedState[i];
            case 3:
                return new SupportSavedState[i];
            case 4:
                return new FragmentSavedState[i];
            case 5:
                return new PanelSavedState[i];
            case 6:
                return new PanelListSavedState[i];
            case 7:
                return new PagerSavedState[i];
            case 8:
                return new ListSavedState[i];
            case 9:
                return new ViewSavedState[i];
            case 10:
                return new ViewGroupSavedState[i];
            case 11:
                return new TabsSavedState[i];
            case 12:
                return new SliderSavedState[i];
            // Mirrors the default in createFromParcel, so any unlisted kind pairs DrawerSavedState
            // objects with DrawerSavedState arrays.
            default:
                return new DrawerSavedState[i];
        }
    }
}
