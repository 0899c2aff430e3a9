package app.handlers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SpacingItemDecoration extends ItemDecoration {

    public final int mode;
    public final int spacing;

    public SpacingItemDecoration(int px) {
        this.mode = 0;
        this.spacing = px;
    }

    public SpacingItemDecoration(Context context) {
        this.mode = 1;
        // Converts 10 dp to pixels, so density 3.0 gives 30 px. The int cast truncates any
        // fraction, so 1.5 gives 15 and 1.33 gives 13.
        this.spacing = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (mode) {
            case 0:
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                outRect.bottom = spacing;
                return;
            default:
                // every item except the first gets a top gap
                ViewHolder holder = parent.getChildViewHolder(view);
                boolean isFirst = false;
                // Without a view holder the item counts as not first and gets the top gap.
                if (holder != null) {
                    isFirst = parent.getChildAdapterPosition(view) == 0;
                }
                // Mode 1 sets only the top offset; the left, right and bottom values are never
                // written here.
                if (!isFirst) {
                    outRect.top = spacing;
                    return;
                }
        }
    }
}
