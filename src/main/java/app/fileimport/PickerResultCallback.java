/*
 * Receives the result of the picker launched from FileUtils.showImportDialog and starts one worker
 * thread that imports either the multi-selection ClipData or the single Uri into folderPath. The
 * callback itself runs on the main thread, so the whole-file copying is moved off it.
 */
package app.fileimport;

import android.content.ClipData;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.MutableLiveData;

import app.handlers.BaseActivity;

public final class PickerResultCallback implements ActivityResultCallback {
    public final BaseActivity activity;
    public final String folderPath;
    public final String mediaType;
    public final MutableLiveData owner;
    public final ProgressBar progressBar;

    public PickerResultCallback(BaseActivity activity, ProgressBar progressBar, String mediaType, String folderPath, MutableLiveData owner) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.mediaType = mediaType;
        this.folderPath = folderPath;
        this.owner = owner;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        // A result code other than -1, or a null intent, ends the call without importing
        // anything.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                ClipData clipData = data.getClipData();
                // ClipData takes priority: when it is present, getData is not examined, and when
                // both are null no thread is started.
                if (clipData != null) {
                    ClipData items = data.getClipData();
                    // owner and folderPath are passed through so the finished import reloads this
                    // same folder into the same LiveData.
                    new Thread(new ImportRunnable(this.activity, this.progressBar, items, this.mediaType, this.folderPath, this.owner)).start();
                } else if (data.getData() != null) {
                    new Thread(new ImportRunnable(this.activity, this.progressBar, this.mediaType, data, this.folderPath, this.owner)).start();
                }
            }
        }
    }
}
