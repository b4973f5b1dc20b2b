/*
 * Shows whether the user's account is bound to a WeChat official account and handles binding and
 * rebinding. refreshWxAccount reads UserInfo and switches between the bound layout (avatar,
 * nickname, real name, change button) and the bind button; it runs on every onResume, so changes
 * made while the screen was away show on return. Rebinding requires a mobile number on record and
 * then asks for confirmation through one of two dialogs, chosen by whether a WeChat real name is
 * known.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.BaseDialog;
import com.ff.common.model.UserInfo;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.wxapi.WXLoginHelper;

// 微信账号管理页
public class WxAccountActivity extends BaseActivity implements View.OnClickListener {
    ImageView avatarImage;
    TextView nicknameText, realNameText;
    View bindWxButton, boundLayout, changeWxButton;

    /**
     * Rebind confirmation that names the masked real name when one is known; cancel goes to
     * WxAccountCancelListener and confirm to WxAccountDialogListener, both holding the dialog.
     */
    private void showChangeWxDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View confirmView = View.inflate(this, R.layout.change_wx_confirm_dialog, null);
        TextView tipsText2 = confirmView.findViewById(R.id.tv_tips2);
        TextView cancelButton = confirmView.findViewById(R.id.btn_cancel);
        TextView confirmButton = confirmView.findViewById(R.id.btn_confirm);
        View tipsLayout = confirmView.findViewById(R.id.layout_tips2);
        if (UserInfo.getUserInfo().haveWXRealName()) {
            tipsLayout.setVisibility(View.VISIBLE);
            // Replaces the first character with "*": a three-character name becomes "*" plus its
            // last two characters. substring(1) throws on an empty name, so haveWXRealName must
            // hold before this runs.
            String realName =  "*" +  UserInfo.getUserInfo().getWX_realName().substring(1);
            SpannableString ss = new SpannableString("换绑微信也请用" + realName + "实名认证的微信授权，否则会影响提现。");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));
            // The fixed prefix is 7 characters, so the name starts at index 7; with a
            // three-character name the orange span covers 7 to 10 and the grey tail runs from 10
            // to the end.
            ss.setSpan(colorSpan, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF7A29"));
            ss.setSpan(colorSpan2, 7, 7 + realName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#888888"));
            ss.setSpan(colorSpan3, 7 + realName.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsText2.setText(ss);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(new WxAccountCancelListener(this, dialog));
        confirmButton.setOnClickListener(new WxAccountDialogListener(this, dialog));
        // As with other AlertDialogs here, content is set after show() so the dialog's own layout,
        // installed on first show, does not replace it.
        dialog.show();
        dialog.setContentView(confirmView);
    }

    /**
     * Starts a WeChat auth request handled by WxAccountCallback2, a different path from the
     * btn_bind_wx case, which uses loginWithWeChat with WxAccountCallback.
     */
    public void bindWx() {
        // 请求微信授权
        WXLoginHelper.sendAuthRequest(this, new WxAccountCallback2(this));
    }

    public void refreshWxAccount() {
        // The nickname shown is the official account name, and an empty real name clears the text
        // so a value from an earlier refresh does not linger.
        if (UserInfo.getUserInfo().hasBindWXOfficialAccounts()) {  // 已经绑定微信公众号
            boundLayout.setVisibility(View.VISIBLE);
            bindWxButton.setVisibility(View.GONE);
            changeWxButton.setVisibility(View.VISIBLE);
            // The avatar is loaded at HEADPICSIZE in both dimensions.
            ImageLoader.getInstance().loadIcon(UserInfo.getUserInfo().getWx_icon(), avatarImage, ImageLoader.HEADPICSIZE, ImageLoader.HEADPICSIZE, false);
            nicknameText.setText(UserInfo.getUserInfo().getWXOfficialAccounts());
            if (CommonUtil.isEmpty(UserInfo.getUserInfo().getWX_realName()))
                realNameText.setText("");
            else
                realNameText.setText(UserInfo.getUserInfo().getWX_realName());
        } else {
            boundLayout.setVisibility(View.GONE);
            bindWxButton.setVisibility(View.VISIBLE);
            changeWxButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_wx:  // 绑定微信
                WXLoginHelper.loginWithWeChat(this, new WxAccountCallback(this));
                break;
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.btn_change_wx:    // 换绑微信
                // Without a mobile number the toast asks the user to bind a phone first, and the
                // click does nothing else.
                if (CommonUtil.isEmpty(UserInfo.getUserInfo().getMobile())) {
                    ToastUtils.showLong("无法换绑，请先绑定手机号");
                    return;
                }
                // A known real name gets the custom dialog that names it; otherwise a BaseDialog
                // warns that the old WeChat account can no longer log in or bind this app's
                // account, with WxAccountDismissListener on cancel and WxAccountUnbindListener on
                // confirm.
                if (UserInfo.getUserInfo().haveWXRealName()) {
                    showChangeWxDialog();
                } else {
                    BaseDialog baseDialog = new BaseDialog(this);
                    baseDialog.setTitleText("换绑须知");
                    baseDialog.setSubTitle("换绑后，旧微信账号不能再登录及绑定滑板鸭账号，请谨慎操作。");
                    baseDialog.setCancelButton("取消换绑", new WxAccountDismissListener(this, baseDialog));
                    baseDialog.setConfirmButton("确认换绑", new WxAccountUnbindListener(this, baseDialog));
                    baseDialog.show();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_account);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        avatarImage = findViewById(R.id.iv);
        nicknameText = findViewById(R.id.tv_nickname);
        realNameText = findViewById(R.id.tv_real_name);
        bindWxButton = findViewById(R.id.btn_bind_wx);
        boundLayout = findViewById(R.id.layout_bound);
        changeWxButton = findViewById(R.id.btn_change_wx);
        changeWxButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up binding changes made while this screen was paused,
        // such as after returning from WeChat authorization.
        refreshWxAccount();
    }
}
