/*
 * Lets a page show its "more" popup menu anchored at a view.
 */
package app.ui;

import android.view.View;

public interface OnMoreClickListener {
    public abstract void showMoreMenu(View view);
}
