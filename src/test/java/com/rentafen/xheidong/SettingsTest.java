/*
 * Tests the shake-to-calculator switch and the Mine screen's toggle rows, using the
 * "x_preferences" file the app reads. shake() writes the toggle and adds an accelerometer before
 * MainActivity is built. It checks that the application's shakeListener registered on that sensor,
 * then sends a mild reading followed by a strong one. The API server runs for each test, as in the
 * other test classes.
 */
package com.rentafen.xheidong;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.Switch;

import app.model.SettingItem;
import app.ui.MineFragment;
import app.ui.list.SettingViewHolder;

import com.rentafen.xheidong.activity.CalcActivity;
import com.rentafen.xheidong.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import stubs.server.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("x_preferences", Context.MODE_PRIVATE);

    @Before
    public void start() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private MainActivity shake(boolean on) {
        prefs.edit().putBoolean("SP_shakeToTransform", on).commit();
        ShadowSensorManager sm = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The sensor must exist before the activity is built; the listener check below shows that
        // registration happened during setup.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sm.addSensor(acc);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears anything launched during setup, so later getNextStartedActivity calls only see
        // what the shake caused.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(sm.hasListener(((XApplication) app).shakeListener, acc));
        for (float g : new float[]{12, 40}) {
            // With x = y = g and z = 9.8, a g of 12 gives a magnitude of about 19.6 m/s² and must
            // launch nothing. A g of 40 gives about 57.4 m/s².
            sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{g, g, 9.8f}).build());
            if (g == 12) assertNull(shadowOf(app).getNextStartedActivity());
        }
        return m;
    }

    @Test
    public void shakeWithToggleOnClosesScreensAndBringsUpCalculator() {
        MainActivity m = shake(true);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(CalcActivity.class.getName(), i.getComponent().getClassName());
        // Bringing up the calculator also finishes MainActivity.
        assertTrue(m.isFinishing());
    }

    @Test
    public void shakeWithToggleOffDoesNothing() {
        MainActivity m = shake(false);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(m.isFinishing());
    }

    @Test
    public void mineToggleRowsShowAndWriteTheirPreference() {
        // pretendCalculator starts true and shakeToTransform unset, so the loop checks a row in
        // each state.
        prefs.edit().putBoolean("SP_pretendCalculator", true).commit();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.nav_mine).performClick();
        TestSupport.idle();
        MineFragment f = m.mineFragment;
        for (String key : new String[]{"SP_pretendCalculator", "SP_shakeToTransform"}) {
            int pos = 0;
            while (!key.equals(((SettingItem) f.groupOneItems.get(pos)).prefKey)) pos++;
            Switch s = ((SettingViewHolder) f.groupOneView.findViewHolderForAdapterPosition(pos)).toggle;
            boolean was = prefs.getBoolean(key, false);
            assertEquals(was, s.isChecked());
            s.performClick();
            assertEquals(!was, prefs.getBoolean(key, was));
            s.performClick();
            assertEquals(was, prefs.getBoolean(key, !was));
        }
    }
}
