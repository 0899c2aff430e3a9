/*
 * Handles the trash screen's buttons according to kind. Kind 0 asks for confirmation before a
 * restore, kind 1 closes the screen, kind 2 deletes the selected files and kind 3 clears the
 * selection. Every other kind moves the selected items back into the "images" or "videos" folder
 * under the app's files directory. After a delete or a move, the list is reloaded into
 * trashLiveData for the activity's pageKey and the selection is reset.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;

import app.fileimport.FileUtils;
import app.media.MediaItem;
import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.TrashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class TrashClickListener implements View.OnClickListener {
    public final int kind;
    public final TrashActivity activity;
    public TrashClickListener(TrashActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void onClick(View view) {
        TrashActivity activity = this.activity;
        switch (kind) {
            case 0: {
                new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.restore_recycle_bin))
                    .setMessage(activity.getString(R.string.restore_recycle_bin_message))
                    .setPositiveButton(activity.getString(R.string.confirm), new ConfirmDialogListener(2, activity))
                    .setNegativeButton(activity.getString(R.string.cancel), new NoOpDialogListener(2))
                    .show();
                return;
            }
            case 1: {
                activity.finish();
                return;
            }
            case 2: {
                ArrayList list = activity.trashAdapter.getSelectedItems();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    MediaItem item = (MediaItem) iterator.next();
                    // Items marked isFolder are skipped. The delete() result is ignored, so a file
                    // that fails to delete shows up again after the reload.
                    if (!item.isFolder) {
                        new File(item.path).delete();
                    }
                }
                // Runs after every delete call has returned, so the reload reflects the files as
                // they now are on disk.
                FileUtils.loadFilesAsync(activity, activity.trashLiveData, activity.pageKey);
                activity.resetSelection();
                return;
            }
            case 3: {
                activity.resetSelection();
                return;
            }
        }

        // Reached only for kinds other than 0 to 3.
        ArrayList list = activity.trashAdapter.getSelectedItems();
        File imagesDir = new File(activity.getFilesDir(), "images");
        File videosDir = new File(activity.getFilesDir(), "videos");

        for (MediaItem mediaItem : (ArrayList<MediaItem>) list) {
            boolean isImage = mediaItem.isImage;
            String path = mediaItem.path;
            // The three flags are tested separately rather than as else-if, and audio items share
            // the videos folder with videos.
            if (isImage) {
                FileUtils.moveFile(path, imagesDir.getAbsolutePath());
            }
            if (mediaItem.isVideo) {
                FileUtils.moveFile(path, videosDir.getAbsolutePath());
            }
            if (mediaItem.isAudio) {
                FileUtils.moveFile(path, videosDir.getAbsolutePath());
            }
        }

        FileUtils.loadFilesAsync(activity, activity.trashLiveData, activity.pageKey);
        activity.resetSelection();
    }
}
