/*
 * Shows the user's invite code and a QR image, and lets the user share it or long-press the image
 * to save it. QR generation is posted to the app's main handler 200 ms after onCreate. Saving runs
 * on the app's executor through MyQRcodeSaveRunnable, and both runnables receive this activity.
 * onActivityResult forwards every result to the Tencent SDK with a shared listener.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.ShareMenuPopupWindow;
import com.tordator.duck.social_lib.wxutils.TencentUtil;
import com.tordator.duck.view.MarkerView;
import com.tencent.tauth.Tencent;

/**
 * 我的二维码
 */
public class MyQRcodeActivity extends com.ff.common.activity.BaseActivity implements View.OnClickListener, MarkerView, View.OnLongClickListener {

    ImageView qrCodeView;
    TextView inviteCodeText;
    View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);
        // Inflated by hand so the root view can be kept as the anchor for the share popup.
        rootView=View.inflate(this, R.layout.activity_my_qrcode, null);
        setContentView(rootView);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        qrCodeView=(ImageView)findViewById(R.id.user_personal_qrcode_iv);
        this.qrCodeView.setOnLongClickListener(this);
        inviteCodeText=(TextView)findViewById(R.id.invite_code_tv);
        inviteCodeText.setText(UserInfo.getUserInfo().getInvite_code());
        // Posted with a 200 ms delay so it runs after onCreate has returned rather than inline.
        MyApp.mainHandler.postDelayed(new QRCodeGenerateRunnable(this),200);
    }
  
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, with no check on the request code.
        Tencent.onActivityResultData(requestCode,resultCode,data, TencentUtil.gIUiListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.btn_share:
                // A new popup is created on each tap and anchored to the bottom of the root view
                // inflated in onCreate.
                ShareMenuPopupWindow win= new ShareMenuPopupWindow(this);
                win.showAtLocation(rootView, Gravity.BOTTOM,0,0);
                break;
        }

    }
    public void saveQrCode()
    {
        MyApp.getInstance().executor.execute(new MyQRcodeSaveRunnable(this));

    }

    @Override
    public boolean onLongClick(View v) {
        saveQrCode();
        // Returning true consumes the long press, so no click follows it on release.
        return true;
    }
}
