package app.fileimport;

import app.handlers.RunnableTask;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * `target` is an ApiListener. Kind 0 reports the server error `index` with the message in
 * `value`; any other kind delivers the reply data, held in `value` as JSON text, to onResult.
 */
public final class CallbackRunnable implements Runnable {
    public final int index;
    public final int kind;
    public final Serializable value;
    public final Object target;

    public CallbackRunnable(Object target, int index, Serializable value, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ApiListener) this.target).onError(this.index, (String) this.value);
                return;
            default:
                try {
                    ((ApiListener) this.target).onResult(new JSONObject((String) this.value));
                } catch (JSONException e) {
                    new RunnableTask(2, this.target).run();
                }
                return;
        }
    }
}
