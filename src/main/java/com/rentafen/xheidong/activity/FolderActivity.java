/*
 * Shows the media files of one folder in a three-column grid, with an action bar holding delete,
 * share and hide buttons plus an import button. The folder path, display name and media type
 * arrive as intent extras. The type must be non-null, because onCreate calls equals on it; it also
 * goes to the item opener and the import dialog. Files are reloaded on every resume through
 * FileUtils.loadFilesAsync into a MutableLiveData observed with this activity as lifecycle owner.
 * Selection state lives in MediaListAdapter, which reports mode changes that show or hide the
 * action bar, and pausing clears it.
 */
package com.rentafen.xheidong.activity;

import app.callbacks.IndexedCallback;

import app.handlers.BaseActivity;

import app.handlers.FolderClickListener;

import app.ui.list.MediaSelectionListener;
import app.ui.list.MediaListAdapter;

import app.fileimport.FileUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.xheidong.R;

import java.util.ArrayList;

public class FolderActivity extends BaseActivity implements MediaSelectionListener, View.OnClickListener {

    public String mediaType;
    public String folderPath;
    public String folderName;
    public ProgressBar progressBar;

    public ImageButton backButton;
    public TextView titleText;

    public TextView emptyText;
    public View emptyContainer;
    public View actionBar;

    public ArrayList items;
    public MediaListAdapter mediaAdapter;
    public MutableLiveData mediaLiveData;
    public RecyclerView mediaGrid;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_folder);

        Intent intent = getIntent();
        mediaType = intent.getStringExtra("mediaType");
        folderName = intent.getStringExtra("folderName");
        folderPath = intent.getStringExtra("path");
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        // 菜单按钮
        ImageButton menuButton = findViewById(R.id.menu_button);
        menuButton.setOnClickListener(new FolderClickListener(this, 0));

        progressBar = findViewById(R.id.progressBar);
        titleText.setText(folderName);
        // 导入图标
        ImageButton importButton = findViewById(R.id.import_button);
        importButton.setOnClickListener(this);


        backButton.setOnClickListener(new FolderClickListener(this, 1));

        // 空白页面
        emptyContainer = findViewById(R.id.empty_container);
        emptyText = findViewById(R.id.empty_text);
        if (mediaType.equals("image")) {
            emptyText.setText(getString(R.string.empty1));
        } else {
            emptyText.setText(getString(R.string.empty2));
        }

        actionBar = findViewById(R.id.editMenuLayout);
        actionBar.setVisibility(View.GONE);
        View delBtn = actionBar.findViewById(R.id.deleteButton);
        delBtn.setOnClickListener(new FolderClickListener(this, 2));
        View shareBtn = actionBar.findViewById(R.id.shareButton);
        shareBtn.setOnClickListener(new FolderClickListener(this, 3));
        View hideBtn = actionBar.findViewById(R.id.hideButton);
        hideBtn.setOnClickListener(new FolderClickListener(this, 4));

        items = new ArrayList<>();
        mediaGrid = findViewById(R.id.recyclerView);
        mediaGrid.setLayoutManager(new GridLayoutManager(this, 3));
        items = new ArrayList<>();
        mediaAdapter = new MediaListAdapter(items, this);
        mediaGrid.setAdapter(mediaAdapter);

        mediaLiveData = new MutableLiveData();
        // With this activity as lifecycle owner, LiveData delivers values to the callback only
        // while the activity is at least started, and removes the callback when the activity is
        // destroyed.
        mediaLiveData.observe(this, new IndexedCallback(2, this));
    }

    @Override
    public final void onResume() {
        // Loading here rather than in onCreate refreshes the grid each time the screen returns to
        // the foreground.
        super.onResume();
        // 加载文件夹中的文件
        FileUtils.loadFilesAsync(this, mediaLiveData, folderPath);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing on pause means the screen never returns with a stale selection and a visible
        // action bar.
        resetSelection();
    }
    public final void resetSelection(){
        mediaAdapter.clearSelection();
        actionBar.setVisibility(View.GONE);
    }
    @Override
    public final void onSelectionModeChanged(boolean enabled) {
        // This is the MediaSelectionListener callback; the adapter was given this activity as its
        // second constructor argument.
        actionBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onItemOpened(ArrayList paths, int pos) {
        FileUtils.openMediaItem(this, paths, pos, mediaType);
    }

    @Override
    public void onClick(View v) {
        // The import dialog receives the activity result registry together with the progress bar,
        // live data and folder path that this screen already uses.
        FileUtils.showImportDialog(this, getActivityResultRegistry(), mediaType, progressBar, mediaLiveData, folderPath);
    }
}
