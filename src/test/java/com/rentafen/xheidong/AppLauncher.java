/*
 * Runs the app's launcher activity under Robolectric against a local ApiServer on port 8765 that
 * serves files from stubs/server/data. It waits until the splash screen's agree button is enabled,
 * then prints the visible text and WebView titles of the window. The server stops in finally, so a
 * failure while starting or waiting does not leave the port bound.
 */
package com.rentafen.xheidong;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way it runs here (README): the API stand-in, then the launcher activity
 * from the manifest under Robolectric, and prints what its first screen shows. Not a test: run it
 * with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(8765, "stubs/server/data");
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The launcher is looked up from the manifest rather than named, so the printout
            // follows whatever activity the manifest marks as launcher.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("Launcher activity: " + launch.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start and resume and makes its window
            // visible.
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            // agree_button must exist in the launcher's layout, or isEnabled below throws
            // NullPointerException.
            View agree = activity.findViewById(R.id.agree_button);
            // The privacy page arrives with the /apps/config reply, which enables the agree button.
            for (int i = 0; i < 500 && !agree.isEnabled(); i++) {
                shadowOf(activity.getMainLooper()).idle();
                Thread.sleep(20);
            }
            print(activity.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    static void print(View view, String indent) throws Exception {
        // Returning before the children means a hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            // The \A delimiter makes the whole stream one token, so next() reads the entire page.
            String page = url == null ? "" : new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
            // The regex keeps only the title: "<html><title>Privacy</title>..." prints "Privacy"
            // in quotes; a page without a title prints whole.
            System.out.println(indent + "WebView " + url + " " + page.replaceAll("(?s).*<title>(.*?)</title>.*", "\"$1\""));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\""
                    + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children print with the same indent as their parent, so the output is a flat
                // list in layout order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
