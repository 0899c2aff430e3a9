/*
 * Tests BuyVipActivity against the API server started before each test and stopped after it. It
 * checks that products and pay ways load from the server and that the first of each is chosen,
 * that taps change the choice, that paying needs the agreement, and that a logged-out pay first
 * logs in and then creates an order. Each order opens WebActivity with a pay URL. WebActivity's
 * back handling is checked at the end.
 */
package com.rentafen.xheidong;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.fileimport.AppSession;

import com.rentafen.xheidong.activity.BuyVipActivity;
import com.rentafen.xheidong.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.ApiServer;

import static com.rentafen.xheidong.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class PurchaseTest {
    ApiServer s;
    ActivityController<BuyVipActivity> c;
    BuyVipActivity a;

    @Before
    public void up() throws Exception {
        s = TestSupport.startServer();
        c = Robolectric.buildActivity(BuyVipActivity.class).setup();
        a = c.get();
        // Both selections being set means both lists have arrived from the server and their first
        // entries were chosen.
        waitFor(() -> a.selectedPayway != null && a.selectedProduct != null);
    }

    @After
    public void down() {
        s.stop();
    }

    View product(int i) {
        return a.productRecycler.findViewHolderForAdapterPosition(i).itemView;
    }

    CheckBox payway(int i) {
        return a.paywayRecycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.payway_check);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsServerProductsAndPaywaysFirstSelectedAndTapSelects() {
        assertEquals(3, a.productAdapter.getItemCount());
        // The prices and the "Alipay" name come from the server's data folder, not from the app.
        assertEquals("19.9", text(product(0), R.id.vip_price));
        assertEquals("99", text(product(2), R.id.vip_price));
        assertEquals("Alipay", text((View) payway(1).getParent(), R.id.payway_name));
        assertTrue(product(0).isSelected() && payway(0).isChecked());
        assertFalse(product(1).isSelected() || payway(1).isChecked());
        assertSame(a.products.get(0), a.selectedProduct);
        assertSame(a.paywayList.get(0), a.selectedPayway);

        product(1).performClick();
        payway(1).performClick();
        // Runs whatever the clicks queued on the main looper before the selection state is read.
        TestSupport.idle();
        assertEquals(1, a.productAdapter.selectedIndex);
        assertSame(a.products.get(1), a.selectedProduct);
        assertEquals(1, a.paywayAdapter.selectedIndex);
        assertSame(a.paywayList.get(1), a.selectedPayway);
        assertFalse(product(0).isSelected() || payway(0).isChecked());
        // unticking the chosen pay way keeps it chosen
        payway(1).performClick();
        TestSupport.idle();
        assertTrue(payway(1).isChecked());
        assertSame(a.paywayList.get(1), a.selectedPayway);
    }

    @Test
    public void payWithoutAgreementWarns() {
        a.payButton.performClick();
        // Without the agreement, paying only shows a toast: no login dialog appears and no order
        // reaches the server.
        assertEquals(a.getString(R.string.agree_first), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, s.orderCount());
    }

    @Test
    public void payLoggedOutLogsInThenOpensPayPageAndStaysNotVip() {
        a.agreeCheckBox.setChecked(true);
        a.payButton.performClick();
        // A logged-out pay opens the login dialog first.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String phone = "13900000002";
        ((EditText) d.findViewById(R.id.et_phone)).setText(phone);
        d.findViewById(R.id.btn_send_code).performClick();
        // The code is read back from what the server recorded for this phone, so the test needs no
        // SMS.
        waitFor(() -> s.codeFor(phone) != null);
        ((EditText) d.findViewById(R.id.et_code)).setText(s.codeFor(phone));
        ((CheckBox) d.findViewById(R.id.checkbox_agreement)).setChecked(true);
        d.findViewById(R.id.btn_login).performClick();
        // After login, the pay continues by itself: one order is created and the button comes back
        // enabled.
        waitFor(() -> s.orderCount() == 1 && a.payButton.isEnabled());
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        // The pay URL carries the order number; the next order in this test gets 10002.
        assertEquals("http://localhost:8765/pay/10001", pay.getStringExtra("url"));
        // Pausing and resuming refreshes the status. Opening the pay page alone must leave the
        // user not VIP.
        c.pause().resume();
        assertTrue(AppSession.getInstance().isNotVip());
        assertEquals(a.getString(R.string.vip_open), a.statusText.getText().toString());
        // logged in now: pay goes straight to a new order
        a.payButton.performClick();
        waitFor(() -> s.orderCount() == 2 && a.payButton.isEnabled());
        assertEquals("http://localhost:8765/pay/10002", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        // No new dialog is shown, because the session is already logged in.
        assertSame(d, ShadowDialog.getLatestDialog());
        // a failed order gives the pay button back
        s.stop();
        a.payButton.performClick();
        // The button is disabled while the order request runs. After the connection fails it is
        // enabled again and no pay page starts.
        assertFalse(a.payButton.isEnabled());
        waitFor(a.payButton::isEnabled);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void webBackGoesBackInHistoryElseCloses() {
        WebActivity w = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "http://localhost:8765/pages/about.html")).setup().get();
        ShadowWebView web = shadowOf(w.webView);
        // WebActivity refuses mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, w.webView.getSettings().getMixedContentMode());
        web.setCanGoBack(true);
        w.getOnBackPressedDispatcher().onBackPressed();
        // With history, back calls goBack once and the activity stays; without history it
        // finishes.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(w.isFinishing());
        web.setCanGoBack(false);
        w.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(w.isFinishing());
    }
}
