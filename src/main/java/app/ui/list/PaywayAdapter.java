/*
 * Lists PaywayItem rows, each with a name, a Glide-loaded icon and a CheckBox ticked only at
 * selectedIndex. select() is the single way the tick moves: it stores the index and rebinds every
 * row, so the previous tick clears. The class has no constructor, so items, context and activity
 * must be assigned before it is attached.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.PaywayItem;

import com.bumptech.glide.Glide;
import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.BuyVipActivity;

import common.IndexedClickListener;

import java.util.ArrayList;

import recycler.ItemHolder;

/**
 * The pay ways of the purchase screen; only the one at selectedIndex is ticked.
 */
public final class PaywayAdapter extends recycler.ItemAdapter {
    public ArrayList items;
    /**
     * Starts at 0, so the first pay way is ticked until select() is called; an index past the list
     * ticks nothing.
     */
    public int selectedIndex;
    public Context context;
    public BuyVipActivity activity;
    /**
     * Built with index 0 and this adapter as target; IndexedClickListener casts its target back to
     * PaywayAdapter.
     */
    public final Object checkCallback = new IndexedClickListener(0, this);

    public final void select(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payway, parent, false));
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        View row = holder.itemView;
        PaywayItem item = (PaywayItem) items.get(position);
        ((TextView) row.findViewById(R.id.payway_name)).setText(item.displayName);
        // context must be set before rows are bound, since Glide starts the icon load from it.
        Glide.with(context).load(item.icon).into((ImageView) row.findViewById(R.id.payway_icon));
        CheckBox check = (CheckBox) row.findViewById(R.id.payway_check);
        // Detached while the state is set, so binding does not report a check.
        check.setOnCheckedChangeListener(null);
        check.setChecked(position == selectedIndex);
        check.setOnCheckedChangeListener(new ToggleCheckListener(this, item));
    }
}
