package app.fileimport;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.emoji2.text.h;
import androidx.lifecycle.x_2;
import androidx.lifecycle.y_2;

import app.emoji.EmojiConfigFactory;
import app.executor.HandlerExecutor;
import app.executor.MainExecutor;
import app.handlers.MainThreadRunnable;
import app.media.MediaItem;
import app.sort.FileComparator;
import app.support.EmojiConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Kind 0 lists a folder under the app's files directory into a y_2 target. Any other kind
 * configures and starts emoji metadata loading on the given executor.
 */
public final class BackgroundTaskRunnable implements Runnable {
    public final int kind;
    public final Object fileName;
    public final Object target;
    public final Object context;

    public BackgroundTaskRunnable(Object context, Object fileName, Object target, int i) {
        this.kind = i;
        this.context = context;
        this.fileName = fileName;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        androidx.emoji2.text.k_2 loader;
        boolean postNeeded;
        switch (this.kind) {
            case 0:
                Context context = (Context) this.context;
                String folderName = (String) this.fileName;
                y_2 liveData = (y_2) this.target;
                ArrayList those = new ArrayList();
                File file = new File(context.getFilesDir(), folderName);
                // A missing folder, or a path that is not a directory, still publishes an empty
                // list, so the target is replaced and never left holding the old listing.
                if (file.exists() && file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    // listFiles can return null on an I/O error. That is treated like an empty
                    // folder.
                    if (listFiles != null) {
                        // Items are added in comparator order, so the list order is whatever
                        // FileComparator(1) defines.
                        Arrays.sort(listFiles, new FileComparator(1));
                        for (File file2 : listFiles) {
                            String absolutePath = file2.getAbsolutePath();
                            if (file2.isFile()) {
                                MediaItem mediaItem = new MediaItem(absolutePath);
                                mediaItem.isFolder = false;
                                mediaItem.name = file2.getName();
                                mediaItem.isImage = FileUtils.IMAGE_EXTENSIONS.contains(FileUtils.getExtension(file2.getName()));
                                mediaItem.isVideo = FileUtils.VIDEO_EXTENSIONS.contains(FileUtils.getExtension(file2.getName()));
                                boolean contains = FileUtils.AUDIO_EXTENSIONS.contains(FileUtils.getExtension(file2.getName()));
                                mediaItem.isAudio = contains;
                                // Only video and audio files get a duration. Images and other
                                // files keep the MediaItem default.
                                if (mediaItem.isVideo || contains) {
                                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                    // Stays 0 when the file cannot be opened or the metadata does
                                    // not parse as an int. The exception is logged and the item is
                                    // still added.
                                    int i = 0;
                                    try {
                                        mediaMetadataRetriever.setDataSource(absolutePath);
                                        String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                                        mediaMetadataRetriever.release();
                                        i = Integer.parseInt(extractMetadata);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mediaItem.duration = i;
                                }
                                those.add(mediaItem);
                            } else {
                                MediaItem mediaItem2 = new MediaItem(absolutePath);
                                mediaItem2.isFolder = true;
                                mediaItem2.name = file2.getName();
                                those.add(mediaItem2);
                            }
                        }
                    }
                }
                // The check and the swap share the lock on liveData.a. Only a writer that finds f
                // equal to x_2.k posts; later writers just replace the list before that post runs.
                synchronized (liveData.a) {
                    postNeeded = liveData.f == x_2.k;
                    liveData.f = those;
                }
                if (postNeeded) {
                    // Lazily creates the main-thread handler, then posts the pending value
                    MainExecutor executor = MainExecutor.getInstance();
                    MainThreadRunnable postRunnable = liveData.j;
                    HandlerExecutor delegate = executor.delegate;
                    // Re-checking inside the lock stops two threads that both saw null from each
                    // creating a handler.
                    if (delegate.mainHandler == null) {
                        synchronized (delegate.lock) {
                            if (delegate.mainHandler == null) {
                                delegate.mainHandler = HandlerExecutor.createAsync(Looper.getMainLooper());
                            }
                        }
                    }
                    delegate.mainHandler.post(postRunnable);
                    return;
                }
                return;
            default:
                // The casts fix the argument order this kind expects: loader as context, callback
                // as fileName, executor as target.
                loader = (androidx.emoji2.text.k_2) this.context;
                android.support.v4.media.session.a_2 callback = (android.support.v4.media.session.a_2) this.fileName;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.target;
                loader.getClass();
                try {
                    EmojiConfig config = EmojiConfigFactory.create(loader.b);
                    // A null config is turned into an exception so it reaches the catch below like
                    // any other failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.o_2 metadataLoader = (androidx.emoji2.text.o_2) (h) config.metadataLoader;
                    // The executor is stored under the loader's own lock before a(...) is called.
                    synchronized (metadataLoader.d) {
                        metadataLoader.f = threadPoolExecutor;
                    }
                    ((h) config.metadataLoader).a(new androidx.emoji2.text.j_2(callback, threadPoolExecutor));
                    return;
                } catch (Throwable throwable) {
                    callback.r(throwable);
                    threadPoolExecutor.shutdown();
                    return;
                }
        }
    }
}
