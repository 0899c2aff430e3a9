/*
 * ViewPager2 callback that reports the selected page to one of two screens chosen by kind; target
 * must be of the class that kind expects, or the cast fails.
 */
package handlers;

import androidx.viewpager2.widget.ViewPager2;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.PhotoViewerActivity;
import com.rentafen.xheidong.activity.SlideActivity;

/**
 * kind 0: PhotoViewerActivity keeps its position and counter in step with the page. Any other
 * kind: SlideActivity moves its indicator.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    public PageChangeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0: {
                PhotoViewerActivity a = (PhotoViewerActivity) target;
                a.currentPosition = position;
                // The counter is 1-based: page index 2 of 5 images formats photo_counter with 3
                // and 5.
                a.counterText.setText(String.format(a.getString(R.string.photo_counter), position + 1, a.imagePaths.size()));
                return;
            }
            // Every kind other than 0, not just one value, goes to SlideActivity.
            default:
                ((SlideActivity) target).updateIndicator(position);
                return;
        }
    }
}
