/*
 * Receives exactly one outcome per request, and ApiClient always delivers it on the UI thread.
 */
package app.fileimport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onError may receive a null message, and I/O failures arrive with code 999. onResult may throw
 * JSONException.
 */
public interface ApiListener {
    void onError(int code, String message);

    void onResult(JSONObject json) throws JSONException;
}
