package app.handlers;

import a0.J_2;
import a0.c0_2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends J_2 {

    public final int mode;
    public final int spacing;

    public SpacingItemDecoration(int px) {
        this.mode = 0;
        this.spacing = px;
    }

    public SpacingItemDecoration(Context context) {
        this.mode = 1;
        this.spacing = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void a(Rect outRect, View view, RecyclerView parent) {
        switch (mode) {
            case 0:
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                outRect.bottom = spacing;
                return;
            default:
                // every item except the first gets a top gap
                c0_2 holder = RecyclerView.J(view);
                boolean isFirst = false;
                if (holder != null) {
                    RecyclerView rv = holder.r;
                    isFirst = rv != null && rv.G(holder) == 0;
                }
                if (!isFirst) {
                    outRect.top = spacing;
                    return;
                }
        }
    }
}
