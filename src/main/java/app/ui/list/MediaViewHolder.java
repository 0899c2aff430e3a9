/*
 * Holds the views of one media row. Its fields start null and are filled by
 * MediaListAdapter.onCreateViewHolder right after construction, so they are set before any bind.
 */
package app.ui.list;

import recycler.ItemHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class MediaViewHolder extends ItemHolder {
    public CheckBox checkBox;
    public TextView durationText;
    public ImageButton moreButton;
    public ImageView playIcon;
    public ImageView selectIcon;
    public TextView titleText;
    public ImageView thumbnail;

    public MediaViewHolder(final View itemView) {
        super(itemView);
    }
}
