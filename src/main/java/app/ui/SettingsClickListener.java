package app.ui;

import app.common.IndexedClickListener;
import app.fileimport.AppSession;
import app.fileimport.FileUtils;
import app.handlers.ConfirmDialogListener;
import app.handlers.NoOpDialogListener;
import app.ui.dialog.LoginDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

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
     * kind picks the action: 0 account, 1 VIP, 2 to 4 feature screens, 5 and 6 about pages, and
     * any other kind sign-out.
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
                // The login dialog opens only while no phone is stored; with a phone the tap does
                // nothing. RefreshCallback redraws the page when login completes.
                String phone = ((SharedPreferences) ((IndexedClickListener) AppSession.getInstance().prefs).target)
                        .getString("phone", "");
                if (FileUtils.isBlank(phone)) {
                    new LoginDialog(f.F(), new RefreshCallback(f)).show2();
                }
                break;
            case 1:
                // 界面 - 黑洞VIP（会员开通或查看）
                Fragment f2 = this.fragment;
                f2.K(new Intent(f2.F(), BuyVipActivity.class));
                break;
            case 2:
                // 功能 - 修改图标
                Fragment f3 = this.fragment;
                f3.K(new Intent(f3.G(), ChangeIconActivity.class));
                break;
            case 3:
                // 功能 - 验证密码
                Fragment f4 = this.fragment;
                f4.K(new Intent(f4.F(), VerifyPasswordActivity.class));
                break;
            case 4:
                // 功能 - 回收站
                Fragment f5 = this.fragment;
                f5.K(new Intent(f5.F(), TrashActivity.class));
                break;
            case 5:
                // 关于 - 用户协议
                Fragment f6 = this.fragment;
                f6.K(new Intent(f6.F(), ProtocolActivity.class));
                break;
            case 6:
                // 关于 - 联系我们
                Fragment f7 = this.fragment;
                // contactUrl defaults to an empty string, which is then passed to WebActivity as
                // the url.
                SharedPreferences prefs = f7.G().getSharedPreferences("x_preferences", 0);
                Intent webIntent = new Intent(f7.F(), WebActivity.class);
                webIntent.putExtra("url", prefs.getString("contactUrl", ""));
                f7.K(webIntent);
                break;
            default:
                // 关于 - 退出登录
                Fragment f8 = this.fragment;
                // Sign-out requires confirmation. The positive button is handled by
                // ConfirmDialogListener kind 4.
                new AlertDialog.Builder(f8.F())
                        .setTitle(f8.n(R.string.txt_sign_out))
                        .setMessage(f8.n(R.string.txt_sign_out_ask))
                        .setPositiveButton(f8.n(R.string.txt_sign_out_ok), new ConfirmDialogListener(4, f8))
                        .setNegativeButton(f8.n(R.string.txt_sign_out_cancel), new NoOpDialogListener(3))
                        .show();
                break;
        }
    }  // onClick

}  // final class SettingsClickListener
