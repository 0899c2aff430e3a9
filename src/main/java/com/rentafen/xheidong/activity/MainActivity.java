/*
 * Hosts the home screen. onCreate posts an anonymous config request, locks the screen to portrait,
 * puts the media-tab fragment in the container and wires the bottom navigation. It then registers
 * this activity with the AppSession singleton and posts an authenticated status update. Every
 * resume posts an authenticated update check, so that request repeats each time the screen
 * returns. The config and update replies go to UpdateCheckCallback instances that differ only by
 * the codes 0 and 1.
 */
package com.rentafen.xheidong.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.fileimport.ApiClient;
import app.fileimport.AppSession;
import app.handlers.BaseActivity;
import app.handlers.UpdateCheckCallback;
import listeners.ActivityListener;
import app.ui.MediaTabsFragment;
import app.ui.MineFragment;
import app.ui.NotesFragment;
import util.PrefsHelper;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.XApplication;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

public class MainActivity extends BaseActivity {

    public MediaTabsFragment fragment;
    /**
     * Not assigned anywhere in this class; only the home fragment is created here.
     */
    public NotesFragment notesFragment;
    public MineFragment mineFragment;
    public PrefsHelper prefsHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化 SP 工具类
        prefsHelper = new PrefsHelper(this);

        /**
         * 加载配置信息
         */
        HashMap<String, Object> params = new HashMap<>();
        // 向api发送请求
        ApiClient.postAnonymous(MainActivity.this,"/apps/config", params, new UpdateCheckCallback(this, 0));

        // 强制垂直方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.main_activity);

        ((XApplication) getApplication()).registerShakeListener();

        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);

        if (fragment == null) fragment = new MediaTabsFragment();
        // 用 replace 操作把首页片段放进容器并提交
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container first, so a recreated activity
        // swaps out a restored home fragment instead of stacking a second one on top.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();

        bottomNav.setOnItemSelectedListener(new ActivityListener(3, this));

        AppSession.getInstance().addScreen(this);
        AppSession session = AppSession.getInstance();
        // Runs after addScreen, so this activity is already registered. The callback is a new
        // AppSession built from the singleton, with null, 10 and false as its other arguments.
        ApiClient.postAuthenticated(this, "/user/updateStatus", null, new AppSession(session, null, 10, false));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 请求检查更新
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.postAuthenticated(MainActivity.this,"/apps/checkUpdate", params, new UpdateCheckCallback(this, 1));
    }
}
