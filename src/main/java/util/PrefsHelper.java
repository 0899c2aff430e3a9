/*
 * Serves two roles by constructor: the Context form writes to the "x_preferences" store through
 * putBoolean and putString, which commit with apply() and do not wait for the disk. The (index,
 * target) form has prefs null and acts only as a reply listener whose onResult and onError work on
 * target; calling a put method on that form fails on the null prefs.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import app.fileimport.ApiListener;
import app.toast.Toasts;

import com.rentafen.xheidong.activity.SplashActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The (Context) form wraps the app's "x_preferences" store. The (index, target) form is a reply
 * listener; index 8 takes the /apps/config reply for a SplashActivity target.
 */
public final class PrefsHelper implements ApiListener {
    public final int index;
    public final Object target;
    public final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        this.index = -1;
        this.target = context;
        this.prefs = context.getSharedPreferences("x_preferences", Context.MODE_PRIVATE);
    }

    public PrefsHelper(int index, Object target) {
        this.index = index;
        this.target = target;
        this.prefs = null;
    }

    public final void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public final void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public final void onResult(JSONObject config) throws JSONException {
        // splash.prefsHelper must be the Context form, since it does the writing.
        SplashActivity splash = (SplashActivity) target;
        // Every returned key is stored, as UpdateCheckCallback kind 0 does, so the page URLs are
        // known before the user agrees.
        Iterator keys = config.keys();
        // getString turns non-string values into text, so {"policyUrl": "...", "n": 3} stores n as
        // "3".
        while (keys.hasNext()) {
            String key = (String) keys.next();
            splash.prefsHelper.putString(key, config.getString(key));
        }
        // policyUrl must be present, or getString throws JSONException here and the agree button
        // stays disabled.
        splash.webView.loadUrl(config.getString("policyUrl"));
        // Enabled last, so it turns on only after every key is stored and the policy page load has
        // started.
        splash.agreeButton.setEnabled(true);
    }

    @Override
    public final void onError(int code, String message) {
        // Any failure code shows the message as a kind 0 toast; target must be a Context.
        Toasts.make(0, (Context) target, message).show();
    }
}
