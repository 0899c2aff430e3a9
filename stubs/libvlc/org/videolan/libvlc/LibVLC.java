// Stand-in for libVLC's LibVLC: the native engine cannot load on a plain JVM; this only holds the context.
package org.videolan.libvlc;

import android.content.Context;
import java.util.ArrayList;

public class LibVLC {
    final Context context;

    /**
     * The options list is ignored here, whereas real libVLC passes these strings to its native
     * engine as arguments.
     */
    public LibVLC(Context context, ArrayList<String> options) {
        this.context = context;
    }

    public void release() {
    }
}
