/*
 * Hosts the videos and images pages as tabs of a ViewPager2. TabLayoutMediator links the tab bar
 * to the pager, using IndexedCallback(9, this) to set up each tab by position. The add button is
 * wired to ButtonClickListener(3, this). View state saving is turned off for the pager, and new
 * page fragments are created each time the view is built.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.IndexedCallback;
import app.handlers.ButtonClickListener;
import app.ui.list.TabPagerAdapter;

import com.rentafen.xheidong.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class MediaTabsFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ImageButton addButton;

    /**
     * Stays null until onCreateView(), which replaces it with fresh fragment instances each time.
     */
    public ArrayList fragments = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab_host, container, false);

        tabLayout = root.findViewById(R.id.host_tab_bar);
        viewPager = root.findViewById(R.id.host_pager_view);
        addButton = root.findViewById(R.id.ib_host_add);

        // 不保存状态
        viewPager.setSaveEnabled(false);

        // Position 0 is videos and position 1 is images; the adapter and the tab callback both
        // index by these positions, so reordering changes which tab shows which page.
        fragments = new ArrayList();
        fragments.add(new VideosFragment());
        fragments.add(new ImagesFragment());

        // 设置适配器
        TabPagerAdapter adapter = new TabPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);

        // 关联 TabLayout 与 ViewPager2
        new TabLayoutMediator(tabLayout, viewPager, new IndexedCallback(9, this)).attach();

        // 绑定新增
        addButton.setOnClickListener(new ButtonClickListener(3, this));

        return root;
    }
}
