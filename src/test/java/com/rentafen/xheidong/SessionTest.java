/*
 * Tests login, VIP status, sign-out, closing the account, the update prompt, the first-run policy
 * screen and ApiClient's error reporting, against the API server started for each test. The login
 * helpers tap MineFragment's name row to open the dialog and request a code. They read the code
 * the server recorded and submit it; a login counts as done once the name row shows the phone.
 * collect() turns ApiListener callbacks into strings, so replies from other threads can be waited
 * on and compared.
 */
package com.rentafen.xheidong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.fileimport.ApiClient;
import app.fileimport.AppSession;
import app.fileimport.ApiListener;
import app.ui.MineFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentafen.xheidong.activity.MainActivity;
import com.rentafen.xheidong.activity.ProtocolActivity;
import com.rentafen.xheidong.activity.SlideActivity;
import com.rentafen.xheidong.activity.SplashActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

import static com.rentafen.xheidong.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    static final String P = "13800000001";
    ApiServer s;

    @Before
    public void up() throws Exception {
        s = TestSupport.startServer();
    }

    @After
    public void down() {
        s.stop();
    }

    static MineFragment mine(MainActivity a) {
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_mine);
        TestSupport.idle();
        return a.mineFragment;
    }

    // taps the account row, asks the server for a code and returns the login dialog
    Dialog openLogin(MineFragment m) {
        m.nameText.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_phone)).setText(P);
        d.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> s.codeFor(P) != null);
        return d;
    }

    static void enter(Dialog d, String code) {
        ((EditText) d.findViewById(R.id.et_code)).setText(code);
        ((CheckBox) d.findViewById(R.id.checkbox_agreement)).setChecked(true);
        d.findViewById(R.id.btn_login).performClick();
    }

    void login(MineFragment m) {
        enter(openLogin(m), s.codeFor(P));
        // The name row showing the phone number is the sign that the login finished.
        waitFor(() -> P.equals(m.nameText.getText().toString()));
    }

    // writes each reply as "ok" or "code message"
    static ApiListener collect(List<String> got) {
        return new ApiListener() {
            public void onError(int code, String msg) {
                // For example, "401 Not logged in".
                got.add(code + " " + msg);
            }

            public void onResult(JSONObject json) {
                got.add("ok");
            }
        };
    }

    static void confirm() {
        // Presses the positive button of the newest AlertDialog and runs what that click queued.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    @Test
    public void firstRunShowsServerPolicyAndAgreeLeadsOn() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(a.agreeButton::isEnabled);
        // The policy URL is only checked once the agree button is enabled.
        assertEquals("http://localhost:8765/pages/policy.html", shadowOf(a.webView).getLastLoadedUrl());
        a.agreeButton.performClick();
        assertEquals(SlideActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Agreeing must store SP_hasShowPrivacy as true, as well as open SlideActivity.
        assertTrue(a.prefsHelper.prefs.getBoolean("SP_hasShowPrivacy", false));
    }

    @Test
    public void wrongCodeShowsServerMessageThenServerCodeShowsPhone() {
        MineFragment m = mine(Robolectric.buildActivity(MainActivity.class).setup().get());
        Dialog d = openLogin(m);
        enter(d, "000000x");
        // A wrong code shows the server's own message and leaves the dialog open for another try.
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        enter(d, s.codeFor(P));
        waitFor(() -> P.equals(m.nameText.getText().toString()));
        assertFalse(d.isShowing());
    }

    @Test
    public void vipOnlyAfterPaidAndSignOutClears() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MineFragment m = mine(c.get());
        login(m);
        assertEquals(View.GONE, m.vipIcon.getVisibility());
        s.markPaid(P);
        // Marking the account paid on the server is only seen after pause and resume make the
        // screen refresh.
        c.pause().resume();
        waitFor(() -> m.vipIcon.getVisibility() == View.VISIBLE);
        // The expiry is one year from today, followed by the "过期" suffix.
        assertEquals(LocalDate.now().plusYears(1) + "过期", m.expireText.getText().toString());
        // The first row of group three is sign-out. After confirming, the name row, VIP icon and
        // session VIP flag must all be reset.
        m.groupThreeView.findViewHolderForAdapterPosition(0).itemView.performClick();
        confirm();
        assertEquals(m.getString(R.string.txt_click_to_login), m.nameText.getText().toString());
        assertEquals(View.GONE, m.vipIcon.getVisibility());
        assertFalse(AppSession.getInstance().isVip());
    }

    @Test
    public void updateDialogOpensWhenServerOffersNewVersion() {
        s.offerUpdate(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("New version", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void closeAccountLogsOutAndLeaves() {
        login(mine(Robolectric.buildActivity(MainActivity.class).setup().get()));
        s.markPaid(P);
        // The token is kept so the test can show afterwards that the server no longer accepts it.
        String token = AppSession.getInstance().prefsHelper.prefs.getString("accesstoken", "");
        ProtocolActivity p = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        TestSupport.idle();
        // The last row of ProtocolActivity's list closes the account.
        p.listView.findViewHolderForAdapterPosition(p.items.size() - 1).itemView.performClick();
        confirm();
        waitFor(p::isFinishing);
        assertEquals("", AppSession.getInstance().prefsHelper.prefs.getString("accesstoken", ""));
        List<String> got = new ArrayList<>();
        ApiClient.send(p, "/user/updateStatus", null, token, collect(got));
        waitFor(() -> got.size() == 1);
        // The old token is rejected with 401 once the account is closed.
        assertEquals("401 Not logged in", got.get(0));
        MineFragment m = mine(Robolectric.buildActivity(MainActivity.class).setup().get());
        login(m);
        // Logging in again after closing gives an account without VIP, although it had been marked
        // paid before.
        assertEquals(View.GONE, m.vipIcon.getVisibility());
    }

    @Test
    public void apiClientReportsServerErrorRefusedConnectionAndBadJson() {
        ProtocolActivity a = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        List<String> got = new ArrayList<>();
        ApiListener l = collect(got);
        // An anonymous call to an endpoint that needs login gives 401. An HTML page gives code 999
        // with a parse message.
        ApiClient.postAnonymous(a, "/user/updateStatus", null, l);
        waitFor(() -> got.size() == 1);
        ApiClient.postAnonymous(a, "/pages/policy.html", null, l);
        waitFor(() -> got.size() == 2);
        s.stop();
        ApiClient.postAnonymous(a, "/apps/config", null, l);
        waitFor(() -> got.size() == 3);
        assertEquals("401 Not logged in", got.get(0));
        assertEquals("999 Failed to parse JSON", got.get(1));
        // With the server down, the connection failure also reports 999. Its message varies, so
        // only the prefix is checked, and the reply is used as the assertion message.
        assertTrue(got.get(2), got.get(2).startsWith("999 "));
    }
}
