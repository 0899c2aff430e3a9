/*
 * Handles the rename dialog's buttons. Mode 0 only dismisses. Any other mode validates the new
 * name, renames the current folder inside "images" or "videos" under the app's files directory,
 * then points the owning FolderActivity at the new name and reloads its media.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.IndexedClickListener;
import app.fileimport.FileUtils;
import app.toast.Toasts;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.FolderActivity;

import java.io.File;

public final class FolderRenameListener implements View.OnClickListener {
    public final int mode;
    public final DialogContext context;

    public FolderRenameListener(DialogContext context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            Object holder = context.holder;
            ((AlertDialog) context.dialog).dismiss();
            return;
        }
        String name = ((EditText) context.input).getText().toString().trim();
        if (name.isEmpty()) {
            Toasts.make(0, (Activity) context.activity, ((Activity) context.activity).getString(R.string.tip_name_empty)).show();
            return;
        }
        if (!name.matches("^[a-zA-Z0-9_\u4e00-\u9fa5]+$")) {
            Toasts.make(0, (Activity) context.activity, ((Activity) context.activity).getString(R.string.tip_folder_name)).show();
            return;
        }
        // A folder type of exactly "image" maps to "images"; any other value, including "video",
        // maps to "videos".
        String parentDir = ((String) context.folderType).equals("image") ? "images" : "videos";
        File oldFolder = new File(((Activity) context.activity).getFilesDir(), parentDir + "/" + (String) context.folderName);
        // If the source is missing or is a plain file, the click ends with no message and the
        // dialog stays open.
        if (!oldFolder.exists() || !oldFolder.isDirectory()) {
            // 旧文件夹不存在
            return;
        }
        File parent = oldFolder.getParentFile();
        if (parent == null) {
            // 获取父目录失败
            return;
        }
        // 新建目标目录对象
        String newFolderName = ((EditText) context.input).getText().toString().trim();
        File newFolder = new File(parent, newFolderName);
        // 检查目标是否已存在
        if (newFolder.exists()) {
            Toasts.make(0, (Activity) context.activity, ((Activity) context.activity).getString(R.string.tip_folder_exist)).show();
            return;
        }
        // 尝试重命名/移动
        oldFolder.renameTo(newFolder);
        ((AlertDialog) context.dialog).dismiss();
        // The activity's title, name and relative path are rewritten so that the reload reads from
        // "images/newName" or "videos/newName".
        IndexedClickListener holder = (IndexedClickListener) context.holder;
        FolderActivity activity = (FolderActivity) holder.target;
        activity.titleText.setText(newFolderName);
        activity.folderName = newFolderName;
        activity.folderPath = parentDir + "/" + newFolderName;
        FileUtils.loadFilesAsync(activity, activity.mediaLiveData, activity.folderPath);
    }

}
