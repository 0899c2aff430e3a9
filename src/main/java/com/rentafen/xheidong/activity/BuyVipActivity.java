/*
 * Shows VIP purchase options and submits an order for the chosen product and payment method.
 * onCreate connects two RecyclerViews to adapters that share this activity's products and
 * paywayList lists. It also links the privacy-policy part of the agreement text and requests the
 * product list from the server with a BuyVipCallback. submitOrder checks the agreement box and the
 * stored access token before posting the order, and shows a LoginDialog when the token is blank.
 * The title and button switch between renew and open wording according to AppSession.isVip, and
 * they are refreshed on every resume.
 */
package com.rentafen.xheidong.activity;

import app.handlers.BaseActivity;
import app.handlers.BuyVipCallback;
import app.handlers.BuyVipClickListener;
import app.handlers.LinkSpan;
import app.handlers.SpacingItemDecoration;

import app.ui.dialog.LoginDialog;

import app.ui.list.PaywayAdapter;
import app.ui.list.VipPriceAdapter;

import app.model.PaywayItem;
import app.model.ProductItem;

import app.fileimport.ApiClient;
import app.fileimport.AppSession;
import app.fileimport.FileUtils;

import util.PrefsHelper;

import app.toast.Toasts;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.xheidong.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BuyVipActivity extends BaseActivity {
    public AppSession userSession;

    // 购买套餐列表
    public RecyclerView productRecycler;
    public RecyclerView paywayRecycler;
    public final ArrayList<ProductItem> products = new ArrayList<>();
    // 支付方式列表
    public final ArrayList<PaywayItem> paywayList = new ArrayList<>();
    public VipPriceAdapter productAdapter;
    public PaywayAdapter paywayAdapter;

    public CheckBox agreeCheckBox;
    public TextView agreementText;
    public Button payButton;
    public TextView statusText;
    public ImageButton backButton;

    /**
     * submitOrder dereferences both selections, so they must be set before the pay button is used.
     */
    public PaywayItem selectedPayway;
    public ProductItem selectedProduct;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_buy_vip);

        userSession = AppSession.getInstance();

        backButton = findViewById(R.id.back_button);
        statusText = findViewById(R.id.title_text);

        backButton.setOnClickListener(new BuyVipClickListener(this, 0));
        payButton = findViewById(R.id.payBtn);
        payButton.setOnClickListener(new BuyVipClickListener(this, 1));

        agreeCheckBox = findViewById(R.id.agreeCheckBox);
        agreeCheckBox.setChecked(false);

        agreementText = findViewById(R.id.agreementText);

        productRecycler = findViewById(R.id.productRecycler);
        paywayRecycler = findViewById(R.id.paywayRecycler);

        // Orientation 0 is horizontal, used for products; 1 is vertical, used for payment methods.
        productRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        paywayRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));

        productAdapter = new VipPriceAdapter();
        // -1 means nothing is selected yet. The adapter receives the products list object itself,
        // not a copy.
        productAdapter.selectedIndex = -1;
        productAdapter.items = products;
        productAdapter.activity = this;
        paywayAdapter = new PaywayAdapter();
        paywayAdapter.selectedIndex = -1;
        paywayAdapter.items = paywayList;
        paywayAdapter.context = this;
        paywayAdapter.activity = this;

        productRecycler.setAdapter(productAdapter);
        paywayRecycler.setAdapter(paywayAdapter);

        // Converts 5 dp to pixels; on a screen with density 3 this gives 15 px, truncated toward
        // zero.
        int spacing = (int) (5 * getResources().getDisplayMetrics().density); // 5dp
        productRecycler.addItemDecoration(new SpacingItemDecoration(spacing));
        paywayRecycler.addItemDecoration(new SpacingItemDecoration(spacing));

        // 设置协议文字
        String text = getString(R.string.agreement_text);
        SpannableString span = new SpannableString(text);

        // The agreement string must contain the privacy-policy string; otherwise indexOf returns
        // -1 and the span range is invalid.
        int start = text.indexOf(getString(R.string.privacy_policy));
        int end = start + getString(R.string.privacy_policy).length();

        PrefsHelper helper = new PrefsHelper(this);

        span.setSpan(new LinkSpan(this, 0, helper), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(span);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // 加载套餐列表
        ApiClient.postAuthenticated(this, "/trade/productList", new HashMap<>(), new BuyVipCallback(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing here picks up a VIP status that changed while another activity was in front.
        refreshButtonText();
    }
    public final void submitOrder() {
        if (!agreeCheckBox.isChecked()) {
            Toasts.make(0, this, getString(R.string.agree_first)).show();
            return;
        }
        // The token comes from the SharedPreferences held by the session's PrefsHelper, which
        // XApplication.onCreate sets up. A missing key falls back to its default and is treated as
        // blank.
        SharedPreferences pf = (SharedPreferences) ((PrefsHelper) userSession.prefsHelper).prefs;
        String accessToken = pf.getString("accesstoken", "");
        if(FileUtils.isBlank(accessToken)) {
            new LoginDialog(this, new BuyVipCallback(this)).show();
            return;
        }

        // Ids are sent as strings built by concatenation; for example, product id 3 becomes "3".
        HashMap params = new HashMap<>();
        params.put("paywayId", selectedPayway.id+"");
        params.put("productId", selectedProduct.id+"");

        // The button is disabled before posting so a second tap cannot send a duplicate order
        // while the request runs.
        payButton.setEnabled(false);

        ApiClient.postAuthenticated(this, "/trade/makeOrder", params, new AppSession(this, this, 7, false));
    }

    public final void refreshButtonText() {
        boolean vip = userSession.isVip();
        statusText.setText(vip ? getString(R.string.vip_renew) : getString(R.string.vip_open));
        payButton.setText(vip ? getString(R.string.vip_renew) : getString(R.string.vip_open));
    }
}
