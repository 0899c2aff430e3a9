package app.fileimport;

import android.content.ClipData;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.activity.result.b_2;
import androidx.lifecycle.y_2;

import app.handlers.BaseActivity;

/**
 * Receives the picker result and starts the copy on a new thread, so file I/O stays off the
 * calling thread.
 */
public final class PickerResultCallback implements b_2 {
    public final BaseActivity activity;
    public final String folderPath;
    public final String mediaType;
    public final y_2 owner;
    public final ProgressBar progressBar;

    public PickerResultCallback(BaseActivity activity, ProgressBar progressBar, String mediaType, String folderPath, y_2 owner) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.mediaType = mediaType;
        this.folderPath = folderPath;
        this.owner = owner;
    }

    @Override // androidx.activity.result.b_2
    public final void a(Object obj) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        // A value of result.a other than -1, or a null intent, ends the call without importing
        // anything.
        if (result.a == -1) {
            Intent data = result.b;
            if (data != null) {
                ClipData clipData = data.getClipData();
                // Multi-selection arrives as ClipData and takes precedence over getData. If
                // neither is present, nothing happens.
                if (clipData != null) {
                    ClipData items = data.getClipData();
                    new Thread(new ImportRunnable(this.activity, this.progressBar, items, this.mediaType, this.folderPath, this.owner)).start();
                } else if (data.getData() != null) {
                    new Thread(new ImportRunnable(this.activity, this.progressBar, this.mediaType, data, this.folderPath, this.owner)).start();
                }
            }
        }
    }
}
