/*
 * One listener class for four screens, each using only the interface method of its own source:
 * navigation selection, a click, libVLC player events or LiveData changes. Each method casts
 * target to the screen class it serves, so a listener registered with the wrong source fails with
 * ClassCastException.
 */
package listeners;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.fileimport.FileUtils;
import app.ui.MineFragment;
import app.ui.NotesFragment;

import com.google.android.material.navigation.NavigationBarView;
import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.MainActivity;
import com.rentafen.xheidong.activity.PhotoViewerActivity;
import com.rentafen.xheidong.activity.PlayActivity;
import com.rentafen.xheidong.activity.TrashActivity;

import java.util.ArrayList;

import org.videolan.libvlc.MediaPlayer;

/**
 * kind 3: bottom navigation of MainActivity. 4: a tap on a photo page shows or hides the bars of
 * PhotoViewerActivity. 5: player events of PlayActivity. 6: listing observer of TrashActivity.
 */
public final class ActivityListener implements NavigationBarView.OnItemSelectedListener, View.OnClickListener,
        MediaPlayer.EventListener, Observer {
    public final int kind;
    public final Object target;

    public ActivityListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        MainActivity a = (MainActivity) target;
        Fragment page;
        if (item.getItemId() == R.id.nav_notes) {
            // Notes and mine pages are created on first selection and reused after, so each keeps
            // one instance; any other item shows a.fragment, which the activity must already hold.
            if (a.notesFragment == null) a.notesFragment = new NotesFragment();
            page = a.notesFragment;
        } else if (item.getItemId() == R.id.nav_mine) {
            if (a.mineFragment == null) a.mineFragment = new MineFragment();
            page = a.mineFragment;
        } else {
            page = a.fragment;
        }
        // replace swaps whatever the container holds; commit runs asynchronously and nothing goes
        // on the back stack, so back does not return to the previous tab.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, page).commit();
        // Returning true lets the bar mark the item as selected.
        return true;
    }

    @Override
    public final void onClick(View view) {
        PhotoViewerActivity a = (PhotoViewerActivity) target;
        // Both bars share one flag, so they always show or hide together.
        a.controlsVisible = !a.controlsVisible;
        int visibility = a.controlsVisible ? View.VISIBLE : View.GONE;
        a.topBar.setVisibility(visibility);
        a.bottomBar.setVisibility(visibility);
    }

    @Override
    public final void onEvent(MediaPlayer.Event event) {
        PlayActivity a = (PlayActivity) target;
        switch (event.type) {
            case MediaPlayer.Event.LengthChanged:
                // Length and TimeChanged are both in milliseconds, so bar progress and max share
                // one unit.
                a.seekBar.setMax((int) event.getLengthChanged());
                a.totalTimeText.setText(FileUtils.formatDuration(event.getLengthChanged()));
                return;
            case MediaPlayer.Event.TimeChanged:
                // While the thumb is dragged the bar follows the finger, not the player.
                if (!a.isLocked) a.seekBar.setProgress((int) event.getTimeChanged());
                // The time label updates even when the bar does not.
                a.currentTimeText.setText(FileUtils.formatDuration(event.getTimeChanged()));
                return;
            case MediaPlayer.Event.Playing:
                a.loadingBar.setVisibility(View.GONE);
                a.playButton.setImageResource(R.drawable.ic_pause);
                return;
            case MediaPlayer.Event.Paused:
            // Paused, Stopped and EndReached share one path, so several events may try the same
            // release; the isHeld check keeps a repeat from throwing, as WakeLock.release() does
            // on an unheld reference-counted lock.
            case MediaPlayer.Event.Stopped:
            case MediaPlayer.Event.EndReached:
                a.playButton.setImageResource(R.drawable.ic_play);
                // The screen stays on only while playing, also when the end or onPause() stops it.
                if (a.wakeLock.isHeld()) a.wakeLock.release();
                return;
            // Every other event type, buffering included, is ignored.
            default:
                return;
        }
    }

    @Override
    public final void onChanged(Object value) {
        TrashActivity a = (TrashActivity) target;
        ArrayList listing = (ArrayList) value;
        // Clearing then adding keeps the same trashItems object and drops rows gone since the last
        // listing; an empty listing leaves it empty and shows emptyView.
        a.trashItems.clear();
        a.trashItems.addAll(listing);
        a.trashAdapter.notifyDataSetChanged();
        a.emptyView.setVisibility(listing.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
