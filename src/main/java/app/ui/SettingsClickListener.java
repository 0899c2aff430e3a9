/*
 * Dispatches clicks on the account page's header and setting rows, with kind picking the action.
 * Kind 0 opens a LoginDialog only when no phone is stored. Kinds 1 to 5 each start a fixed
 * activity, and kind 6 opens WebActivity with the stored contactUrl. Any other value asks for
 * sign-out confirmation. MineFragment creates one instance per row or header view, using kinds 0
 * through 7.
 */
package app.ui;

import util.PrefsHelper;
import app.fileimport.AppSession;
import app.fileimport.FileUtils;
import app.handlers.ConfirmDialogListener;
import app.handlers.NoOpDialogListener;
import app.ui.dialog.LoginDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.BuyVipActivity;
import com.rentafen.xheidong.activity.ChangeIconActivity;
import com.rentafen.xheidong.activity.ProtocolActivity;
import com.rentafen.xheidong.activity.TrashActivity;
import com.rentafen.xheidong.activity.VerifyPasswordActivity;
import com.rentafen.xheidong.activity.WebActivity;

/**
 * 设置：点击事件
 * @className     SettingsClickListener
 */
public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Any value above 6 reaches the sign-out branch.
     */
    public final int kind;
    public final MineFragment fragment;

    public SettingsClickListener(MineFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                // 界面 - 点击账号（未绑定手机号时登录）
                MineFragment f = this.fragment;
                // Reads the phone from AppSession's preferences; when a phone is stored, tapping
                // the name does nothing.
                String phone = ((SharedPreferences) ((PrefsHelper) AppSession.getInstance().prefsHelper).prefs)
                        .getString("phone", "");
                if (FileUtils.isBlank(phone)) {
                    // The dialog is handed RefreshCallback(f), whose onDone() redraws this
                    // fragment's header.
                    new LoginDialog((AppCompatActivity) f.requireActivity(), new RefreshCallback(f)).show();
                }
                break;
            case 1:
                // 界面 - 黑洞VIP（会员开通或查看）
                Fragment f2 = this.fragment;
                f2.startActivity(new Intent(f2.requireActivity(), BuyVipActivity.class));
                break;
            case 2:
                // 功能 - 修改图标
                Fragment f3 = this.fragment;
                f3.startActivity(new Intent(f3.requireContext(), ChangeIconActivity.class));
                break;
            case 3:
                // 功能 - 验证密码
                Fragment f4 = this.fragment;
                f4.startActivity(new Intent(f4.requireActivity(), VerifyPasswordActivity.class));
                break;
            case 4:
                // 功能 - 回收站
                Fragment f5 = this.fragment;
                f5.startActivity(new Intent(f5.requireActivity(), TrashActivity.class));
                break;
            case 5:
                // 关于 - 用户协议
                Fragment f6 = this.fragment;
                f6.startActivity(new Intent(f6.requireActivity(), ProtocolActivity.class));
                break;
            case 6:
                // 关于 - 联系我们
                Fragment f7 = this.fragment;
                // contactUrl is read from the x_preferences file in mode 0 (MODE_PRIVATE); if it
                // is missing, an empty string is sent as the "url" extra.
                SharedPreferences prefs = f7.requireContext().getSharedPreferences("x_preferences", 0);
                Intent webIntent = new Intent(f7.requireActivity(), WebActivity.class);
                webIntent.putExtra("url", prefs.getString("contactUrl", ""));
                f7.startActivity(webIntent);
                break;
            default:
                // 关于 - 退出登录
                Fragment f8 = this.fragment;
                // This only asks; the sign-out itself is left to ConfirmDialogListener kind 4 on
                // the positive button.
                new AlertDialog.Builder(f8.requireActivity())
                        .setTitle(f8.getString(R.string.txt_sign_out))
                        .setMessage(f8.getString(R.string.txt_sign_out_ask))
                        .setPositiveButton(f8.getString(R.string.txt_sign_out_ok), new ConfirmDialogListener(4, f8))
                        .setNegativeButton(f8.getString(R.string.txt_sign_out_cancel), new NoOpDialogListener(3))
                        .show();
                break;
        }
    }  // onClick

}  // final class SettingsClickListener
