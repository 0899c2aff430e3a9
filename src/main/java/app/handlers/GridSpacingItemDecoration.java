package app.handlers;

import a0.J_2;
import a0.c0_2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends J_2 {

    @Override
    public final void a(Rect outRect, View view, RecyclerView parent) {
        parent.getClass();
        c0_2 holder = RecyclerView.J(view);
        int position = holder != null && holder.r != null ? holder.r.G(holder) : -1;
        int gap = 40;
        // two columns share the gap between them; the first row also gets a top gap
        int column = position % 2;
        outRect.left = gap - (column * gap) / 2;
        outRect.right = ((column + 1) * gap) / 2;
        if (position < 2) {
            outRect.top = gap;
        }
        outRect.bottom = gap;
    }
}
