/*
 * Shows a two-column grid of four icon resources and switches which of five launcher components is
 * enabled. onCreate connects the back and OK buttons through ChangeIconClickListener, and it
 * passes item selections to an IndexedCallback holding this activity. switchLauncherAlias enables
 * one component by name and disables the rest. XApplication looks up the same five names to decide
 * which component to start when the app has no started activities.
 */
package com.rentafen.xheidong.activity;

import app.callbacks.IndexedCallback;

import app.handlers.BaseActivity;
import app.handlers.ChangeIconClickListener;
import app.handlers.GridSpacingItemDecoration;

import app.ui.list.ItemAdapter;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.xheidong.R;

import java.util.ArrayList;

public class ChangeIconActivity extends BaseActivity{

    public RecyclerView iconList;
    public ItemAdapter iconAdapter;
    public ArrayList<Integer> iconResIds;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置屏幕方向为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 设置布局
        setContentView(R.layout.change_icon_activity);
        // 初始化
        ImageButton backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new ChangeIconClickListener(this, 0));
        Button okButton = findViewById(R.id.ok_button);
        okButton.setOnClickListener(new ChangeIconClickListener(this, 1));
        // RecyclerView 初始化
        iconList = findViewById(R.id.recyclerView);
        iconList.setLayoutManager(new GridLayoutManager(this, 2));
        iconList.addItemDecoration(new GridSpacingItemDecoration());

        // 图标资源
        iconResIds = new ArrayList<>();
        iconResIds.add(R.mipmap.splash0_foreground);
        iconResIds.add(R.mipmap.splash1_foreground);
        iconResIds.add(R.mipmap.splash2_foreground);
        iconResIds.add(R.mipmap.splash3_foreground);

        ItemAdapter adapter = new ItemAdapter(0);
        adapter.items = iconResIds;
        adapter.listener = new IndexedCallback(1, this);
        iconAdapter = adapter;
        iconList.setAdapter(adapter);
        iconAdapter.notifyDataSetChanged(); // 刷新列表
    }
    /**
     * Disables all five components, then enables the one named by alias, each with DONT_KILL_APP
     * so the running process stays alive. If alias is one of the five names, it is briefly
     * disabled and then re-enabled. For example, "Splash2Activity" ends as the only enabled
     * component among them.
     */
    public final void switchLauncherAlias(String alias) {
        PackageManager pm = getPackageManager();
        String[] activityNames = {
                "SplashActivity",
                "Splash1Activity",
                "Splash2Activity",
                "Splash3Activity",
                "Splash4Activity"
        };

        // 先全部禁用
        for (String name : activityNames) {
            ComponentName cn = new ComponentName(this, getPackageName() + ".activity."+name);
            pm.setComponentEnabledSetting(
                    cn,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );
        }

        // 再启用目标启动 Activity
        ComponentName target = new ComponentName(this, getPackageName() + ".activity."+alias);
        pm.setComponentEnabledSetting(
                target,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
        );
    }
}
