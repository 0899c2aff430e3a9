package app.handlers;

import com.rentafen.xheidong.activity.WebActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * type 0 is owned by a WebActivity and starts enabled: back goes back in the page history, or
 * closes the page when there is none.
 */
public final class CallbackHolder extends androidx.activity.OnBackPressedCallback {
    public CallbackHolder(boolean enabled) {
        super(enabled);
        this.enabled = enabled;
        // CopyOnWriteArrayList allows iterating the callbacks while others are added or removed.
        callbacks = new CopyOnWriteArrayList();
    }

    public final CopyOnWriteArrayList callbacks;
    public boolean enabled;
    public int type;
    public Object owner;

    public CallbackHolder(WebActivity activity) {
        this(true);
        this.type = 0;
        this.owner = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        WebActivity activity = (WebActivity) owner;
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
