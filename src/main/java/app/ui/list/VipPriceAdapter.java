/*
 * Shows purchasable products as rows of name, price and note, with one row marked selected by
 * index. Every row is rebound whenever select or refresh runs. Each bind attaches an
 * ItemSelectClickListener carrying the row's position and product. items and activity are assigned
 * from outside, and items must be set before the list is shown because getItemCount reads its
 * size.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.xheidong.activity.BuyVipActivity;

import app.model.ProductItem;
import recycler.ItemAdapter;
import recycler.ItemHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Binds ProductItem rows; items must hold only ProductItem objects, because each one is cast on
 * bind.
 */
public final class VipPriceAdapter extends ItemAdapter {
    public ArrayList items;

    public BuyVipActivity activity;
    /**
     * Defaults to 0, so the first row shows as selected until select is called; an index outside
     * the list leaves no row selected.
     */
    public int selectedIndex;

    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void select(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        VipPriceViewHolder viewHolder = (VipPriceViewHolder) holder;
        ProductItem product = (ProductItem) this.items.get(position);
        viewHolder.titleText.setText(product.name);
        // The price is divided by 100 and formatted with "0.##", keeping at most two decimals:
        // 1990 becomes "19.9" and 2000 becomes "20".
        double price = product.price / 100.0;
        String priceText = new DecimalFormat("0.##").format(price) + "";
        viewHolder.priceText.setText(priceText);
        String description = product.note;
        viewHolder.descriptionText.setText(description);
        boolean selected = this.selectedIndex == position;
        // Each bind sets selected to true or false, so a recycled row never keeps a stale
        // highlight.
        viewHolder.selectionView.setSelected(selected);
        ItemSelectClickListener clickListener = new ItemSelectClickListener(this, position, product, 1);
        viewHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427396, parent, false);
        VipPriceViewHolder viewHolder = new VipPriceViewHolder(view);
        viewHolder.titleText = (TextView) view.findViewById(2131231168);
        TextView unusedText = (TextView) view.findViewById(2131231171);
        viewHolder.priceText = (TextView) view.findViewById(2131231170);
        viewHolder.descriptionText = (TextView) view.findViewById(2131231169);
        LinearLayout layout = (LinearLayout) view.findViewById(2131231167);
        // selectionView is the inflated row root itself, not a child view.
        viewHolder.selectionView = view;
        return viewHolder;
    }
}
