/*
 * Copies picked content into a folder under the app's files directory on a worker thread, then
 * refreshes that folder's listing. The ClipData constructor sets kind 0 for a multi-selection and
 * the Intent constructor sets kind 1 for a single Uri; data holds either one as a Parcelable. Each
 * run shows the progress bar, copies, hides the bar and posts an ImportDoneRunnable, with all view
 * work going through runOnUiThread.
 */
package app.fileimport;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.ProgressBar;

import androidx.lifecycle.MutableLiveData;

import app.handlers.BaseActivity;

public final class ImportRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;
    public final Parcelable data;
    public final String mediaType;
    public final MutableLiveData owner;
    public final ProgressBar progressBar;
    public final String targetPath;

    public ImportRunnable(BaseActivity activity, ProgressBar progressBar, ClipData clipData, String mediaType, String targetPath, MutableLiveData owner) {
        this.kind = 0;
        this.activity = activity;
        this.progressBar = progressBar;
        this.data = clipData;
        this.mediaType = mediaType;
        this.targetPath = targetPath;
        this.owner = owner;
    }

    public ImportRunnable(BaseActivity activity, ProgressBar progressBar, String mediaType, Intent intent, String targetPath, MutableLiveData owner) {
        this.kind = 1;
        this.activity = activity;
        this.progressBar = progressBar;
        this.mediaType = mediaType;
        this.data = intent;
        this.targetPath = targetPath;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                ProgressBar progressBar = this.progressBar;
                BaseActivity activity = this.activity;
                activity.runOnUiThread(new ProgressVisibilityRunnable(progressBar, 0));
                ClipData clipData = (ClipData) this.data;
                // Uris are copied one after another on this thread. copyUriToFolder catches its
                // own failures, so one bad item does not stop the rest.
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    FileUtils.copyUriToFolder(activity, this.mediaType, uri, this.targetPath);
                }
                activity.runOnUiThread(new ProgressVisibilityRunnable(progressBar, 1));
                // This is posted after every copy has returned and after the hide request, so the
                // reload lists the newly copied files and runs once the bar is gone.
                activity.runOnUiThread(new ImportDoneRunnable(activity, this.owner, this.targetPath, 1));
                return;
            }
            default: {
                ProgressBar progressBar = this.progressBar;
                BaseActivity activity = this.activity;
                activity.runOnUiThread(new ProgressVisibilityRunnable(progressBar, 2));
                // PickerResultCallback selects this constructor only when getData is not null.
                Uri uri = ((Intent) this.data).getData();
                FileUtils.copyUriToFolder(activity, this.mediaType, uri, this.targetPath);
                activity.runOnUiThread(new ProgressVisibilityRunnable(progressBar, 3));
                activity.runOnUiThread(new ImportDoneRunnable(activity, this.owner, this.targetPath, 0));
                return;
            }
        }
    }
}
