/*
 * Static helpers for the app's private media storage. They import content Uris into folders under
 * getFilesDir, list subfolders, move files to a trash folder and delete empty folders, pick
 * collision-free names, and open an item in the matching screen. Extensions are matched as
 * lower-case text against three fixed sets, which BackgroundTaskRunnable also uses to flag list
 * entries. An import runs from showImportDialog through PickerResultCallback and ImportRunnable
 * into copyUriToFolder and uniqueFile, and ends with loadFilesAsync reloading the folder into a
 * MutableLiveData.
 */
package app.fileimport;

import app.handlers.BaseActivity;
import app.handlers.FileActionDialogListener;
import app.handlers.NoOpDialogListener;
import app.media.MediaItem;
import app.toast.Toasts;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ProgressBar;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.BuyVipActivity;
import com.rentafen.xheidong.activity.FolderActivity;
import com.rentafen.xheidong.activity.PhotoViewerActivity;
import com.rentafen.xheidong.activity.PlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class FileUtils {
    public static final HashSet IMAGE_EXTENSIONS = new HashSet(Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "ico", "heic"));
    public static final HashSet VIDEO_EXTENSIONS = new HashSet(Arrays.asList("mp4", "avi", "mkv", "mov", "flv", "wmv", "3gp", "mpeg", "mpg", "m4v", "webm"));
    public static final HashSet AUDIO_EXTENSIONS = new HashSet(Arrays.asList("mp3", "wav", "ogg", "aac", "wma", "flac", "m4a", "amr"));

    /**
     * mediaType is compared with "image" only to choose the fallback name; any other value gets a
     * .mp4 name. Every failure is printed and swallowed, so the caller gets no signal of whether
     * the copy happened.
     */
    public static void copyUriToFolder(BaseActivity activity, String mediaType, Uri uri, String folderPath) {
        try {
            ContentResolver resolver = activity.getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);
            String fileName = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // The display name comes from the first row's _display_name column. A null
                        // cursor, an empty result or a missing column leaves fileName null, so the
                        // fallback below is used.
                        int columnIndex = cursor.getColumnIndex("_display_name");
                        if (columnIndex >= 0) {
                            fileName = cursor.getString(columnIndex);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            if (fileName == null || fileName.isEmpty()) {
                if (mediaType.equals("image")) {
                    fileName = "image_" + UUID.randomUUID().toString() + ".jpg";
                } else {
                    fileName = "video_" + UUID.randomUUID().toString() + ".mp4";
                }
            }
            // Keep only the last path segment so a provided name cannot leave the target folder
            fileName = new File(fileName).getName();
            File folder = new File(activity.getFilesDir(), folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // An existing file is never overwritten, because a clashing name is replaced with a
            // numbered variant from uniqueFile.
            File file = uniqueFile(folder, fileName);
            try (InputStream input = resolver.openInputStream(uri);
                 OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Folders are removed only when they are empty; a non-empty folder is left in place and a
     * warning toast names it between << and >>. Files are not deleted but moved into a trash
     * folder under getFilesDir, which is created if missing. moveFile's result is ignored, so a
     * file that cannot be moved stays where it was.
     */
    public static void deleteItems(Context context, ArrayList items) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            MediaItem mediaItem = (MediaItem) it.next();
            boolean isFolder = mediaItem.isFolder;
            String path = mediaItem.path;
            if (isFolder) {
                File[] listFiles = new File(path).listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    // listFiles also returns null when the path is not a readable directory, so
                    // that case reaches delete as well.
                    new File(path).delete();
                } else {
                    String message = "<<" + mediaItem.name + ">>" + context.getString(R.string.folder_not_empty);
                    Toasts.make(context, message, ContextCompat.getDrawable(context, R.drawable.ic_toast_warning), ContextCompat.getColor(context, R.color.toast_warning_bg), ContextCompat.getColor(context, R.color.toast_text), 0).show();
                }
            } else {
                File file = new File(context.getFilesDir(), "trash");
                if (!file.exists()) {
                    file.mkdirs();
                }
                moveFile(path, file.getAbsolutePath());
            }
        }
    }

    /**
     * Minutes are not wrapped at 60, so hours fold into the minute field. For example, 3725000 ms
     * gives toMinutes 62 and 3725 % 60 = 5 seconds, shown as 62:05.
     */
    public static String formatDuration(long millis) {
        Locale locale = Locale.getDefault();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        return String.format(locale, "%02d:%02d", Long.valueOf(timeUnit.toMinutes(millis)), Long.valueOf(timeUnit.toSeconds(millis) % 60));
    }

    /**
     * Returns the lower-cased text after the last '.' (char 46), or the empty string when there is
     * no dot or the name ends with one. For example, "Clip.MP4" gives "mp4", "a.tar.gz" gives
     * "gz", and "photo." gives the empty string.
     */
    public static String getExtension(String name) {
        int lastDot = name.lastIndexOf(46);
        return (lastDot == -1 || lastDot == name.length() - 1) ? "" : name.substring(lastDot + 1).toLowerCase();
    }

    /**
     * Both paths are relative to getFilesDir. The result holds the absolute paths of the direct
     * subdirectories of parentPath, except the one equal to excludedPath, in listFiles order. The
     * list is empty when parentPath does not exist.
     */
    public static ArrayList listSubfolders(Context context, String parentPath, String excludedPath) {
        File parent = new File(context.getFilesDir(), parentPath);
        File excluded = new File(context.getFilesDir(), excludedPath);
        File[] listFiles = parent.listFiles();
        ArrayList folders = new ArrayList();
        if (listFiles != null) {
            for (File child : listFiles) {
                if (child.isDirectory() && !child.getAbsolutePath().equals(excluded.getAbsolutePath())) {
                    folders.add(child.getAbsolutePath());
                }
            }
        }
        return folders;
    }

    /**
     * Returns false without moving when the source is not an existing regular file or the target
     * is not a directory. Returns true without moving when the source already sits in the target.
     * Otherwise it renames the source to a non-clashing name from uniqueFile and returns
     * renameTo's result.
     */
    public static boolean moveFile(String sourcePath, String targetDirPath) {
        File source = new File(sourcePath);
        File targetDir = new File(targetDirPath);
        if (!source.exists() || !source.isFile()) {
            return false;
        }
        if (!targetDir.isDirectory()) {
            return false;
        }
        File parentFile = source.getParentFile();
        if (parentFile != null) {
            if (parentFile.getAbsolutePath().equals(targetDir.getAbsolutePath())) {
                return true;
            }
        } else if (targetDir.getParent() == null) {
            return true;
        }
        return source.renameTo(uniqueFile(targetDir, source.getName()));
    }

    /**
     * Each call registers a new launcher under the fixed key "filePickerKey", with a
     * PickerResultCallback bound to this folder, and then shows the dialog. The positive button
     * hands the launcher and mediaType to FileActionDialogListener.
     */
    public static void showImportDialog(BaseActivity activity, androidx.activity.result.ActivityResultRegistry registry, String mediaType, ProgressBar progressBar, MutableLiveData owner, String folderPath) {
        androidx.activity.result.ActivityResultLauncher launcher = registry.register("filePickerKey", new ActivityResultContracts.StartActivityForResult(), new PickerResultCallback(activity, progressBar, mediaType, folderPath, owner));
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.import_title)).setMessage(activity.getString(R.string.import_message)).setPositiveButton(activity.getString(R.string.import_pick), new FileActionDialogListener(activity, mediaType, launcher, 3)).setNegativeButton(R.string.import_cancel, new NoOpDialogListener(4)).show();
    }

    /**
     * position must be a valid index into items. When isNotVip is true, only position 0 opens and
     * any later position goes to BuyVipActivity instead. Images open in PhotoViewerActivity,
     * folders open FolderActivity, and anything else, whether video, audio or unknown, goes to
     * PlayActivity.
     */
    public static void openMediaItem(BaseActivity activity, ArrayList items, int position, String mediaType) {
        MediaItem mediaItem = (MediaItem) items.get(position);
        boolean notVip = AppSession.getInstance().isNotVip();
        if (notVip && position >= 1) {
            activity.startActivity(new Intent(activity, (Class<?>) BuyVipActivity.class));
            return;
        }
        if (mediaItem.isImage) {
            ArrayList imagePaths = new ArrayList();
            Iterator it = items.iterator();
            // skipped counts non-image items at or before position, so imageIndex is the clicked image's index within
            // imagePaths. For example, with [folder, img, video, img] and position=3, skipped=2, so imageIndex=1 in
            // [img, img].
            int skipped = 0;
            int index = 0;
            while (it.hasNext()) {
                MediaItem other = (MediaItem) it.next();
                if (other.isImage) {
                    imagePaths.add(other.path);
                } else if (index <= position) {
                    skipped++;
                }
                index++;
            }
            int imageIndex = position - skipped;
            // Non-VIP users, who can only get here from position 0, receive just the first image
            // at index 0.
            if (!imagePaths.isEmpty() && notVip) {
                imagePaths.subList(1, imagePaths.size()).clear();
                imageIndex = 0;
            }
            Intent intent = new Intent(activity, (Class<?>) PhotoViewerActivity.class);
            intent.putExtra("current_position", imageIndex);
            intent.putStringArrayListExtra("image_paths", imagePaths);
            activity.startActivity(intent);
            return;
        }
        if (mediaItem.isFolder) {
            StringBuilder sb = new StringBuilder();
            // Only "image" maps to images/; every other mediaType uses videos/, so a folder named
            // Holiday gives videos/Holiday.
            sb.append(mediaType.equals("image") ? "images/" : "videos/");
            sb.append(mediaItem.name);
            String folderPath = sb.toString();
            Intent intent = new Intent(activity, (Class<?>) FolderActivity.class);
            intent.putExtra("mediaType", mediaType);
            intent.putExtra("path", folderPath);
            intent.putExtra("folderName", mediaItem.name);
            activity.startActivity(intent);
            return;
        }
        String filePath = mediaItem.path;
        Intent intent = new Intent(activity, (Class<?>) PlayActivity.class);
        intent.putExtra("file_path", filePath);
        activity.startActivity(intent);
    }

    /**
     * When the name is taken, _N_ is appended to the part before the last dot, trying N = 1, 2 and
     * so on until a free name appears. With a.jpg and a_1_.jpg present the result is a_2_.jpg, and
     * a dotless name like notes becomes notes_1_.
     */
    public static File uniqueFile(File folder, String name) {
        File file = new File(folder, name);
        if (!file.exists()) {
            return file;
        }
        int lastDot = name.lastIndexOf(46);
        String baseName = lastDot == -1 ? name : name.substring(0, lastDot);
        String extension = lastDot == -1 ? "" : name.substring(lastDot);
        int i = 1;
        while (file.exists()) {
            file = new File(folder, baseName + "_" + i + "_" + extension);
            i++;
        }
        return file;
    }

    public static boolean isBlank(String text) {
        if (text == null || text.length() == 0) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts a new thread on each call. The list arrives later through postValue on owner, so
     * callers must observe owner rather than read it right away.
     */
    public static void loadFilesAsync(Context context, MutableLiveData owner, String folderName) {
        new Thread(new BackgroundTaskRunnable(context, folderName, owner, 0)).start();
    }
}
