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

/**
 * Fills the purchase screen from the server reply, reports errors as toasts, and resumes ordering
 * via onDone.
 */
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
        Toast.makeText(this.activity, (CharSequence) message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(JSONObject object) throws JSONException {
        BuyVipActivity activity = this.activity;
        // Both arrays are fetched before anything is cleared, so a reply missing either leaves the
        // old lists intact. A failure inside the loops leaves them partly filled.
        JSONArray jSONArray = object.getJSONArray("products");
        JSONArray jSONArray2 = object.getJSONArray("payways");
        activity.products.clear();
        activity.paywayList.clear();
        for (int i = 0; i < jSONArray.length(); ++i) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            ProductItem productItem = new ProductItem();
            productItem.id = jSONObject.getInt("id");
            productItem.name = jSONObject.getString("product_name");
            // product_type is read only to require its presence; a missing key throws.
            jSONObject.getString("product_type");
            productItem.price = jSONObject.getInt("price");
            productItem.note = jSONObject.getString("note");
            activity.products.add(productItem);
        }
        for (int i = 0; i < jSONArray2.length(); ++i) {
            JSONObject jSONObject = jSONArray2.getJSONObject(i);
            PaywayItem paywayItem = new PaywayItem();
            paywayItem.id = jSONObject.getInt("id");
            paywayItem.displayName = jSONObject.getString("display_name");
            paywayItem.icon = jSONObject.getString("icon");
            activity.paywayList.add(paywayItem);
        }

        activity.productAdapter.refresh();
        PaywayAdapter paywayAdapter = activity.paywayAdapter;
        ArrayList arrayList = paywayAdapter.items;
        paywayAdapter.notifyDataSetChanged();

        // Selects the first payment method in both the adapter and the activity so the two agree.
        // An empty list leaves the previous selection untouched.
        if (!arrayList.isEmpty()) {
            paywayAdapter.selectedIndex = 0;
            paywayAdapter.select(0);

            BuyVipActivity pawaywayActivity = paywayAdapter.activity;
            if (pawaywayActivity != null) {
                pawaywayActivity.selectedPayway = (PaywayItem) arrayList.get(0);
            }
        }

        VipPriceAdapter productAdapter = activity.productAdapter;
        ArrayList arrayList2 = productAdapter.items;

        // Same default selection for products: index 0 when the list is not empty.
        if (!arrayList2.isEmpty()) {
            productAdapter.selectedIndex = 0;
            productAdapter.select(0);

            BuyVipActivity activity2 = productAdapter.activity;
            if (activity2 != null) {
                activity2.selectedProduct = (ProductItem) arrayList2.get(0);
            }
        }
    }
}
