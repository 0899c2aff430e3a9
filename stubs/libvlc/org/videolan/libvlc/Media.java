// Stand-in for libVLC's Media: reads the length with MediaMetadataRetriever.
package org.videolan.libvlc;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class Media {
    final long length;

    public Media(LibVLC vlc, Uri uri) {
        long len = 0;
        try {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                if ("file".equals(uri.getScheme())) r.setDataSource(uri.getPath());
                else r.setDataSource(vlc.context, uri);
                String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (d != null) len = Long.parseLong(d.trim());
            } finally {
                r.release();
            }
        } catch (Throwable t) {
            // Any failure, including a missing source or a non-numeric duration, leaves the length
            // at 0. The MediaPlayer here treats 0 as unknown, so such media never reaches an end.
            len = 0;
        }
        length = len;
    }

    public void release() {
    }
}
