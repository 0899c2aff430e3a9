/*
 * Backs a RecyclerView with one of two row styles, chosen by whether itemClickListener is set:
 * note rows that show NoteItem.note, or setting rows built from SettingItem. onCreateViewHolder
 * and onBindViewHolder test the same field, so it must be set before the first row is created and
 * left alone afterwards, or a bind meets a holder or item of the other style and fails. Setting
 * rows read their switch state from the "x_preferences" store through context, which only the
 * two-argument constructor fills.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.callbacks.IndexedClickListener;
import app.handlers.ButtonClickListener;
import app.handlers.ItemClickListener;
import app.model.NoteItem;
import app.model.SettingItem;

import com.rentafen.xheidong.R;

import java.util.ArrayList;

import recycler.ItemHolder;

/**
 * Settings rows (SettingItem) when built from (Context, items); note rows (NoteItem) when
 * itemClickListener is set, which also takes the rows' long presses.
 */
public final class ItemListAdapter extends recycler.ItemAdapter {
    public Context context;
    /**
     * Raw list kept by reference from the caller; every element must match the row style in use,
     * and getItemCount reads its size live.
     */
    public ArrayList items;
    public IndexedClickListener itemClickListener;

    /**
     * Leaves items and context null, so items must be assigned before the adapter is attached,
     * since getItemCount calls items.size().
     */
    public ItemListAdapter() {
    }

    public ItemListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (itemClickListener != null) {
            return new ItemHolder(inflater.inflate(R.layout.item_note, parent, false));
        }
        View view = inflater.inflate(R.layout.item_setting, parent, false);
        // Setting rows keep their child views in the holder so binding does not search the view
        // tree again.
        SettingViewHolder holder = new SettingViewHolder(view);
        holder.icon = (ImageView) view.findViewById(R.id.setting_icon);
        holder.titleText = (TextView) view.findViewById(R.id.setting_title);
        holder.toggle = (Switch) view.findViewById(R.id.setting_switch);
        holder.arrow = (ImageView) view.findViewById(R.id.setting_arrow);
        holder.divider = view.findViewById(R.id.setting_divider);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        if (itemClickListener != null) {
            NoteItem note = (NoteItem) items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.note_text)).setText(note.note);
            // The position is captured at bind time, so a row that moves without being rebound
            // reports its old index.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, 2));
            holder.itemView.setOnLongClickListener(itemClickListener);
            return;
        }
        SettingViewHolder row = (SettingViewHolder) holder;
        SettingItem item = (SettingItem) items.get(position);
        row.icon.setImageResource(item.icon);
        row.titleText.setText(item.title);
        row.toggle.setVisibility(item.isToggle ? View.VISIBLE : View.GONE);
        row.arrow.setVisibility(item.isToggle ? View.GONE : View.VISIBLE);
        // Only the last row hides its divider: with 4 items, position 3 is the one.
        row.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        if (item.isToggle) {
            // Shows the stored boolean under prefKey, false when the key is absent; mode 0 is
            // MODE_PRIVATE.
            row.toggle.setChecked(context.getSharedPreferences("x_preferences", 0).getBoolean(item.prefKey, false));
            row.toggle.setOnClickListener(new ButtonClickListener(5, item));
            // A recycled row may still hold the row click listener of an arrow row, so it is
            // cleared and only the switch responds.
            row.itemView.setOnClickListener(null);
        } else {
            // The switch is GONE here, so the whole row takes the tap.
            row.itemView.setOnClickListener(new ButtonClickListener(1, item));
        }
    }
}
