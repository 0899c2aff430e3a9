package app.handlers;

import com.rentafen.xheidong.XApplication;
import com.rentafen.xheidong.activity.PhotoViewerActivity;
import com.rentafen.xheidong.activity.PlayActivity;

public final class CacheCountDecrementer implements Runnable {

    public final XApplication application;
    public final int kind;

    public CacheCountDecrementer(XApplication application, int kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final void run() {
        XApplication app = application;
        switch (kind) {
            case 0:
                int i = PhotoViewerActivity.NO_FLAGS;
                app.startedCount--;
                return;
            case 1:
                int j = PlayActivity.NO_FLAGS;
                app.startedCount--;
                return;
            case 2:
                app.startedCount--;
                return;
            default:
                app.startedCount--;
                return;
        }
    }
}
