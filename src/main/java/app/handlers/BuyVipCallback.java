/*
 * Handles the results of the VIP purchase API call. The product and payment-way arrays replace the
 * activity's lists, both adapters are refreshed, and the first entry of each is selected and
 * copied into the activity's selection fields. onDone refreshes the button text before submitting
 * the order, and errors are shown as a toast.
 */
package app.handlers;

import android.widget.Toast;

import app.fileimport.ApiListener;
import app.model.PaywayItem;
import app.model.ProductItem;
import app.ui.dialog.OnDoneListener;
import app.ui.list.PaywayAdapter;
import app.ui.list.VipPriceAdapter;
import com.rentafen.xheidong.activity.BuyVipActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BuyVipCallback implements ApiListener, OnDoneListener {
    public final BuyVipActivity activity;
    public BuyVipCallback(BuyVipActivity activity) { this.activity = activity; }

    @Override
    public final void onDone() {
        BuyVipActivity activity = this.activity;
        activity.refreshButtonText();
        activity.submitOrder();
    }

    @Override
    public final void onError(int kind, String message) {
        // The error kind is ignored; only the message is shown.
        Toast.makeText(this.activity, (CharSequence) message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(JSONObject object) throws JSONException {
        BuyVipActivity activity = this.activity;
        // Both arrays are read before the lists are cleared, so a response missing either key
        // throws and leaves the current lists as they were.
        JSONArray products = object.getJSONArray("products");
        JSONArray payways = object.getJSONArray("payways");
        activity.products.clear();
        activity.paywayList.clear();
        for (int i = 0; i < products.length(); ++i) {
            JSONObject entry = products.getJSONObject(i);
            ProductItem productItem = new ProductItem();
            productItem.id = entry.getInt("id");
            productItem.name = entry.getString("product_name");
            // The value is discarded, but the key is still required: a missing product_type throws
            // JSONException.
            entry.getString("product_type");
            productItem.price = entry.getInt("price");
            productItem.note = entry.getString("note");
            activity.products.add(productItem);
        }
        for (int i = 0; i < payways.length(); ++i) {
            JSONObject entry = payways.getJSONObject(i);
            PaywayItem paywayItem = new PaywayItem();
            paywayItem.id = entry.getInt("id");
            paywayItem.displayName = entry.getString("display_name");
            paywayItem.icon = entry.getString("icon");
            activity.paywayList.add(paywayItem);
        }

        activity.productAdapter.refresh();
        PaywayAdapter paywayAdapter = activity.paywayAdapter;
        ArrayList paywayItems = paywayAdapter.items;
        paywayAdapter.notifyDataSetChanged();

        // With an empty list, no selection is made and the activity keeps its previous
        // selectedPayway.
        if (!paywayItems.isEmpty()) {
            paywayAdapter.selectedIndex = 0;
            paywayAdapter.select(0);

            BuyVipActivity paywayActivity = paywayAdapter.activity;
            if (paywayActivity != null) {
                // The activity field is only kept in step when the adapter has an activity
                // attached.
                paywayActivity.selectedPayway = (PaywayItem) paywayItems.get(0);
            }
        }

        VipPriceAdapter productAdapter = activity.productAdapter;
        ArrayList productItems = productAdapter.items;

        // Products follow the same rule: the first one is preselected, and an empty list leaves
        // selectedProduct unchanged.
        if (!productItems.isEmpty()) {
            productAdapter.selectedIndex = 0;
            productAdapter.select(0);

            BuyVipActivity productActivity = productAdapter.activity;
            if (productActivity != null) {
                productActivity.selectedProduct = (ProductItem) productItems.get(0);
            }
        }
    }
}
