package app.fileimport;

import app.result.ResultDispatcher;

import java.io.Serializable;

/**
 * Kind 0 requires `target` to be an ImportListener and `value` a String, or the cast fails. Other
 * kinds forward index and value to the ResultDispatcher's handler.
 */
public final class CallbackRunnable implements Runnable {
    public final int index;
    public final int kind;
    public final Serializable value;
    public final Object target;

    public CallbackRunnable(Object target, int index, Serializable value, int i) {
        this.kind = i;
        this.target = target;
        this.index = index;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ImportListener) this.target).onError(this.index, (String) this.value);
                return;
            default:
                ((ResultDispatcher) this.target).handler.deliver(this.index, this.value);
                return;
        }
    }
}
