/*
 * Each waitFor round runs the due main-looper tasks, checks the condition and sleeps 20 ms. About
 * 500 rounds give the 10 s limit in the failure message.
 */
package com.rentafen.xheidong;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the API stand-in on the port of the app's api_base_url setting, and a
 * wait that runs the main looper while replies and folder listings arrive from other threads.
 */
public final class TestSupport {
    public static ApiServer startServer() throws IOException {
        // Port 8765 matches the localhost:8765 URLs the tests expect; the data folder is resolved
        // from the working directory.
        return ApiServer.start(8765, "stubs/server/data");
    }

    public static void idle() {
        // idle() runs only the tasks already due and, unlike idleFor, does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
