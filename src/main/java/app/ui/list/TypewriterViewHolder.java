/*
 * Holds the views of a row with an image, typewriter text, an action button and a close button.
 * Its fields start null until the code creating the holder assigns them.
 */
package app.ui.list;

import recycler.ItemHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.rentafen.xheidong.utils.TypeWriter;

public final class TypewriterViewHolder extends ItemHolder {
    public Button actionButton;
    public ImageButton closeButton;
    public ImageView image;
    public TypeWriter typeWriterText;

    public TypewriterViewHolder(final View itemView) {
        super(itemView);
    }
}
