/*
 * Full-screen pager over the image paths passed in "image_paths", opened at "current_position". A
 * counter shows the one-based position over the total. The adapter, the page-change callback and
 * the back, delete and share listeners all receive this activity and can reach its public fields.
 */
package com.rentafen.xheidong.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.rentafen.xheidong.R;

import app.handlers.BaseActivity;
import handlers.PageChangeCallback;
import app.handlers.PhotoViewerClickListener;
import listeners.ActivityListener;
import app.ui.list.ItemAdapter;

import java.util.ArrayList;

public class PhotoViewerActivity extends BaseActivity {

    public ViewPager2 pager;
    public LinearLayout topBar, bottomBar;
    public ImageButton backButton, shareButton, deleteButton;
    public TextView counterText;
    public ArrayList<String> imagePaths;
    public int currentPosition;
    /**
     * Starts true and is not changed in this class.
     */
    public boolean controlsVisible = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_viewer);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        pager = findViewById(R.id.pager);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_layout);
        backButton = findViewById(R.id.close_button);
        counterText = findViewById(R.id.title_text);
        shareButton = findViewById(R.id.btn_primary);
        deleteButton = findViewById(R.id.btn_secondary);

        imagePaths = getIntent().getStringArrayListExtra("image_paths");
        currentPosition = getIntent().getIntExtra("current_position", 0);
        // A missing extra becomes an empty list, so the counter and adapter still get a list. With
        // no images the counter is filled with 1 and 0.
        if (imagePaths == null) imagePaths = new ArrayList<>();

        // currentPosition is zero-based, so one is added for display: position 2 in a list of 5
        // fills the format with 3 and 5.
        counterText.setText(String.format(getString(R.string.photo_counter), currentPosition + 1, imagePaths.size()));

        ItemAdapter adapter = new ItemAdapter(imagePaths, new ActivityListener(4, this));
        pager.setAdapter(adapter);
        // false jumps straight to the starting page with no scroll animation.
        pager.setCurrentItem(currentPosition, false);

        // 注册翻页回调
        pager.registerOnPageChangeCallback(new PageChangeCallback(0, this));
        backButton.setOnClickListener(new PhotoViewerClickListener(this, 0));
        shareButton.setOnClickListener(new PhotoViewerClickListener(this, 2));
        deleteButton.setOnClickListener(new PhotoViewerClickListener(this, 1));
    }

}
