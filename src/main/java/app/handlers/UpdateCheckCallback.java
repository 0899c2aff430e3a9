package app.handlers;

import android.app.AlertDialog;
import android.util.Log;

import app.fileimport.ApiListener;

import com.rentafen.xheidong.activity.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateCheckCallback implements ApiListener {

    public final int kind;
    public final MainActivity activity;

    public UpdateCheckCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResult(JSONObject response) throws JSONException {
        MainActivity act = activity;
        switch (kind) {
            case 0:
                // store every returned key/value pair
                Iterator iter = response.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    // Each value is read with getString, so non-string JSON values are stored in
                    // their string form.
                    act.prefsHelper.putString(key, response.getString(key));
                }
                return;
            default:
                if (response.has("url")) {
                    // optional, title, message and okText are read with throwing getters. A
                    // response that has url but lacks any of them raises JSONException, and no
                    // dialog is shown.
                    int optional = response.getInt("optional");
                    String url = response.getString("url");
                    // Optional updates (optional == 1) can be dismissed; otherwise the dialog can
                    // only be left through its button.
                    new AlertDialog.Builder(act)
                            .setTitle(response.getString("title"))
                            .setMessage(response.getString("message"))
                            .setPositiveButton(response.getString("okText"), new OpenUrlDialogListener(act, url, optional))
                            .setCancelable(optional == 1)
                            .create()
                            .show();
                }
                return;
        }
    }

    @Override
    public final void onError(int code, String message) {
        switch (kind) {
            case 0:
                return;
            default:
                Log.e("XFile", "Check update request failed: " + message);
                return;
        }
    }

    private void ignoreFailure(int code, String msg) {
    }
}
