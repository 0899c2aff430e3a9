package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the app's lists.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
