/*
 * Builds the account page: a header showing login and VIP state, and three RecyclerView lists of
 * setting rows (features, about, sign-out). onCreateView() creates the views, the SettingItem
 * lists and one ItemListAdapter per list. It wires the header to SettingsClickListener kinds 0 and
 * 1 and the click rows to kinds 2 to 7. refreshUserInfo() fills the header from AppSession's
 * stored preferences. onResume() calls it right away and also sends a /user/updateStatus request
 * that carries a RefreshCallback. The sign-out list is hidden whenever no access token is stored.
 */
package app.ui;

import util.PrefsHelper;
import app.fileimport.ApiClient;
import app.fileimport.AppSession;
import app.fileimport.FileUtils;
import app.model.SettingItem;
import app.ui.list.ItemListAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.xheidong.R;

import java.util.ArrayList;

/**
 * "我的"页面
 * @className     MineFragment
 */
public class MineFragment extends Fragment {

    public RecyclerView groupOneView;
    public RecyclerView groupTwoView;
    /**
     * Holds only the sign-out row; refreshUserInfo() hides it while logged out.
     */
    public RecyclerView groupThreeView;

    public ItemListAdapter groupOneAdapter;
    public ItemListAdapter groupTwoAdapter;
    public ItemListAdapter groupThreeAdapter;

    public ArrayList groupOneItems;
    public ArrayList groupTwoItems;
    public ArrayList groupThreeItems;

    public TextView nameText;
    public ImageView vipIcon;
    public Button actionButton;
    public TextView expireText;

    /**
     * Wraps the SharedPreferences exposed as prefs; onCreateView() reads showChangeIcon from it.
     */
    public PrefsHelper prefsHelper;


    // 刷新用户信息
    public final void refreshUserInfo() {
        // Reads from the session-wide PrefsHelper, not from this fragment's own prefsHelper field.
        AppSession session = AppSession.getInstance();
        SharedPreferences userPrefs = (SharedPreferences) ((PrefsHelper) session.prefsHelper).prefs;
        String token = userPrefs.getString("accesstoken", "");
        // A blank access token counts as logged out, so every header field shows its login prompt
        // and the sign-out list disappears.
        if (FileUtils.isBlank(token)) {
            this.groupThreeView.setVisibility(View.GONE);
            this.nameText.setText(getString(R.string.txt_click_to_login));
            this.vipIcon.setVisibility(View.GONE);
            this.actionButton.setText(getString(R.string.txt_btn_login));
            this.expireText.setText(getString(R.string.txt_for_circle_star));
        } else {
            String phone = userPrefs.getString("phone", "");
            // The stored phone is shown when present; otherwise the txt_username label is followed
            // by the stored username.
            if (!FileUtils.isBlank(phone)) {
                this.nameText.setText(userPrefs.getString("phone", ""));
            } else {
                this.nameText.setText(getString(R.string.txt_username) + userPrefs.getString("username", ""));
            }
            this.groupThreeView.setVisibility(View.VISIBLE);
            // A logged-in user for whom isNotVip() is true gets no VIP icon, the login button text
            // and the generic caption, the same as a logged-out user except for the name and the
            // sign-out list.
            this.vipIcon.setVisibility(session.isNotVip() ? View.GONE : View.VISIBLE);
            this.actionButton.setText(getString(session.isNotVip() ? R.string.txt_btn_login : R.string.txt_btn_vip));
            // For VIP users the caption is the first 10 characters of the stored xhdExpireDate
            // followed by 过期.
            this.expireText.setText(session.isNotVip() ?
                    getString(R.string.txt_for_circle_star) :
                    userPrefs.getString("xhdExpireDate", "").substring(0, 10) + "过期"
            );
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        // 初始化
        this.groupOneView = root.findViewById(R.id.rv_settings_line_one);
        this.groupTwoView = root.findViewById(R.id.rv_settings_line_two);
        this.groupThreeView = root.findViewById(R.id.rv_settings_scnd_line_three);
        Context ctx = this.requireContext();
        // This PrefsHelper is used only for the showChangeIcon check below.
        this.prefsHelper = new PrefsHelper(ctx);
        // 账号
        nameText = root.findViewById(R.id.tv_settings_phone);
        nameText.setOnClickListener(new SettingsClickListener(this, 0));
        // 操作
        actionButton = root.findViewById(R.id.tv_settings_vip);
        actionButton.setOnClickListener(new SettingsClickListener(this, 1));
        // VIP
        vipIcon = root.findViewById(R.id.iv_settings_vip_keli);
        // 截止
        expireText = root.findViewById(R.id.b_settings_expire);
        // 分割线
        RelativeLayout splitLine = root.findViewById(R.id.rl_settings_gray);

        this.groupOneItems = new ArrayList();
        // showChangeIcon defaults to "1", so the change-icon row is shown unless some other value
        // is stored; without it the list starts at the verify-password row.
        if (((SharedPreferences) prefsHelper.prefs).getString("showChangeIcon", "1").equals("1")) {
            // 修改图标
            groupOneItems.add(new SettingItem(R.mipmap.icon_set_change_icon,
                    getString(R.string.txt_change_icon),
                    false,
                    "",
                    new SettingsClickListener(this,2)));
        }
        // 验证密码
        groupOneItems.add(new SettingItem(R.mipmap.icon_set_pw,
                getString(R.string.txt_verify_password),
                false,
                "",
                new SettingsClickListener(this,3)));
        // 伪装计算器
        groupOneItems.add(new SettingItem(R.mipmap.icon_set_high,
                getString(R.string.txt_hide_calc),
                true,
                "SP_pretendCalculator",
                null));
        // 摇一摇
        groupOneItems.add(new SettingItem(R.mipmap.icon_set_zhuanhuan,
                getString(R.string.txt_shake_transform),
                true,
                "SP_shakeToTransform",
                null));
        // 回收站
        groupOneItems.add(new SettingItem(R.mipmap.icon_set_huishou,
                getString(R.string.txt_trash_bin),
                false,
                "",
                new SettingsClickListener(this,4)));

        // Two click rows: the protocol (kind 5) and contact (kind 6).
        this.groupTwoItems = new ArrayList();
        // 用户协议
        groupTwoItems.add(new SettingItem(R.mipmap.icon_set_hiddenpwd,
                getString(R.string.txt_protocol),
                false,
                "",
                new SettingsClickListener(this,5)));
        // 联系我们
        groupTwoItems.add(new SettingItem(R.mipmap.icon_set_call,
                getString(R.string.txt_contact_us),
                false,
                "",
                new SettingsClickListener(this,6)));

        // Single sign-out row whose RecyclerView visibility refreshUserInfo() controls.
        this.groupThreeItems = new ArrayList();
        // 登出
        groupThreeItems.add(new SettingItem(R.mipmap.icon_set_sponsor,
                getString(R.string.txt_sign_out_item),
                false,
                "",
                new SettingsClickListener(this,7)));
        // 创建适配器
        groupOneAdapter = new ItemListAdapter(this.requireContext(), groupOneItems);
        groupTwoAdapter = new ItemListAdapter(this.requireContext(), groupTwoItems);
        groupThreeAdapter = new ItemListAdapter(this.requireContext(), groupThreeItems);
        // 设置适配器
        this.groupOneView.setAdapter(this.groupOneAdapter);
        this.groupTwoView.setAdapter(this.groupTwoAdapter);
        this.groupThreeView.setAdapter(this.groupThreeAdapter);
        // 设置布局（requireContext() 确保已附加）
        requireContext();
        this.groupOneView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        requireContext();
        this.groupTwoView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        requireContext();
        this.groupThreeView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        // Each adapter already holds its complete list, so these calls only ask for a full rebind
        // once the layout managers are set.
        this.groupOneAdapter.notifyDataSetChanged();
        this.groupTwoAdapter.notifyDataSetChanged();
        this.groupThreeAdapter.notifyDataSetChanged();

        return root;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The session is wrapped in a new AppSession together with RefreshCallback(this), whose
        // onDone() re-runs refreshUserInfo().
        AppSession session = AppSession.getInstance();
        // 查询状态
        ApiClient.request(this.requireActivity(), "/user/updateStatus", null,
                new AppSession(session, new RefreshCallback(this), 10, false));
        // Runs at once with the values already stored, without waiting for the status request.
        refreshUserInfo();
    }
}
