package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import app.fileimport.FileUtils;
import app.media.MediaItem;
import app.ui.ImagesFragment;
import app.ui.VideosFragment;

import com.rentafen.xheidong.XApplication;
import com.rentafen.xheidong.activity.FolderActivity;

import java.io.Serializable;
import java.util.ArrayList;

public final class FileActionDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object owner;
    /**
     * Holds the selected MediaItem list for the move kinds, or the media type string for the
     * picker kind.
     */
    public final Serializable items;
    /**
     * Holds the destination folder paths for the move kinds, in the same order as the dialog rows,
     * or the result launcher for the picker kind.
     */
    public final Object launcher;

    public FileActionDialogListener(Object owner, Serializable items, Object launcher, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object l = launcher;
        Serializable ids = items;
        Object o = owner;
        switch (kind) {
            case 0:
                FolderActivity fa = (FolderActivity) o;
                for (MediaItem item : (ArrayList<MediaItem>) ids) {
                    String srcPath = item.path;
                    ArrayList folders = (ArrayList) l;
                    // which is the tapped row of the folder-name dialog. For example, tapping the
                    // second name moves every selected item to folders.get(1).
                    Log.e("XFile", srcPath + " -> " + ((String) folders.get(which)));
                    String destFolder = (String) folders.get(which);
                    FileUtils.moveFile(item.path, destFolder);
                }
                // The results of the moves are not checked. A single reload after the batch shows
                // whatever actually left this folder.
                FileUtils.loadFilesAsync(fa, fa.mediaLiveData, fa.folderPath);
                fa.resetSelection();
                return;
            case 1:
                ImagesFragment imgFrag = (ImagesFragment) o;
                for (MediaItem item : (ArrayList<MediaItem>) ids) {
                    String srcPath = item.path;
                    ArrayList folders = (ArrayList) l;
                    Log.e("XFile", srcPath + " -> " + ((String) folders.get(which)));
                    String destFolder = (String) folders.get(which);
                    FileUtils.moveFile(item.path, destFolder);
                }
                FileUtils.loadFilesAsync(imgFrag.requireContext(), imgFrag.imagesLiveData, "images");
                imgFrag.resetSelection();
                return;
            case 2:
                VideosFragment vidFrag = (VideosFragment) o;
                for (MediaItem item : (ArrayList<MediaItem>) ids) {
                    String srcPath = item.path;
                    ArrayList folders = (ArrayList) l;
                    Log.e("XFile", srcPath + " -> " + ((String) folders.get(which)));
                    String destFolder = (String) folders.get(which);
                    FileUtils.moveFile(item.path, destFolder);
                }
                FileUtils.loadFilesAsync(vidFrag.requireContext(), vidFrag.videosLiveData, "videos");
                vidFrag.resetSelection();
                return;
            default:
                // Pick files
                XApplication application = (XApplication) ((androidx.appcompat.app.AppCompatActivity) o).getApplication();
                // startedCount is raised before the system picker opens, and
                // StartedCountDecrementer lowers it again after two seconds.
                application.startedCount++;
                new Handler().postDelayed(new StartedCountDecrementer(application, 3), 2000L);
                Intent intent;
                String typeString = (String) ids;
                // Only the exact string "image" selects the image picker; any other value opens a
                // picker for video and audio documents.
                if (typeString.equals("image")) {
                    intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    intent.addCategory("android.intent.category.OPENABLE");
                } else {
                    intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    intent.setType("*/*");
                    intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"video/*", "audio/*"});
                }
                ((androidx.activity.result.ActivityResultLauncher) l).launch(intent);
                return;
        }
    }
}
