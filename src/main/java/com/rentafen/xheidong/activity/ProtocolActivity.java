/*
 * Settings-style list screen. It builds four fixed SettingItem rows, each with a
 * ProtocolClickListener carrying its own code 1 to 4, and adds a sign-out row with code 5 only
 * when a stored access token is present. The rows are shown by an ItemListAdapter in a vertical
 * RecyclerView, and the back button uses code 0.
 */
package com.rentafen.xheidong.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.xheidong.R;

import app.fileimport.AppSession;
import app.fileimport.FileUtils;
import app.handlers.BaseActivity;
import app.handlers.ProtocolClickListener;
import app.ui.list.ItemListAdapter;
import app.model.SettingItem;
import util.PrefsHelper;

import java.util.ArrayList;

public class ProtocolActivity extends BaseActivity {

    public RecyclerView listView;
    public ArrayList<SettingItem> items;
    public ItemListAdapter itemAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.protocol_activity);

        ImageButton back = findViewById(R.id.back_button);
        back.setOnClickListener(new ProtocolClickListener(this, 0));

        listView = findViewById(R.id.list);
        items = new ArrayList<>();

        // Row order fixes positions; the optional sign-out row is always last, at index 4 when
        // shown.
        items.add(new SettingItem(R.drawable.ic_switch, getString(R.string.protocol_change_app), false, "", new ProtocolClickListener(this, 1)));
        items.add(new SettingItem(R.drawable.ic_chevron_right, getString(R.string.protocol_about_us), false, "", new ProtocolClickListener(this, 2)));
        items.add(new SettingItem(R.drawable.ic_chevron_right, getString(R.string.protocol_privacy_policy), false, "", new ProtocolClickListener(this, 3)));
        items.add(new SettingItem(R.drawable.ic_chevron_right, getString(R.string.protocol_user_agreement), false, "", new ProtocolClickListener(this, 4)));

        // The token is read from the AppSession singleton's preferences. The empty default makes a
        // missing key count as blank, so no sign-out row is added.
        String token = ((SharedPreferences) ((PrefsHelper) AppSession.getInstance().prefsHelper).prefs).getString("accesstoken", "");
        if(!FileUtils.isBlank(token))
            items.add(new SettingItem(R.drawable.ic_signout, getString(R.string.exit_login), false, "", new ProtocolClickListener(this, 5)));

        itemAdapter = new ItemListAdapter(this, items);
        listView.setAdapter(itemAdapter);
        // 1 is LinearLayoutManager.VERTICAL, and false keeps top-to-bottom order.
        listView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        itemAdapter.notifyDataSetChanged();
    }

}
