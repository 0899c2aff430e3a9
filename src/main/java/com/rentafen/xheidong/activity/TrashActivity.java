/*
 * Trash screen showing a three-column grid of items. FileUtils.loadFilesAsync loads them into
 * trashLiveData under the "trash" key, and an ActivityListener with code 6 observes that LiveData.
 * The activity is the adapter's MediaSelectionListener: entering or leaving selection mode shows
 * or hides the bar with the primary, delete and select-all actions, each a TrashClickListener with
 * its own code. Loading repeats on every resume, and the selection is cleared on every pause.
 */
package com.rentafen.xheidong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.xheidong.R;

import app.fileimport.FileUtils;
import app.handlers.TrashClickListener;
import listeners.ActivityListener;
import app.ui.list.MediaListAdapter;
import app.ui.list.MediaSelectionListener;

import app.handlers.BaseActivity;

import java.util.ArrayList;

public class TrashActivity extends BaseActivity implements MediaSelectionListener {

    public String title, pageKey;
    public ArrayList trashItems;
    public MediaListAdapter trashAdapter;
    public RecyclerView recyclerView;
    public View emptyView, selectionBar;
    public MutableLiveData trashLiveData;
    public ImageButton backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trash_activity);

        title = getString(R.string.trash);
        pageKey = "trash";
        backButton = findViewById(R.id.back_button);

        TextView titleText = findViewById(R.id.title_text);
        TextView select = findViewById(R.id.select_type);
        titleText.setText(title);
        select.setOnClickListener(new TrashClickListener(this,0));
        backButton.setOnClickListener(new TrashClickListener(this,1));

        emptyView = findViewById(R.id.empty_view);
        // Both views start hidden; onSelectionModeChanged and resetSelection control the bar
        // afterwards.
        emptyView.setVisibility(View.GONE);

        selectionBar = findViewById(R.id.selection_action_bar);
        selectionBar.setVisibility(View.GONE);

        selectionBar.findViewById(R.id.btn_primary).setOnClickListener(new TrashClickListener(this, 2));
        selectionBar.findViewById(R.id.confirm_delete).setOnClickListener(new TrashClickListener(this, 3));
        selectionBar.findViewById(R.id.btn_select_all).setOnClickListener(new TrashClickListener(this, 4));

        trashItems = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        trashItems = new ArrayList<>();
        // The adapter gets the second list created in onCreate, with this activity as its
        // selection listener.
        trashAdapter = new MediaListAdapter(trashItems, this);
        recyclerView.setAdapter(trashAdapter);

        trashLiveData = new MutableLiveData();
        // observe ties the observer to this lifecycle: it delivers only while the activity is
        // started and is removed on destroy. A value set while paused arrives on the next start.
        trashLiveData.observe(this, new ActivityListener(6, this));
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not just on creation, so the list is reloaded each time the screen
        // comes back to the foreground.
        FileUtils.loadFilesAsync(TrashActivity.this, trashLiveData, pageKey);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing on pause means a return to this screen starts with no selection and the bar
        // hidden.
        resetSelection();
    }

    @Override
    public final void onItemOpened(ArrayList allItems, int clickedIndex) {}

    @Override
    public final void onSelectionModeChanged(boolean isInSelectionMode) {
        selectionBar.setVisibility(isInSelectionMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the bar directly as well as clearing the adapter's selection.
     */
    public final void resetSelection() {
        trashAdapter.clearSelection();
        selectionBar.setVisibility(View.GONE);
    }

}
