/*
 * Handles item clicks on the image and video pages' "more" popup menus. Kind 0 treats the fragment
 * as an ImagesFragment and any other kind treats it as a VideosFragment, so a mismatched pair
 * throws ClassCastException on the first click. On either page the import item calls
 * FileUtils.showImportDialog() with that page's media type, progress bar, LiveData and folder
 * name. The clear item branches on AppSession's isNotVip() between a confirm dialog and a
 * CreateFolderDialog. Every click returns true, so the menu event counts as consumed even when the
 * item matches neither id.
 */
package app.ui;

import app.callbacks.IndexedClickListener;
import app.fileimport.AppSession;
import app.fileimport.FileUtils;
import app.handlers.BaseActivity;
import app.handlers.ConfirmDialogListener;
import app.handlers.NoOpDialogListener;
import app.ui.dialog.CreateFolderDialog;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import com.rentafen.xheidong.R;

public final class MediaMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * ImagesFragment.showMoreMenu() passes 0; any other value selects the video branch.
     */
    public final int kind;
    public final Fragment fragment;

    public MediaMenuListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch(this.kind) {
            case 0:
                // 图片 - 更多
                ImagesFragment f = (ImagesFragment) this.fragment;
                // The image menu uses the item_more_* ids and the video menu uses item_video_*, so
                // each branch checks only its own menu's items.
                if (item.getItemId() == R.id.item_more_import) {
                    // 执行导入
                    FileUtils.showImportDialog(
                            (BaseActivity) f.requireActivity(),
                            f.requireActivity().getActivityResultRegistry(),
                            "image",
                            f.progressBar,
                            f.imagesLiveData,
                            "images"
                    );
                } else if (item.getItemId() == R.id.item_more_clear) {
                    // 执行清空
                    if (AppSession.getInstance().isNotVip()) {
                        // Users for whom isNotVip() is true get a plain confirm dialog to clear
                        // everything. All others get a CreateFolderDialog for the "images" folder.
                        new AlertDialog.Builder(f.requireActivity())
                                .setTitle(f.getString(R.string.txt_confirm))
                                .setMessage(f.getString(R.string.txt_delete_all))
                                .setPositiveButton(f.getString(R.string.txt_ok), new ConfirmDialogListener(3, f))
                                .setNegativeButton(f.getString(R.string.txt_cancel), new NoOpDialogListener(3))
                                .show();
                    } else {
                        // IndexedClickListener kind 12 is bound to the image page; the video
                        // branch uses 13 with the "videos" folder.
                        new CreateFolderDialog(f.requireActivity(), new IndexedClickListener(12, f),"images").showDialog();
                    }
                }
                return true;
            default:
                // 视频 - 更多
                VideosFragment f2 = (VideosFragment) this.fragment;
                // Same flow as the image branch, with "video" and "videos" as arguments and the
                // page's videosLiveData as the destination.
                if (item.getItemId() == R.id.item_video_import) {
                    // 执行导入
                    FileUtils.showImportDialog(
                            (BaseActivity) f2.requireActivity(),
                            f2.requireActivity().getActivityResultRegistry(),
                            "video",
                            f2.progressBar,
                            f2.videosLiveData,
                            "videos"
                    );
                } else if (item.getItemId() == R.id.item_video_clear) {
                    // 执行清空
                    if (AppSession.getInstance().isNotVip()) {
                        // The positive button uses ConfirmDialogListener kind 5 here instead of
                        // the image page's 3; the negative button uses the same
                        // NoOpDialogListener(3).
                        new AlertDialog.Builder(f2.requireActivity())
                                .setTitle(f2.getString(R.string.txt_confirm))
                                .setMessage(f2.getString(R.string.txt_delete_all))
                                .setPositiveButton(f2.getString(R.string.txt_ok), new ConfirmDialogListener(5, f2))
                                .setNegativeButton(f2.getString(R.string.txt_cancel), new NoOpDialogListener(3))
                                .show();
                    } else {
                        new CreateFolderDialog(f2.requireActivity(), new IndexedClickListener(13, f2),"videos").showDialog();
                    }
                }
                return true;
        }
    }  // onMenuItemClick

}  // final class MediaMenuListener
