/*
 * Handles the two buttons of a create-folder dialog. Mode 0 validates the typed name, creates the
 * folder inside a subfolder named by the folder type under the app's private files directory,
 * dismisses the dialog and reloads a fragment's media list. Any other mode only dismisses. The
 * activity, input field, dialog, folder type and callback are read from the shared context and
 * cast back at each use, so they must be set before a click arrives.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.IndexedClickListener;
import app.fileimport.FileUtils;
import app.toast.Toasts;
import app.ui.ImagesFragment;
import app.ui.VideosFragment;

import com.rentafen.xheidong.R;

import java.io.File;

public final class FolderCreateListener implements View.OnClickListener {
    public final int mode;
    public final CreateFolderDialog context;

    public FolderCreateListener(CreateFolderDialog context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 is the confirm button; every other value falls through to the plain dismiss at
        // the end.
        if (mode == 0) {
            String folderName = ((EditText) context.input).getText().toString().trim();
            if (folderName.isEmpty()) {
                Toasts.make(0, (AppCompatActivity) context.activity, ((AppCompatActivity) context.activity).getString(R.string.tip_name_empty)).show();
                return;
            }
            if (!folderName.matches("^[a-zA-Z0-9_\u4e00-\u9fa5]+$")) {
                Toasts.make(0, (AppCompatActivity) context.activity, ((AppCompatActivity) context.activity).getString(R.string.tip_folder_name)).show();
                return;
            }
            File typeDir = new File(((AppCompatActivity) context.activity).getFilesDir(), (String) context.folderType);
            File folder = new File(typeDir, ((EditText) context.input).getText().toString().trim());
            // The type directory is created, with its parents, on first use; if it already exists,
            // mkdirs is skipped.
            if (!typeDir.exists() && !typeDir.mkdirs()) {
                Toasts.make(0, (AppCompatActivity) context.activity, ((AppCompatActivity) context.activity).getString(R.string.tip_folder_create_failed)).show();
            } else if (folder.exists()) {
                Toasts.make(0, (AppCompatActivity) context.activity, ((AppCompatActivity) context.activity).getString(R.string.tip_folder_exist)).show();
            } else if (folder.mkdir()) {
                Toasts.makeSuccess((AppCompatActivity) context.activity, ((AppCompatActivity) context.activity).getString(R.string.tip_folder_created)).show();
                ((AlertDialog) context.dialog).dismiss();
                // The callback's index picks the list to refresh: 12 casts its target to
                // ImagesFragment and reloads "images", and any other value casts it to
                // VideosFragment and reloads "videos".
                IndexedClickListener holder = (IndexedClickListener) context.callback;
                switch (holder.index) {
                    case 12:
                        ImagesFragment imagesFragment = (ImagesFragment) holder.target;
                        FileUtils.loadFilesAsync(imagesFragment.requireContext(), imagesFragment.imagesLiveData, "images");
                        break;
                    default:
                        VideosFragment videosFragment = (VideosFragment) holder.target;
                        FileUtils.loadFilesAsync(videosFragment.requireContext(), videosFragment.videosLiveData, "videos");
                        break;
                }
            } else {
                // 失败，显示错误提示
                Toasts.make(0, (AppCompatActivity) context.activity, ((AppCompatActivity) context.activity).getString(R.string.tip_folder_create_failed_2)).show();
            }
            return;
        }
        Object callback = context.callback;
        ((AlertDialog) context.dialog).dismiss();
    }

}
