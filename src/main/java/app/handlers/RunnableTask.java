package app.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.fileimport.AppSession;
import app.fileimport.ImportListener;
import app.ui.dialog.LoginDialog;
import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.BuyVipActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;
import compat.CompatActivity;
import compat.CompatDelegate;
import compatutil.FontResult;
import compatutil.SwitchRunnable;
import corecompat.TypefaceHelper;
import drag.DragTracker;
import emojidata.EmojiMetadata;
import recreate.ActivityRecreateHelper;
import recreate.RecreateCallbacks;
import services.SystemServices;
import sheet.SettleTracker;
import textfield.ClearIconDelegate;
import textfield.DropdownIconDelegate;
import tracing.TraceSection;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

/**
 * Dispatches on kind. target must have the type that kind casts it to, or run throws
 * ClassCastException.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object obj) { this.kind = kind; this.target = obj; }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                AppSession appSession = (AppSession) obj;
                BuyVipActivity buyVipActivity = (BuyVipActivity) appSession.activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(buyVipActivity);
                builder.setTitle(buyVipActivity.getString(R.string.activation_code_not_enabled))
                    .setMessage((CharSequence) buyVipActivity.getString(R.string.config_activation_code_first))
                    .setPositiveButton((CharSequence) buyVipActivity.getString(R.string.go_xiao_mi_config), new DialogClickHandler(buyVipActivity, 0))
                    .setNegativeButton(2131755302, new DismissClickListener(0))
                    .show();
                break;
            }
            case 1: {
                LoginDialog loginDialog = (LoginDialog) obj;
                // Re-enables the send-code button and relabels it for a repeat send.
                loginDialog.sendCodeButton.setEnabled(true);
                loginDialog.sendCodeButton.setText(loginDialog.activity.getString(R.string.send_code_again_str));
                break;
            }
            case 2: {
                ((ImportListener) obj).onError(999, "Failed to parse JSON");
                break;
            }
            case 3: {
                ((CompatActivity) obj).invalidateOptionsMenu();
                break;
            }
            case 4: {
                androidx.activity.j_2 activityTask = (androidx.activity.j_2) obj;
                java.lang.Runnable runnable = activityTask.b;
                // The stored runnable runs at most once: it is cleared after running, so a repeat
                // run does nothing.
                if (runnable == null) break;
                runnable.run();
                activityTask.b = null;
                break;
            }
            case 5: {
                CompatDelegate.dispatch((CompatDelegate) obj);
                break;
            }
            case 6: {
                androidx.emoji2.text.o_2 loader = (androidx.emoji2.text.o_2) obj;
                // Checked under lock d. With no callback h, nothing would receive the result, so
                // the load is skipped.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResult = loader.c();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                            // empty synchronized block
                        }
                    }
                    // Only 0 counts as success. Any other code, 2 included, throws and is reported
                    // through callback r.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadata metadata;
                    try {
                        TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.a;
                        FontResult[] fontResults = new FontResult[]{fontResult};
                        Typeface tf = TypefaceHelper.instance.createTypeface(context, fontResults, 0);
                        MappedByteBuffer byteBuffer = android.support.v4.media.session.a_2.q(loader.a, fontResult.uri);
                        // Both the typeface and the mapped buffer are required to build metadata.
                        if (byteBuffer == null || tf == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        // Each finally ends the section its own begin opened, so sections stay
                        // paired even when creation throws.
                        try {
                            TraceSection.begin("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadata(tf, com.bumptech.glide.c_2.F(byteBuffer));
                        } finally {
                            TraceSection.end();
                        }
                    } finally {
                        TraceSection.end();
                    }
                    // Callback h is read under the same lock as the check above.
                    synchronized (loader.d) {
                        android.support.v4.media.session.a_2 callback = loader.h;
                        if (callback != null) {
                            callback.u(metadata);
                        }
                    }
                    // b() runs on both the success and the failure path.
                    loader.b();
                } catch (Throwable th) {
                    synchronized (loader.d) {
                        android.support.v4.media.session.a_2 callback = loader.h;
                        if (callback != null) {
                            callback.r(th);
                        }
                    }
                    loader.b();
                }
                return;
            }
            case 7: {
                androidx.lifecycle.D_2 processOwner = (androidx.lifecycle.D_2) obj;
                int count = processOwner.b;
                androidx.lifecycle.t_2 registry = processOwner.f;
                // When count b is zero, record the pause in c and dispatch ON_PAUSE. ON_STOP
                // follows only when a is also zero and a pause has been recorded.
                if (count == 0) {
                    processOwner.c = true;
                    registry.d(androidx.lifecycle.l_2.ON_PAUSE);
                }
                if (processOwner.a == 0 && processOwner.c) {
                    registry.d(androidx.lifecycle.l_2.ON_STOP);
                    processOwner.d = true;
                }
                break;
            }
            case 8: {
                ((com.google.android.material.timepicker.e_2) obj).m();
                break;
            }
            case 9: {
                View view = (View) obj;
                ((InputMethodManager) SystemServices.get(view.getContext(), InputMethodManager.class)).showSoftInput(view, 1);
                break;
            }
            case 10: {
                SettleTracker tracker = (SettleTracker) obj;
                // Cleared first so a new settle run can be posted from inside settleTo.
                tracker.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) tracker.behavior;
                DragTracker dragTracker = sideSheetBehavior.i;
                // Keep settling while the drag tracker still moves. Otherwise, if state h is 2,
                // set the target state directly.
                if (dragTracker != null && dragTracker.continueSettle()) {
                    tracker.settleTo(tracker.targetState);
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.r(tracker.targetState);
                }
                break;
            }
            case 11: {
                ((ClearIconDelegate) obj).showIcon(true);
                break;
            }
            case 12: {
                DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) obj;
                boolean zIsPopupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
                // The icon's checked state and popupShown both follow whether the dropdown popup
                // is showing.
                dropdownDelegate.setChecked(zIsPopupShowing);
                dropdownDelegate.popupShown = zIsPopupShowing;
                break;
            }
            default: {
                Activity activity = (Activity) obj;
                // A finishing activity is not recreated.
                if (activity.isFinishing()) break;
                int sDK_INT = Build.VERSION.SDK_INT;
                if (sDK_INT >= 28) {
                    activity.recreate();
                    break;
                }
                boolean needsRelaunch = sDK_INT == 27;
                Method method = ActivityRecreateHelper.requestRelaunchMethod;
                // On SDK 27 the reflected relaunch method is required. On 27 and below, one of the
                // performStop methods must also exist.
                if ((!needsRelaunch || method != null)
                        && (ActivityRecreateHelper.performStopCompatMethod != null || ActivityRecreateHelper.performStopMethod != null)) {
                    try {
                        Object token = ActivityRecreateHelper.tokenField.get(activity);
                        if (token != null) {
                            Object activityThread = ActivityRecreateHelper.mainThreadField.get(activity);
                            if (activityThread != null) {
                                Application application = activity.getApplication();
                                RecreateCallbacks callback = new RecreateCallbacks(activity);
                                // The callbacks are registered and the first post is queued before
                                // the relaunch or recreate call.
                                application.registerActivityLifecycleCallbacks(callback);
                                Handler handler = ActivityRecreateHelper.mainHandler;
                                handler.post(new SwitchRunnable(callback, 4, token));
                                try {
                                    if (needsRelaunch) {
                                        // Arguments are positional and must match the reflected
                                        // method's signature exactly.
                                        method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Posted in finally, so it is queued even when the relaunch
                                    // call throws.
                                    handler.post(new SwitchRunnable(application, 5, callback));
                                }
                                return;
                            }
                        }
                    } catch (Throwable th) {
                        // falls back to a plain recreate below
                    }
                }
                // Reached on SDK below 28 when reflection data is missing, the token or thread is
                // null, or any step throws.
                activity.recreate();
                break;
            }
        }
        return;
    }
}
