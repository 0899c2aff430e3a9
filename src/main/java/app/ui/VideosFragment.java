/*
 * Shows the app's "videos" folder as a three-column grid. onCreateView builds the adapter over
 * videoPaths and observes videosLiveData with IndexedCallback 11, which refills that list and
 * calls refreshEmptyState. Each onResume asks FileUtils.loadFilesAsync to reload the folder into
 * the LiveData. The adapter reports selection changes through onSelectionModeChanged, which shows
 * or hides the action bar, and every onPause clears the selection.
 */
package app.ui;

import app.callbacks.IndexedCallback;
import app.fileimport.FileUtils;
import app.handlers.BaseActivity;
import app.ui.list.MediaListAdapter;
import app.ui.list.MediaSelectionListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.xheidong.R;

import java.util.ArrayList;

/**
 * 视频页面: the twin of ImagesFragment for the "videos" folder, on the same layout.
 */
public class VideosFragment extends Fragment implements MediaSelectionListener, OnMoreClickListener {

    public RecyclerView grid;
    /**
     * The same list object is handed to the adapter and refilled in place, so it must not be
     * reassigned after onCreateView.
     */
    public ArrayList videoPaths;
    public MediaListAdapter mediaAdapter;
    public ProgressBar progressBar;
    /**
     * A new LiveData is made for each view and observed with the view's lifecycle, so updates stop
     * once the view is destroyed.
     */
    public MutableLiveData videosLiveData;
    /**
     * The selection action bar (pl_media_more), shown only while selection mode is on.
     */
    public View actionBar;
    public View hintView;

    public final void refreshEmptyState() {
        // Without a view there is nothing to toggle, so the call does nothing.
        if (getView() == null) return;
        View emptyLay = getView().findViewById(R.id.tv_empty_hint);
        // The empty hint and the grid are always shown opposite to each other.
        emptyLay.setVisibility(videoPaths.isEmpty() ? View.VISIBLE : View.GONE);
        grid.setVisibility(videoPaths.isEmpty() ? View.GONE : View.VISIBLE);
        // When SP_knowStorage is true the storage hint stays hidden; it is re-read on every
        // refresh.
        boolean showNotice = requireActivity().getSharedPreferences("x_preferences", Context.MODE_PRIVATE)
                .getBoolean("SP_knowStorage", false);
        hintView.setVisibility(showNotice ? View.GONE : View.VISIBLE);
    }

    // 取消选择并隐藏操作栏
    public final void resetSelection() {
        mediaAdapter.clearSelection();
        // Hiding the bar here matches what onSelectionModeChanged(false) does.
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public final void onSelectionModeChanged(boolean enabled) {
        actionBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showMoreMenu(View anchor) {
        PopupMenu popup = new PopupMenu(requireContext(), anchor);
        popup.getMenuInflater().inflate(R.menu.menu_video_more, popup.getMenu());
        // MediaMenuListener kind 1 handles the picks from the video "more" menu for this fragment.
        popup.setOnMenuItemClickListener(new MediaMenuListener(1, this));
        popup.show();
    }

    @Override
    public final void onItemOpened(ArrayList mediaFiles, int index) {
        // The host activity must be a BaseActivity, or the cast throws ClassCastException.
        FileUtils.openMediaItem((BaseActivity) requireActivity(), mediaFiles, index, "video");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the images page layout; only the empty title text differs, set at the end of this
        // method.
        View root = inflater.inflate(R.layout.fragment_images, container, false);
        grid = (RecyclerView) root.findViewById(R.id.rv_media_items);
        // Three columns per row.
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        videoPaths = new ArrayList();
        mediaAdapter = new MediaListAdapter(videoPaths, this);
        grid.setAdapter(mediaAdapter);
        progressBar = root.findViewById(R.id.pb_media_progress);
        videosLiveData = new MutableLiveData();
        videosLiveData.observe(getViewLifecycleOwner(), new IndexedCallback(11, this));
        actionBar = root.findViewById(R.id.pl_media_more);
        actionBar.setVisibility(View.GONE);
        // VideoActionListener kinds 0, 1 and 2 serve the delete, cancel and move buttons.
        actionBar.findViewById(R.id.b_media_delete).setOnClickListener(new VideoActionListener(this, 0));
        actionBar.findViewById(R.id.b_media_cancel).setOnClickListener(new VideoActionListener(this, 1));
        actionBar.findViewById(R.id.ib_media_move).setOnClickListener(new VideoActionListener(this, 2));
        hintView = root.findViewById(R.id.pl_content_hint);
        // The hint starts hidden until refreshEmptyState reads the preference.
        hintView.setVisibility(View.GONE);
        ((Button) root.findViewById(R.id.b_hint_know)).setOnClickListener(new VideoActionListener(this, 3));
        ((TextView) root.findViewById(R.id.tv_empty_title)).setText(getString(R.string.txt_no_video));
        return root;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the page always drops any selection and its action bar.
        resetSelection();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens appear; the result arrives
        // through videosLiveData.
        FileUtils.loadFilesAsync(requireContext(), videosLiveData, "videos");
    }
}
