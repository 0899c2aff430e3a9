/*
 * Lets one small object serve as a Runnable, a LiveData Observer or a tab-title strategy, with
 * index and target deciding what each entry point does. run treats target as the XApplication and
 * turns the app back into the calculator. onChanged treats value as a list and copies it into the
 * list of the page held in target, then refreshes that page. onConfigureTab ignores both fields
 * and names tabs by their position alone.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import app.fileimport.AppSession;
import app.ui.ImagesFragment;
import app.ui.VideosFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rentafen.xheidong.R;
import com.rentafen.xheidong.XApplication;
import com.rentafen.xheidong.activity.CalcActivity;
import com.rentafen.xheidong.activity.FolderActivity;

import java.util.ArrayList;

/**
 * index 0: shake listener of XApplication. 1: holds ChangeIconActivity for the icon grid. 2, 10,
 * 11: listing observers of FolderActivity, ImagesFragment and VideosFragment. 9: tab titles of
 * MediaTabsFragment (tab 0 videos, tab 1 images).
 */
public final class IndexedCallback implements Runnable, Observer, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Chooses the branch in onChanged, so it must match the type of target or the cast throws
     * ClassCastException.
     */
    public final int index;
    /**
     * Cast to a different type by each entry point: XApplication in run, the listing page in
     * onChanged.
     */
    public final Object target;

    public IndexedCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        XApplication app = (XApplication) target;
        // A shake turns the app back into the calculator only when the setting is on.
        if (!app.getSharedPreferences("x_preferences", 0).getBoolean("SP_shakeToTransform", false)) return;
        // Every screen recorded in the session is finished first, so the calculator becomes the
        // only screen left.
        ArrayList<Activity> screens = AppSession.getInstance().openScreens;
        for (Activity screen : screens) {
            screen.finish();
        }
        // The list is cleared after the loop, not inside it; removing entries during the for-each
        // would throw ConcurrentModificationException.
        screens.clear();
        Intent intent = new Intent(app, CalcActivity.class);
        // NEW_TASK is required to start an activity from an Application context, and CLEAR_TASK
        // drops whatever back stack the task still had.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    @Override
    public final void onChanged(Object value) {
        // The list's contents are replaced in place rather than the field being reassigned, so an
        // adapter that holds the same list object sees the new items once it is notified.
        ArrayList listing = (ArrayList) value;
        switch (index) {
            case 2: {
                FolderActivity a = (FolderActivity) target;
                a.items.clear();
                a.items.addAll(listing);
                a.mediaAdapter.notifyDataSetChanged();
                // The empty placeholder shows only when the new listing has no entries.
                a.emptyContainer.setVisibility(listing.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            case 10: {
                ImagesFragment f = (ImagesFragment) target;
                f.imagePaths.clear();
                f.imagePaths.addAll(listing);
                f.mediaAdapter.notifyDataSetChanged();
                f.refreshEmptyState();
                return;
            }
            // Index 11, and any other index not listed above, ends up here, so target must then be
            // a VideosFragment.
            default: {
                VideosFragment f = (VideosFragment) target;
                f.videoPaths.clear();
                f.videoPaths.addAll(listing);
                f.mediaAdapter.notifyDataSetChanged();
                f.refreshEmptyState();
                return;
            }
        }
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Any position other than 0 gets the images title.
        tab.setText(position == 0 ? R.string.tab_videos : R.string.tab_images);
    }
}
