/*
 * Serves both as the process-wide session and as a per-request reply listener. getInstance lazily
 * creates the shared instance, whose context and prefsHelper must be assigned before isVip,
 * saveLogin, saveStatus or logout run, or prefsHelper is null. saveLogin writes the token and
 * profile and then delegates to saveStatus, and logout removes the same five keys. Listener
 * instances built with a kind route onResult and onError by that kind and write their status
 * through the AppSession held in target.
 */
package app.fileimport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.handlers.RunnableTask;
import app.toast.Toasts;
import app.ui.dialog.OnDoneListener;

import com.rentafen.xheidong.activity.BuyVipActivity;
import com.rentafen.xheidong.activity.WebActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import util.PrefsHelper;

/**
 * The logged-in user as stored in the preferences, and the screens a shake closes. The
 * (target, activity, kind, flag) form is a reply listener: kind 7 takes the /trade/makeOrder
 * reply for BuyVipActivity, kind 10 the /user/updateStatus reply (activity is then an optional
 * OnDoneListener).
 */
public final class AppSession implements ApiListener {
    /** The server's code for "ordering is not enabled". */
    public static final int ORDER_NOT_ENABLED = 403;
    /**
     * Created on first getInstance call with a null target, a null activity and kind -1.
     */
    public static AppSession instance;

    public Context context;
    public PrefsHelper prefsHelper;
    /**
     * Filled by addScreen and emptied by the shake handler after it finishes every entry.
     */
    public final ArrayList<Activity> openScreens = new ArrayList<>();

    public final Object target;
    /**
     * Typed Object because kind 7 holds a BuyVipActivity while kind 10 holds an OnDoneListener or
     * null.
     */
    public final Object activity;
    public final int kind;
    public final boolean flag;

    public AppSession(Object target, Object activity, int kind, boolean flag) {
        this.target = target;
        this.activity = activity;
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession(null, null, -1, false);
        }
        return instance;
    }

    public final boolean isVip() {
        // Reads false both before any status has been saved and after logout.
        return prefsHelper.prefs.getBoolean("isVip", false);
    }

    public final boolean isNotVip() {
        return !isVip();
    }

    // Editing single items from their "more" button is a VIP feature.
    public final boolean isEditEnabled() {
        return isVip();
    }

    public final void saveLogin(JSONObject user) throws JSONException {
        // getString throws JSONException when accesstoken is absent, and it runs first, so such a
        // reply saves nothing; the other fields use optString and never throw.
        prefsHelper.putString("accesstoken", user.getString("accesstoken"));
        prefsHelper.putString("phone", user.optString("phone"));
        prefsHelper.putString("username", user.optString("username"));
        saveStatus(user);
    }

    public final void saveStatus(JSONObject user) {
        prefsHelper.putBoolean("isVip", user.optBoolean("isVip"));
        prefsHelper.putString("xhdExpireDate", user.optString("xhdExpireDate"));
    }

    public final void logout() {
        // One editor and one apply remove every key that saveLogin and saveStatus write.
        prefsHelper.prefs.edit().remove("accesstoken").remove("phone").remove("username")
                .remove("isVip").remove("xhdExpireDate").apply();
    }

    public final void addScreen(Activity screen) {
        openScreens.add(screen);
    }

    @Override
    public final void onResult(JSONObject data) throws JSONException {
        // Kind 10, and any kind other than 7, takes the default branch, where target must be an
        // AppSession.
        switch (kind) {
            case 7: {
                BuyVipActivity buyVipActivity = (BuyVipActivity) activity;
                // The button is re-enabled before payUrl is read, so it stays usable even if
                // getString throws because payUrl is missing.
                buyVipActivity.payButton.setEnabled(true);
                Intent intent = new Intent(buyVipActivity, WebActivity.class);
                intent.putExtra("url", data.getString("payUrl"));
                buyVipActivity.startActivity(intent);
                return;
            }
            default:
                ((AppSession) target).saveStatus(data);
                // A null activity skips the callback; only the saved status changes.
                if (activity != null) {
                    ((OnDoneListener) activity).onDone();
                }
                return;
        }
    }

    @Override
    public final void onError(int code, String message) {
        switch (kind) {
            case 7: {
                BuyVipActivity buyVipActivity = (BuyVipActivity) activity;
                buyVipActivity.payButton.setEnabled(true);
                if (code == ORDER_NOT_ENABLED) {
                    // The ORDER_NOT_ENABLED code runs RunnableTask kind 0 with this listener
                    // instead of showing the server's message.
                    new RunnableTask(0, this).run();
                } else {
                    Toasts.make(0, buyVipActivity, message).show();
                }
                return;
            }
            default:
                // The stored status stays as it is.
                Log.e("XFile", "Status request failed: " + message);
                return;
        }
    }
}
