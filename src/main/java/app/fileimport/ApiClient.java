/*
 * Builds a form-encoded POST, sends it asynchronously through one shared OkHttp client, and
 * receives the reply on an OkHttp background thread. postAnonymous sends without a token, while
 * postAuthenticated and request attach the saved access token. send collects the parameters and
 * hands a fresh ApiClient to enqueue as the callback. onResponse splits the reply by its code and
 * passes the matching CallbackRunnable or RunnableTask to runOnUiThread; transport and read
 * failures go to ErrorReporter instead.
 */
package app.fileimport;

import android.app.Activity;

import app.handlers.RunnableTask;

import com.rentafen.xheidong.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POSTs form parameters to the API server (the api_base_url setting + path). A reply is
 * {"code":0,"data":{...}} or {"code":n,"msg":"..."}; each outcome reaches the listener on the
 * activity's UI thread. An instance is the OkHttp callback of one request.
 */
public final class ApiClient implements Callback {
    /**
     * A single client for every request, so all calls share OkHttp's connection pool and
     * dispatcher threads.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public final Activity activity;
    public final ApiListener listener;

    public ApiClient(Activity activity, ApiListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Passes a null token, so the form never carries accesstoken.
     */
    public static void postAnonymous(Activity activity, String path, HashMap params, ApiListener listener) {
        send(activity, path, params, null, listener);
    }

    public static void postAuthenticated(Activity activity, String path, HashMap params, ApiListener listener) {
        request(activity, path, params, listener);
    }

    /**
     * Sends the stored access token along when there is one.
     */
    public static void request(Activity activity, String path, HashMap params, ApiListener listener) {
        // The token is read from the preferences on every call, so a login or logout applies to
        // the very next request.
        String token = AppSession.getInstance().prefsHelper.prefs.getString("accesstoken", "");
        send(activity, path, params, token, listener);
    }

    public static void send(Activity activity, String path, HashMap params, String token, ApiListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        // Null params is allowed; the body then holds only the token, if one is added.
        if (params != null) {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // String.valueOf turns a null key or value into the text "null" rather than
                // throwing.
                form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        if (!FileUtils.isBlank(token)) {
            form.add("accesstoken", token);
        }
        Request request = new Request.Builder()
                .url(activity.getString(R.string.api_base_url) + path)
                .post(form.build())
                .build();
        // enqueue returns at once; the new ApiClient carries the activity and listener through to
        // the callbacks.
        client.newCall(request).enqueue(new ApiClient(activity, listener));
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Connection-level failures never reach the JSON handling; the listener is told through
        // ErrorReporter kind 0.
        new ErrorReporter(activity, listener, 0).reportError(e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // The HTTP status is not checked; any body that parses as JSON is judged only by its
            // code field. Reading the body can throw IOException, which is handled below.
            JSONObject reply = new JSONObject(response.body().string());
            // A reply with no code reads as -1, so it is treated as an error.
            int code = reply.optInt("code", -1);
            if (code != 0) {
                activity.runOnUiThread(new CallbackRunnable(listener, code, reply.optString("msg"), 0));
                return;
            }
            JSONObject data = reply.optJSONObject("data");
            // When data is missing, the text "{}" is passed so the success path still gets an
            // object to parse; otherwise data travels re-serialized as a string.
            activity.runOnUiThread(new CallbackRunnable(listener, 0, data == null ? "{}" : data.toString(), 1));
        } catch (JSONException e) {
            // A body that is not valid JSON is reported through RunnableTask kind 2 on the UI
            // thread.
            activity.runOnUiThread(new RunnableTask(2, listener));
        } catch (IOException e) {
            new ErrorReporter(activity, listener, 0).reportError(e);
        }
    }
}
