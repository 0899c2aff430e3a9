/*
 * Feeds a ViewPager2 from a fixed list of ready Fragment instances, hosted by the given fragment.
 */
package app.ui.list;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The pages of a ViewPager2, in list order.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {
    public final ArrayList fragments;

    public TabPagerAdapter(Fragment fragment, ArrayList fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one, so the list's size and order fix the
        // page count and the page order.
        return (Fragment) fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }
}
