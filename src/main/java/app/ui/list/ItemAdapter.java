/*
 * Serves three lists from one class, with kind choosing both the row layout and the binding. The
 * second constructor sets the items and listener for photo pages. The first one leaves items and
 * listener null, so they must be assigned before the RecyclerView asks for getItemCount.
 * onCreateViewHolder inflates by kind, giving slide rows a TypewriterViewHolder with their
 * children already looked up, and onBindViewHolder casts each item to the type its kind expects.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.handlers.ButtonClickListener;
import app.handlers.ItemClickListener;

import com.bumptech.glide.Glide;
import com.rentafen.xheidong.R;
import com.rentafen.xheidong.utils.TypeWriter;

import java.io.File;
import java.util.ArrayList;

import model.SlideItem;
import recycler.ItemHolder;

/**
 * kind 0: launcher icons (Integer mipmap ids; listener is IndexedCallback 1). kind 1: photo pages
 * (file paths; listener is the pages' click listener). kind 2: onboarding slides (SlideItem;
 * listener is the SlideActivity).
 */
public final class ItemAdapter extends recycler.ItemAdapter {
    public final int kind;
    public ArrayList items;
    public Object listener;

    /**
     * items stays null here, and getItemCount would throw until it is set.
     */
    public ItemAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Always makes a photo-page adapter, kind 1.
     */
    public ItemAdapter(ArrayList items, Object listener) {
        this.kind = 1;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (kind) {
            case 0:
                return new ItemHolder(inflater.inflate(R.layout.item_icon, parent, false));
            case 1:
                return new ItemHolder(inflater.inflate(R.layout.item_photo, parent, false));
            default:
                View view = inflater.inflate(R.layout.item_slide, parent, false);
                // Children are looked up once here, so binding a slide only casts the holder and
                // sets values.
                TypewriterViewHolder holder = new TypewriterViewHolder(view);
                holder.image = (ImageView) view.findViewById(R.id.slide_image);
                holder.typeWriterText = (TypeWriter) view.findViewById(R.id.slide_text);
                holder.actionButton = (Button) view.findViewById(R.id.slide_button);
                holder.closeButton = (ImageButton) view.findViewById(R.id.slide_close);
                return holder;
        }
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        switch (kind) {
            case 0: {
                ImageView icon = (ImageView) holder.itemView.findViewById(R.id.icon_image);
                // Kind 0 items must be Integer drawable ids, or the cast fails.
                icon.setImageResource((Integer) items.get(position));
                // Each row gets its own ItemClickListener with its position and kind 1.
                holder.itemView.setOnClickListener(new ItemClickListener(this, position, 1));
                return;
            }
            case 1: {
                ImageView photo = (ImageView) holder.itemView.findViewById(R.id.photo_image);
                // Glide loads the local file asynchronously into the ImageView, so the picture can
                // appear after binding returns.
                Glide.with(photo.getContext()).load(new File((String) items.get(position))).into(photo);
                // Every page shares the same listener object.
                photo.setOnClickListener((View.OnClickListener) listener);
                return;
            }
            default: {
                TypewriterViewHolder slideHolder = (TypewriterViewHolder) holder;
                SlideItem slide = (SlideItem) items.get(position);
                slideHolder.image.setImageResource(slide.image);
                // The text animates again on each bind, so scrolling back to a slide replays it.
                slideHolder.typeWriterText.animateText(slide.text);
                // The last slide's button finishes the onboarding; the others turn the page.
                boolean last = position == items.size() - 1;
                // Example: with 3 slides, positions 0 and 1 show slide_next and position 2 shows
                // slide_start.
                slideHolder.actionButton.setText(last ? R.string.slide_start : R.string.slide_next);
                slideHolder.actionButton.setOnClickListener(last ? new ButtonClickListener(2, this) : new ItemClickListener(this, position, 3));
                // The close button uses the same ButtonClickListener kind 2 as the last slide's
                // button, so closing from any slide ends the onboarding the same way.
                slideHolder.closeButton.setOnClickListener(new ButtonClickListener(2, this));
                return;
            }
        }
    }
}
