/*
 * Converts each accelerometer reading to multiples of earth gravity, takes its magnitude, and
 * calls the listener when that magnitude is above SHAKE_G and more than 1000 ms have passed since
 * the last shake.
 */
package app.fileimport;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Calls its listener when the accelerometer reads more than 2.7 g, at most once a second.
 */
public final class ShakeDetector implements SensorEventListener {
    public static final float SHAKE_G = 2.7f;
    public Runnable listener;
    public long lastShakeTime;

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Example: a reading of (20, 15, 10) m/s² becomes about (2.04, 1.53, 1.02) g, with a
        // magnitude of about 2.75, which is a shake. A phone at rest reads about 1 g.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_G && now - lastShakeTime > 1000) {
            // The time is recorded only when a shake fires, even if listener is null, so any
            // stronger shake within the next second is ignored.
            lastShakeTime = now;
            if (listener != null) {
                listener.run();
            }
        }
    }

    @Override
    public final void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
    }
}
