/*
 * Posted to the UI thread after an import finishes, it reloads the target folder through
 * FileUtils.loadFilesAsync, which starts a new thread whose result lands in owner. Both kinds do
 * the same work.
 */
package app.fileimport;

import androidx.lifecycle.MutableLiveData;

import app.handlers.BaseActivity;

public final class ImportDoneRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;
    public final MutableLiveData owner;
    public final String path;

    public ImportDoneRunnable(BaseActivity activity, MutableLiveData owner, String path, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.owner = owner;
        this.path = path;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // path is the folder path relative to the files directory, the same one the import
                // copied into.
                FileUtils.loadFilesAsync(this.activity, this.owner, this.path);
                return;
            default:
                FileUtils.loadFilesAsync(this.activity, this.owner, this.path);
                return;
        }
    }
}
