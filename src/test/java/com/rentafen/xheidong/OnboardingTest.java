/*
 * Checks the first-run flow and launcher icon switching. Agreeing on SplashActivity leads to
 * SlideActivity. Later starts skip to CalcActivity or MainActivity depending on stored flags. The
 * slides type their text, move a three-dot indicator and end in password setup. Picking an icon
 * enables one launcher alias and disables the others. Screens share state through the
 * x_preferences SharedPreferences, which the tests set and read directly.
 */
package com.rentafen.xheidong;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.TypewriterViewHolder;

import com.rentafen.xheidong.activity.CalcActivity;
import com.rentafen.xheidong.activity.ChangeIconActivity;
import com.rentafen.xheidong.activity.MainActivity;
import com.rentafen.xheidong.activity.SlideActivity;
import com.rentafen.xheidong.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubs.server.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("x_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the class name of the next activity that a started, or null if there is none; each
     * call consumes that launch.
     */
    private static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void agreeingOnTheSplashLeadsToTheSlides() throws Exception {
        ApiServer server = TestSupport.startServer();
        try {
            SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The agree button is polled because it becomes enabled only after asynchronous work.
            TestSupport.waitFor(() -> s.agreeButton.isEnabled());
            s.agreeButton.performClick();
            assertEquals(SlideActivity.class.getName(), next(s));
            // Agreeing stores both flags as true before the slides open.
            assertTrue(prefs().getBoolean("SP_hasShowPrivacy", false) && prefs().getBoolean("SP_pretendCalculator", false));
        } finally {
            server.stop();
        }
    }

    @Test
    public void laterStartsSkipToCalculatorOrMain() {
        // With privacy and slides already seen, the pretend-calculator flag alone chooses between
        // CalcActivity and MainActivity.
        prefs().edit().putBoolean("SP_hasShowPrivacy", true).putBoolean("SP_hasShowSlide", true)
                .putBoolean("SP_pretendCalculator", true).commit();
        assertEquals(CalcActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        prefs().edit().putBoolean("SP_pretendCalculator", false).commit();
        assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    private static TypewriterViewHolder slide(SlideActivity a, int pos) {
        // Ten seconds of fake time let paging and typing finish. Only then does the test check
        // that page pos is current, that only its dot uses the active drawable, and that its text
        // is fully typed.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(pos, a.pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            int want = i == pos ? R.drawable.shape_indicator_active : R.drawable.shape_indicator_inactive;
            ImageView dot = (ImageView) a.indicatorContainer.getChildAt(i);
            assertEquals(want, shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
        // The pager's first child is the RecyclerView holding the pages, which is used to reach
        // the page's view holder.
        TypewriterViewHolder h = (TypewriterViewHolder) ((RecyclerView) a.pager.getChildAt(0)).findViewHolderForAdapterPosition(pos);
        assertEquals(a.slides.get(pos).text, h.typeWriterText.getText().toString());
        return h;
    }

    @Test
    public void slidesTypeTheirTextMoveTheIndicatorAndEndInPasswordSetup() {
        SlideActivity a = Robolectric.buildActivity(SlideActivity.class).setup().get();
        assertEquals(3, a.indicatorContainer.getChildCount());
        RecyclerView pages = (RecyclerView) a.pager.getChildAt(0);
        // After 130 ms only a few characters are typed, so the text is a short, non-empty prefix
        // of the first slide.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(130));
        String typed = ((TypewriterViewHolder) pages.findViewHolderForAdapterPosition(0)).typeWriterText.getText().toString();
        assertTrue(typed, !typed.isEmpty() && typed.length() < 5 && a.slides.get(0).text.startsWith(typed));
        // The action button advances one page, while tapping the third indicator dot jumps
        // straight to the last page.
        slide(a, 0).actionButton.performClick();
        slide(a, 1);
        a.indicatorContainer.getChildAt(2).performClick();
        TypewriterViewHolder last = slide(a, 2);
        // The last button reads slide_start. It opens CalcActivity with set_password true and
        // show_back false, marks the slides as seen and finishes.
        assertEquals(a.getString(R.string.slide_start), last.actionButton.getText().toString());
        last.actionButton.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CalcActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("set_password", false));
        assertFalse(i.getBooleanExtra("show_back", true));
        assertTrue(prefs().getBoolean("SP_hasShowSlide", false) && a.isFinishing());
    }

    private static int state(String name) {
        Context c = RuntimeEnvironment.getApplication();
        // Reads the enabled state of an activity alias, looked up by its class name under the app
        // package.
        return c.getPackageManager().getComponentEnabledSetting(new ComponentName(c, "com.rentafen.xheidong.activity." + name));
    }

    @Test
    public void pickedIconEnablesItsAliasAndDisablesTheOthers() {
        ActivityController<ChangeIconActivity> c = Robolectric.buildActivity(ChangeIconActivity.class).setup();
        ChangeIconActivity a = c.get();
        TestSupport.idle();
        a.iconList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Cancelling the confirm dialog leaves Splash2Activity in its default state.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state("Splash2Activity"));
        a.iconList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Confirming enables Splash2Activity and disables the other four aliases.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        for (String n : new String[]{"SplashActivity", "Splash1Activity", "Splash3Activity", "Splash4Activity"}) {
            assertEquals(n, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(n));
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("Splash2Activity"));
        // Stopping the activity after the switch launches the newly enabled alias.
        c.pause().stop();
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.rentafen.xheidong.activity.Splash2Activity", relaunch.getComponent().getClassName());
        // ok_button restores SplashActivity and disables Splash2Activity again.
        a.findViewById(R.id.ok_button).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("SplashActivity"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("Splash2Activity"));
    }
}
