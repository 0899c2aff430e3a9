/*
 * Builds, off the main thread, the list of MediaItem entries for one folder under the context's
 * files directory and hands it to a MutableLiveData. The constructor stores its arguments as plain
 * Objects, and run casts them back according to kind. Only kind 0 has a branch, so any other kind
 * returns without doing anything. Each child becomes either a file entry, flagged image, video or
 * audio by its lower-cased extension, or a folder entry. The finished list is published with
 * postValue, which LiveData allows from a worker thread.
 */
package app.fileimport;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import androidx.lifecycle.MutableLiveData;

import app.media.MediaItem;
import app.sort.FileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Kind 0 lists a folder under the app's files directory into a MutableLiveData target.
 */
public final class BackgroundTaskRunnable implements Runnable {
    public final int kind;
    public final Object fileName;
    public final Object target;
    public final Object context;

    public BackgroundTaskRunnable(Object context, Object fileName, Object target, int kind) {
        this.kind = kind;
        this.context = context;
        this.fileName = fileName;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.context;
                String folderName = (String) this.fileName;
                MutableLiveData liveData = (MutableLiveData) this.target;
                ArrayList items = new ArrayList();
                // The name is taken relative to getFilesDir. If that path is missing or is not a
                // directory, nothing is added and an empty list is still posted below.
                File file = new File(context.getFilesDir(), folderName);
                if (file.exists() && file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    // listFiles can return null on an I/O error even after the directory check,
                    // which also ends in an empty list.
                    if (listFiles != null) {
                        Arrays.sort(listFiles, new FileComparator(1));
                        for (File child : listFiles) {
                            String absolutePath = child.getAbsolutePath();
                            // Anything that is not a regular file, not only a directory, falls to
                            // the else branch and is listed as a folder entry.
                            if (child.isFile()) {
                                MediaItem mediaItem = new MediaItem(absolutePath);
                                mediaItem.isFolder = false;
                                mediaItem.name = child.getName();
                                mediaItem.isImage = FileUtils.IMAGE_EXTENSIONS.contains(FileUtils.getExtension(child.getName()));
                                mediaItem.isVideo = FileUtils.VIDEO_EXTENSIONS.contains(FileUtils.getExtension(child.getName()));
                                boolean isAudio = FileUtils.AUDIO_EXTENSIONS.contains(FileUtils.getExtension(child.getName()));
                                mediaItem.isAudio = isAudio;
                                // Only video and audio entries get a duration; images and
                                // unrecognized files keep whatever MediaItem sets by default.
                                if (mediaItem.isVideo || isAudio) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    int duration = 0;
                                    try {
                                        retriever.setDataSource(absolutePath);
                                        // The metadata text for key 9 is parsed as an int. If
                                        // setDataSource fails or the text is null or not numeric,
                                        // the exception is printed, the retriever is released
                                        // again inside its own try, and duration stays 0.
                                        String durationText = retriever.extractMetadata(9);
                                        retriever.release();
                                        duration = Integer.parseInt(durationText);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        try { retriever.release(); } catch (Exception ignored) { }
                                    }
                                    mediaItem.duration = duration;
                                }
                                items.add(mediaItem);
                            } else {
                                MediaItem mediaItem = new MediaItem(absolutePath);
                                mediaItem.isFolder = true;
                                mediaItem.name = child.getName();
                                items.add(mediaItem);
                            }
                        }
                    }
                }
                // Posting comes after the directory checks rather than inside them, so observers
                // receive a list, possibly empty, even when the folder is absent.
                liveData.postValue(items);
                return;
        }
    }
}
