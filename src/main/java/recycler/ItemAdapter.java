package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's adapters, which have a single row type each.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    public abstract ItemHolder onCreateViewHolder(ViewGroup parent);
}
