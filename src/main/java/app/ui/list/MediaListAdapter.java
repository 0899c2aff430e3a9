/*
 * Binds each MediaItem to a MediaViewHolder, choosing the thumbnail, play icon, duration and title
 * by whether the item is a folder, image, video or other file, and loads the pictures through
 * Glide. Each bind attaches fresh listeners to the thumbnail, checkbox and more button, and these
 * call back into this adapter. Selection state lives here: a long press turns on selectionMode,
 * taps then add or remove positions in selectedPositions, and clearSelection turns it off. A mode
 * change rebinds all rows, while a toggle updates only the tapped row's checkbox.
 */
package app.ui.list;

import recycler.ItemAdapter;
import recycler.ItemHolder;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.fileimport.AppSession;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.media.MediaItem;

public final class MediaListAdapter extends ItemAdapter {
    public final ArrayList items;
    /**
     * Read on every bind to show or hide the checkbox and select icon, so changing it without
     * notifyDataSetChanged leaves bound rows showing the old state.
     */
    public boolean selectionMode = false;
    /**
     * Holds the adapter positions of selected rows as boxed Integers, keyed by the position
     * captured at bind time rather than by item identity.
     */
    public final HashSet selectedPositions = new HashSet();
    /**
     * Stored as Object and cast to MediaSelectionListener at each use. It may be null, and then
     * taps cannot open items and a long press does not enter selection mode.
     */
    public final Object listener;

    public MediaListAdapter(ArrayList items, MediaSelectionListener mediaSelectionListener) {
        this.items = items;
        this.listener = mediaSelectionListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        ImageButton moreButton;
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        MediaItem mediaItem = (MediaItem) this.items.get(position);
        String path = mediaItem.path;
        boolean isFolder = mediaItem.isFolder;
        // 8 is View.GONE and 0 is View.VISIBLE, the values passed to setVisibility throughout.
        int gone = 8;
        // isFolder is checked first, so it wins over isImage and isVideo.
        if (isFolder) {
            mediaViewHolder.thumbnail.setVisibility(0);
            ImageView addThumbnail = mediaViewHolder.thumbnail;
            RequestManager requestManager = Glide.with(addThumbnail.getContext());
            Integer resourceId = 2131623943;
            RequestBuilder requestBuilder = requestManager.as(Drawable.class);
            requestBuilder.load(resourceId).into(addThumbnail);
            mediaViewHolder.playIcon.setVisibility(8);
            mediaViewHolder.durationText.setVisibility(8);
            TextView titleText = mediaViewHolder.titleText;
            titleText.setVisibility(0);
            titleText.setText(mediaItem.name);
        } else if (mediaItem.isImage) {
            mediaViewHolder.thumbnail.setVisibility(0);
            ImageView imageThumbnail = mediaViewHolder.thumbnail;
            RequestManager requestManager = Glide.with(imageThumbnail.getContext());
            // Images and videos load from their local path as a file Uri; only the video branch
            // center-crops.
            Uri uri = Uri.fromFile(new File(path));
            RequestBuilder requestBuilder = requestManager.as(Drawable.class);
            RequestBuilder loadedBuilder = requestBuilder.load(uri);
            loadedBuilder.into(imageThumbnail);
            mediaViewHolder.playIcon.setVisibility(8);
            mediaViewHolder.durationText.setVisibility(8);
            mediaViewHolder.titleText.setVisibility(8);
        } else if (mediaItem.isVideo) {
            mediaViewHolder.thumbnail.setVisibility(0);
            ImageView videoThumbnail = mediaViewHolder.thumbnail;
            RequestManager requestManager = Glide.with(videoThumbnail.getContext());
            Uri uri = Uri.fromFile(new File(path));
            RequestBuilder requestBuilder = requestManager.as(Drawable.class);
            RequestBuilder loadedBuilder = requestBuilder.load(uri);
            // frame at one second (in microseconds) is used as the video preview
            ((RequestBuilder) ((RequestBuilder) loadedBuilder.set(VideoDecoder.TARGET_FRAME, 1000000L)).centerCrop()).into(videoThumbnail);
            mediaViewHolder.playIcon.setVisibility(0);
            // Integer division truncates to whole seconds, shown as minutes and seconds: 125400
            // gives 125, shown as "02:05". Minutes are not capped, so 3725000 shows "62:05".
            int seconds = mediaItem.duration / 1000;
            mediaViewHolder.durationText.setText(String.format("%02d:%02d", Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)));
            mediaViewHolder.durationText.setVisibility(0);
            mediaViewHolder.titleText.setVisibility(8);
        } else {
            mediaViewHolder.thumbnail.setVisibility(0);
            ImageView fileThumbnail = mediaViewHolder.thumbnail;
            RequestManager requestManager = Glide.with(fileThumbnail.getContext());
            Integer resourceId = 2131623937;
            RequestBuilder requestBuilder = requestManager.as(Drawable.class);
            requestBuilder.load(resourceId).into(fileThumbnail);
            mediaViewHolder.playIcon.setVisibility(8);
            mediaViewHolder.durationText.setVisibility(8);
            TextView titleText = mediaViewHolder.titleText;
            titleText.setVisibility(0);
            titleText.setText(mediaItem.name);
        }
        // Listeners are recreated on every bind so each one captures this bind's position. The
        // thumbnail uses mode 0, the checkbox mode 1 and the more button mode 2, which
        // ItemClickListener handles like mode 0.
        mediaViewHolder.thumbnail.setOnLongClickListener(new ItemLongClickListener(this));
        mediaViewHolder.thumbnail.setOnClickListener(new ItemClickListener(this, mediaViewHolder, position, 0));
        mediaViewHolder.checkBox.setVisibility(this.selectionMode ? 0 : 8);
        // The checked state comes from selectedPositions, so a recycled holder does not keep a
        // previous row's check.
        mediaViewHolder.checkBox.setChecked(this.selectedPositions.contains(Integer.valueOf(position)));
        mediaViewHolder.checkBox.setOnClickListener(new ItemClickListener(this, mediaViewHolder, position, 1));
        mediaViewHolder.selectIcon.setVisibility(this.selectionMode ? 0 : 8);
        boolean editEnabled = AppSession.getInstance().isEditEnabled();
        // The more button shows only after the first row and only while editing is enabled.
        // Position 0 is always hidden, and position 3 shows only if isEditEnabled() returns true.
        int moreVisibility = (position >= 1 && editEnabled) ? 0 : gone;
        moreButton = mediaViewHolder.moreButton;
        moreButton.setVisibility(moreVisibility);
        moreButton.setOnClickListener(new ItemClickListener(this, mediaViewHolder, position, 2));
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Views are looked up once here and cached on the holder, so onBindViewHolder needs no
        // findViewById.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131427395, viewGroup, false);
        MediaViewHolder mediaViewHolder = new MediaViewHolder(view);
        mediaViewHolder.thumbnail = (ImageView) view.findViewById(2131231309);
        mediaViewHolder.playIcon = (ImageView) view.findViewById(2131230994);
        mediaViewHolder.durationText = (TextView) view.findViewById(2131230920);
        mediaViewHolder.checkBox = (CheckBox) view.findViewById(2131230862);
        mediaViewHolder.titleText = (TextView) view.findViewById(2131231087);
        mediaViewHolder.selectIcon = (ImageView) view.findViewById(2131231027);
        mediaViewHolder.moreButton = (ImageButton) view.findViewById(2131231023);
        return mediaViewHolder;
    }

    /**
     * Maps each selected position back to its MediaItem. The result follows HashSet iteration
     * order, not list order, and is empty when nothing is selected.
     */
    public final ArrayList getSelectedItems() {
        ArrayList selected = new ArrayList();
        Iterator it = this.selectedPositions.iterator();
        while (it.hasNext()) {
            int index = ((Integer) it.next()).intValue();
            selected.add((MediaItem) this.items.get(index));
        }
        return selected;
    }

    /**
     * Leaves selection mode and rebinds every row so checkboxes and select icons hide; no
     * MediaSelectionListener call is made here.
     */
    public final void clearSelection() {
        this.selectionMode = false;
        this.selectedPositions.clear();
        notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * Moves one position into or out of selectedPositions and sets that holder's checkbox directly
     * instead of rebinding. The listener is then told the current selectionMode, which a toggle
     * never changes.
     */
    public final void toggleSelection(MediaViewHolder mediaViewHolder, int position) {
        HashSet selected = this.selectedPositions;
        if (selected.contains(Integer.valueOf(position))) {
            selected.remove(Integer.valueOf(position));
            mediaViewHolder.checkBox.setChecked(false);
        } else {
            selected.add(Integer.valueOf(position));
            mediaViewHolder.checkBox.setChecked(true);
        }
        Object selectionListener = this.listener;
        if (selectionListener != null) {
            ((MediaSelectionListener) selectionListener).onSelectionModeChanged(this.selectionMode);
        }
    }
}
