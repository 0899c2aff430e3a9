/*
 * First-run slides. Two fixed slides are followed by a third whose text depends on the
 * "showChangeIcon" preference, and they are paged in a ViewPager2 with one indicator dot per
 * slide. Tapping a dot sends its index to an ItemClickListener, and page changes go to a
 * PageChangeCallback. updateIndicator is the single public method that marks one dot active by
 * position. The activity also registers itself with AppSession.
 */
package com.rentafen.xheidong.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.rentafen.xheidong.R;

import app.fileimport.AppSession;
import app.handlers.BaseActivity;
import app.handlers.ItemClickListener;
import handlers.PageChangeCallback;
import app.ui.list.ItemAdapter;
import model.SlideItem;
import util.PrefsHelper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class SlideActivity extends BaseActivity {

    public ViewPager2 pager;
    public LinearLayout indicatorContainer;
    public ArrayList<SlideItem> slides;
    public PrefsHelper prefsHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.slide_activity);

        prefsHelper = new PrefsHelper(this);

        pager = findViewById(R.id.onboarding_pager);
        indicatorContainer = findViewById(R.id.indicator_container);

        slides = new ArrayList<>();
        slides.add(new SlideItem(R.drawable.slide_safe, getString(R.string.slide_1)));
        slides.add(new SlideItem(R.drawable.slide_hide, getString(R.string.slide_2)));

        // The default "1" means a missing key picks the slide_3 text; any other stored value picks
        // slide_4. Both variants use the same image.
        String showIcon = ((SharedPreferences) prefsHelper.prefs).getString("showChangeIcon", "1");
        if (showIcon.equals("1")) {
            slides.add(new SlideItem(R.drawable.slide_icon, getString(R.string.slide_3)));
        } else {
            slides.add(new SlideItem(R.drawable.slide_icon, getString(R.string.slide_4)));
        }
        ItemAdapter adapter = new ItemAdapter(2);
        // The items and listener are assigned as fields after construction, and before setAdapter,
        // so the pager's first bind sees the slides.
        adapter.items = slides;
        adapter.listener = this;
        pager.setAdapter(adapter);

        // Taken after the conditional add, so count is always 3 here, giving one dot per slide.
        int count = slides.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Margins are raw pixels, not dp: 8 px on each side leaves 16 px between neighbouring dots
        // on any density.
        params.setMargins(8, 0, 8, 0);

        // All dots share one LayoutParams object; each dot's listener stores its own index i.
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.shape_indicator_inactive));
            dot.setLayoutParams(params);
            dot.setOnClickListener(new ItemClickListener(this, i ,0));
            indicatorContainer.addView(dot);
        }

        // Marks dot 0 active before any page callback arrives, matching the pager's starting page.
        updateIndicator(0);
        // 注册翻页回调
        pager.registerOnPageChangeCallback(new PageChangeCallback(1, this));
        AppSession.getInstance().addScreen(this);
    }

    // 刷新指示器
    public final void updateIndicator(int position) {
        // Every child is repainted. A position from 0 to count-1 leaves exactly one dot active:
        // position 1 with 3 dots gives inactive, active, inactive. A position out of range leaves
        // all dots inactive.
        int childCount = indicatorContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {
            ImageView dot = (ImageView) indicatorContainer.getChildAt(i);
            if (i == position) {
                dot.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.shape_indicator_active));
            } else {
                dot.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.shape_indicator_inactive));
            }
        }
    }

}
