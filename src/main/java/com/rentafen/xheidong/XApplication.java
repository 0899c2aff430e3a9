/*
 * Sets up process-wide state when the app starts and counts how many activities are currently
 * started. onCreate fills the AppSession singleton with the application context and a PrefsHelper
 * that other screens read, and registers this object for activity lifecycle callbacks.
 * onActivityStarted and onActivityStopped share startedCount. When that count falls to zero, the
 * first of five splash components whose setting is not DISABLED is started as a new task. Shake
 * detection is switched on through registerShakeListener and unregistered in onTerminate.
 */
package com.rentafen.xheidong;

import app.callbacks.IndexedCallback;
import app.fileimport.AppSession;
import app.fileimport.ShakeDetector;
import util.PrefsHelper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;

public class XApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Goes up on every start and down on every stop. A new activity starts before the previous one
     * stops, so moving between screens keeps the count above zero.
     */
    public int startedCount = 0;
    public SensorManager sensorManager;
    public ShakeDetector shakeListener;

    // 注册摇动监听
    public final void registerShakeListener() {
        // A non-null manager marks the listener as already registered, so repeated calls do
        // nothing. If the service lookup returns null, a later call tries again.
        if (sensorManager != null) return;

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            shakeListener = new ShakeDetector();
            shakeListener.listener = new IndexedCallback(0, this);
            sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
    }
    @Override
    public final void onActivityDestroyed(final Activity activity) {
    }
    @Override
    public final void onActivityPaused(final Activity activity) {
    }
    @Override
    public final void onActivityResumed(final Activity activity) {
    }
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
    }
    @Override
    public final void onActivityStarted(final Activity activity) {
        startedCount++;
        Log.e("XFile", "+count=" + startedCount + "*****");
    }
    @Override
    public final void onActivityStopped(final Activity activity) {
        startedCount--;
        Log.e("XFile", "-count=" + startedCount + "*****");
        if (startedCount == 0) {

            // These are the same names, in the same order, as in
            // ChangeIconActivity.switchLauncherAlias; order matters because the first match wins.
            String[] activityNames = {
                    "SplashActivity",
                    "Splash1Activity",
                    "Splash2Activity",
                    "Splash3Activity",
                    "Splash4Activity"
            };

            PackageManager pm = getPackageManager();
            Log.e("XFile", "-count=0, find... ");

            for (String name : activityNames) {
                ComponentName cn = new ComponentName(this, getPackageName() + ".activity."+name);
                // DEFAULT is treated the same as ENABLED, so only components explicitly set to
                // DISABLED are skipped.
                int state = pm.getComponentEnabledSetting(cn);

                // 只要某个 alias 没被设置为 DISABLED，说明它是“被选中启动图”
                if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                        state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {

                    Intent intent = new Intent();
                    intent.setComponent(cn);
                    // This flag is needed because the activity is started from the Application
                    // context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Log.e("XFile", "-count=0, then launch " + getPackageName() + ".activity."+name);
                    break;
                }
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        AppSession s = AppSession.getInstance();
        Context context = getApplicationContext();
        // The singleton is filled before any activity is created, so screens can read the context
        // and prefsHelper from it.
        s.context = context;
        s.prefsHelper = new PrefsHelper(context);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        if(sensorManager!=null && shakeListener!=null) {
            sensorManager.unregisterListener(shakeListener);
        }
    }
}
