package app.handlers;

import com.rentafen.xheidong.activity.WebActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * type 0 is owned by a WebActivity and starts enabled. type 1 is owned by an H_2 and starts
 * disabled.
 */
public final class CallbackHolder {
    public CallbackHolder(boolean enabled) {
        this.enabled = enabled;
        // CopyOnWriteArrayList allows iterating the callbacks while others are added or removed.
        callbacks = new CopyOnWriteArrayList();
    }

    public final CopyOnWriteArrayList callbacks;
    public boolean enabled;
    public androidx.activity.s_2 backCallback;
    public int type;
    public Object owner;

    public CallbackHolder(WebActivity activity) {
        this(true);
        this.type = 0;
        this.owner = activity;
    }
    public CallbackHolder(androidx.fragment.app.H_2 host) {
        this(false);
        this.type = 1;
        this.owner = host;
    }
}
