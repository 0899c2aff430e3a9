package app.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class GridSpacingItemDecoration extends ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewHolder holder = parent.getChildViewHolder(view);
        int position = holder != null ? parent.getChildAdapterPosition(view) : -1;
        int gap = 40;
        // two columns share the gap between them; the first row also gets a top gap
        int column = position % 2;
        // Column 0 gets left 40 and right 20, and column 1 gets left 20 and right 40. The gap in
        // the middle therefore totals 40, the same as at the outer edges.
        outRect.left = gap - (column * gap) / 2;
        outRect.right = ((column + 1) * gap) / 2;
        if (position < 2) {
            outRect.top = gap;
        }
        outRect.bottom = gap;
    }
}
