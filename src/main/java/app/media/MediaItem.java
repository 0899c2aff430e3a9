/*
 * Only path is fixed at construction; the name, type flags and duration start at null, false and 0
 * and are filled in by whichever code scans the folder.
 */
package app.media;

/**
 * One entry of a folder listing under the app's files directory: a file or a folder.
 */
public final class MediaItem {
    public final String path;
    /**
     * Stays null until something assigns it.
     */
    public String name;
    public boolean isFolder;
    public boolean isImage;
    public boolean isVideo;
    public boolean isAudio;
    /**
     * Milliseconds; set for video and audio files only.
     */
    public int duration;

    public MediaItem(String path) {
        this.path = path;
    }
}
