/*
 * Shows stored images in a three-column grid with multi-select actions and a first-use storage
 * notice. onCreateView() binds MediaListAdapter to imagePaths, creates imagesLiveData with an
 * IndexedCallback observer, and wires ImageActionListener kinds 0 to 3 to the bar buttons and the
 * hint. Each onResume() starts an asynchronous load of the "images" folder into that LiveData. The
 * adapter reports selection mode through onSelectionModeChanged(), which toggles the action bar,
 * and onPause() clears any selection. refreshEmptyState() swaps the grid and the empty hint and
 * reads the SP_knowStorage flag that the hint button writes.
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
 * 图片页面
 * @className     ImagesFragment
 */
public class ImagesFragment extends Fragment implements MediaSelectionListener, OnMoreClickListener {

    public RecyclerView grid;
    /**
     * refreshEmptyState() decides between the grid and the empty hint from this list's emptiness.
     */
    public ArrayList imagePaths;
    public MediaListAdapter mediaAdapter;
    public ProgressBar progressBar;
    /**
     * Destination for file lists from FileUtils.loadFilesAsync() and the import dialog, and
     * observed by IndexedCallback(10, this).
     */
    public MutableLiveData imagesLiveData;
    public View actionBar;
    public View hintView;


    // 根据是否有图片加载，来控制空视图是否显示
    public final void refreshEmptyState() {
        // The empty hint is looked up through getView(), so nothing happens while no view exists.
        if (this.getView() == null) return;
        View emptyLay = this.getView().findViewById(R.id.tv_empty_hint);
        if (this.imagePaths.isEmpty()) {
            emptyLay.setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
        } else {
            emptyLay.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);
        }
        // Despite its name, showNotice being true hides hintView; the key defaults to false, so
        // the notice stays visible until the hint button stores true.
        boolean showNotice = requireActivity().getSharedPreferences("x_preferences", Context.MODE_PRIVATE)
                .getBoolean("SP_knowStorage", false);
        hintView.setVisibility(showNotice ? View.GONE : View.VISIBLE);
    }


    // 取消选择并隐藏操作栏
    public final void resetSelection() {
        this.mediaAdapter.clearSelection();
        this.actionBar.setVisibility(View.GONE);
    }


    @Override
    public final void onSelectionModeChanged(boolean enabled) {
        // The action bar is visible exactly while selection mode is on.
        this.actionBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showMoreMenu(View anchor) {
        // 显示更多
        PopupMenu popup = new PopupMenu(this.requireContext(), anchor);
        popup.getMenuInflater().inflate(R.menu.menu_media_more, popup.getMenu());
        // Kind 0 makes MediaMenuListener cast its fragment to ImagesFragment and run the image
        // import and clear actions.
        popup.setOnMenuItemClickListener( new MediaMenuListener(0, this));
        popup.show();
    }

    /**
     * Passes the tapped list and index to FileUtils.openMediaItem() with type "image"; the host
     * activity must be a BaseActivity or the cast throws ClassCastException.
     */
    @Override
    public final void onItemOpened(ArrayList mediaFiles, int index) {
        // 打开图片
        FileUtils.openMediaItem((BaseActivity) this.requireActivity(), mediaFiles, index, "image");
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_images, container, false);
        this.grid = (RecyclerView) root.findViewById(R.id.rv_media_items);
        // Span count 3, so images are laid out three per row.
        this.grid.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        this.imagePaths = new ArrayList();
        // The fragment itself goes to the adapter as its MediaSelectionListener.
        this.mediaAdapter = new MediaListAdapter(imagePaths, this);
        this.grid.setAdapter(mediaAdapter);
        // 进度条
        this.progressBar = root.findViewById(R.id.pb_media_progress);
        // 数据变化回调
        this.imagesLiveData = new MutableLiveData();
        // The observer is bound to the view's lifecycle owner, which must already exist at this
        // point.
        this.imagesLiveData.observe(getViewLifecycleOwner(), new IndexedCallback(10, this));
        // 操作栏
        this.actionBar = root.findViewById(R.id.pl_media_more);
        // Both the action bar and the hint start hidden; onSelectionModeChanged() and
        // refreshEmptyState() reveal them later.
        this.actionBar.setVisibility(View.GONE);
        this.actionBar.findViewById(R.id.b_media_delete).setOnClickListener(new ImageActionListener(this, 0));
        this.actionBar.findViewById(R.id.b_media_cancel).setOnClickListener(new ImageActionListener(this, 1));
        this.actionBar.findViewById(R.id.ib_media_move).setOnClickListener(new ImageActionListener(this, 2));
        // 首次提示
        this.hintView = root.findViewById(R.id.pl_content_hint);
        this.hintView.setVisibility(View.GONE);
        ((Button) root.findViewById(R.id.b_hint_know)).setOnClickListener(new ImageActionListener(this, 3));
        // 标题
        ((TextView) root.findViewById(R.id.tv_empty_title)).setText(getString(R.string.txt_no_image));
        return root;
    }

    /**
     * Because the selection is reset here, returning to the page starts with nothing selected and
     * the bar hidden.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // 取消选择
        this.resetSelection();
    }

    @Override
    public final void onResume() {
        // Every call to onResume() reloads the "images" folder.
        super.onResume();
        // 异步加载文件
        FileUtils.loadFilesAsync(this.requireContext(), this.imagesLiveData, "images");
    }
}
