/*
 * Click handler made per product card, holding that card's adapter, position and product.
 */
package app.ui.list;

import android.view.View;

import app.model.ProductItem;

/**
 * A tap on a product card selects it in the adapter and on the purchase screen.
 */
public final class ItemSelectClickListener implements View.OnClickListener {
    public final VipPriceAdapter adapter;
    public final int position;
    public final ProductItem product;
    public final int kind;

    public ItemSelectClickListener(VipPriceAdapter adapter, int position, ProductItem product, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The adapter highlight moves first; the purchase screen's selectedProduct changes only
        // when the adapter has an activity, so an adapter without one still updates its cards.
        adapter.select(position);
        if (adapter.activity != null) {
            adapter.activity.selectedProduct = product;
        }
    }
}
