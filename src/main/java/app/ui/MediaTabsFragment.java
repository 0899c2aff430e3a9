package app.ui;

import a0.V_2;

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

import java.util.ArrayList;

import r1.i_2;
import r1.j_2;
import r1.k_2;

/**
 * Hosts the video and image pages in a ViewPager2 with a tab strip. The order pages are added to
 * the list sets the tab order: videos at 0, images at 1.
 */
public class MediaTabsFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ImageButton addButton;

    public ArrayList fragments = null;

    @Override
    public final View s(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_tab_host, container, false);

        tabLayout = root.findViewById(R.id.host_tab_bar);
        viewPager = root.findViewById(R.id.host_pager_view);
        addButton = root.findViewById(R.id.ib_host_add);

        // 不保存状态
        viewPager.setSaveEnabled(false);

        // A new list is built each time the view is created. The adapter receives this same list,
        // so adding or reordering entries changes both pages and tabs.
        fragments = new ArrayList();
        fragments.add(new VideosFragment());
        fragments.add(new ImagesFragment());

        // 设置适配器
        TabPagerAdapter adapter = new TabPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);

        // 关联 TabLayout 与 ViewPager2
        k_2 mediator = new k_2(tabLayout, viewPager, new IndexedCallback(9, this));
        if (mediator.e) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        // The adapter must be set before this point. It is captured into mediator.d, and the
        // observer below registers on it.
        if ((mediator.d = viewPager.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        mediator.e = true;
        i_2 pageChangeCallback = new i_2(tabLayout);
        ((ArrayList) viewPager.c.b).add(pageChangeCallback);
        j_2 tabSelectedListener = new j_2(viewPager);
        ArrayList selectedListeners = tabLayout.K;
        // Adds the listener only if it is not already present, so the same listener is never
        // registered twice.
        if (!selectedListeners.contains(tabSelectedListener)) {
            selectedListeners.add(tabSelectedListener);
        }
        V_2 adapterObserver = new V_2(2, mediator);
        mediator.d.a.registerObserver(adapterObserver);
        mediator.a();
        // Aligns the tab strip with the page already showing, with zero offset.
        tabLayout.h(viewPager.getCurrentItem(), 0.0F, true, true, true);

        // 绑定新增
        addButton.setOnClickListener(new ButtonClickListener(3, this));

        return root;
    }
}
