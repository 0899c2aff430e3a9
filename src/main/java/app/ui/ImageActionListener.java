/*
 * Handles clicks on the image page's action bar and first-use hint, with the constructor's kind
 * choosing what a click does. Kind 0 deletes the adapter's selected items and reloads the "images"
 * list, and kind 1 just clears the selection. Kind 2 shows a folder picker for moving the
 * selection, and any other kind records the storage hint as acknowledged. Every branch reads
 * fields of the ImagesFragment it was built with, so that fragment's onCreateView() must already
 * have run.
 */
package app.ui;

import app.fileimport.FileUtils;
import app.handlers.FileActionDialogListener;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import com.rentafen.xheidong.R;

import java.io.File;
import java.util.ArrayList;

public final class ImageActionListener implements View.OnClickListener {

    /**
     * ImagesFragment passes 0 to 3; any value other than 0, 1 or 2 reaches the default branch.
     */
    public final int kind;
    public final ImagesFragment fragment;

    public ImageActionListener(ImagesFragment fragment ,int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            // The selection is read before resetSelection() clears it, and the reload of "images"
            // is started before the action bar is hidden.
            case 0:
                // 图片 - 操作 - 删除
                ArrayList selectedItems = this.fragment.mediaAdapter.getSelectedItems();
                // 执行删除
                FileUtils.deleteItems(this.fragment.requireContext(), selectedItems);
                // 重载列表
                FileUtils.loadFilesAsync(this.fragment.requireContext(), this.fragment.imagesLiveData, "images");
                // 隐藏操作
                this.fragment.resetSelection();
                break;
            case 1:
                // 图片 - 操作 - 退出
                this.fragment.resetSelection();
                break;
            case 2:
                // 图片 - 操作 - 移动
                ArrayList transSubFolders = FileUtils.listSubfolders(this.fragment.requireContext(), "images", "images");
                // Each entry shows only the last path element of its subfolder, so dialog position
                // m matches transSubFolders entry m, and the full path list goes to the dialog
                // listener.
                String[] subFolderNames = new String[transSubFolders.size()];
                for (int m = 0; m < transSubFolders.size(); m++) {
                    subFolderNames[m] = new File((String) transSubFolders.get(m)).getName();
                }
                ArrayList selectedImages = this.fragment.mediaAdapter.getSelectedItems();
                // 选择一个文件夹进行移动
                AlertDialog.Builder transDialog = new AlertDialog.Builder(this.fragment.requireContext());
                transDialog.setTitle(this.fragment.getString(R.string.txt_choose_a_folder));
                // The last argument, 1, is FileActionDialogListener's kind for the image page;
                // VideoActionListener passes 2 for the same step.
                transDialog.setItems(subFolderNames, new FileActionDialogListener(this.fragment, selectedImages, transSubFolders, 1));
                transDialog.show();
                break;
            default:
                // 标记内容区域不再提示
                SharedPreferences.Editor editor = this.fragment.requireActivity().getSharedPreferences("x_preferences", 0).edit();
                // Storing true makes refreshEmptyState(), which runs right after, hide hintView.
                editor.putBoolean("SP_knowStorage", true);
                editor.apply();
                this.fragment.refreshEmptyState();
                break;
        }
    }

}  // final class ImageActionListener
