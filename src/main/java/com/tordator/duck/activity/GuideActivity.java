/*
 * Shows a ViewPager of guide pages whose position drives a RadioGroup of indicator dots, which are
 * hidden on the last page. On creation it also requests three runtime permissions on Android 6.0
 * and later. It then opens a privacy dialog that neither back nor an outside tap can close. Cancel
 * goes through PrivacyDialogClickListener and confirm through DialogDismissListener2.
 */
package com.tordator.duck.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    RadioGroup radioGroup;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        viewPager = (ViewPager) findViewById(R.id.vp);
        // The dot for page 0 is checked directly here rather than left to onPageSelected.
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        // 申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All three permissions go out in a single request with request code 100.
            String[] mPermissionList = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(mPermissionList, 100);
        }
        // 隐私协议弹窗
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Neither outside taps nor back can dismiss this dialog, so the user must press one of its
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The layout is inflated after show() and set through setContentView, replacing the
        // default alert content.
        View view = View.inflate(this,R.layout.dialog_privacy,null);
        TextView tv3 = (TextView)view.findViewById(R.id.tv3);
        // LinkMovementMethod lets the clickable spans below receive taps; without it the text
        // would show but not react.
        tv3.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString("3."+"您可以阅读完整版《用户协议》及《隐私协议》了解我们申请使用相关权限的情况，以及对您个人隐私的保护措施。");
        AgreementClickableSpan clickableSpan1 = new AgreementClickableSpan(GuideActivity.this);
        AgreementClickableSpan2 clickableSpan2 = new AgreementClickableSpan2(GuideActivity.this);
        // Offsets count characters of the whole string: "3." takes 0 and 1, so 11 to 15 covers the
        // four characters inside the first pair of title brackets and 18 to 22 the four inside the
        // second. Any edit to the text means recomputing these.
        spannableString.setSpan(clickableSpan1, 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 设置点击事件
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FFC000")),// 设置颜色
                11,
                15,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2,18,22,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FFC000")),// 设置颜色
                18,
                22,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv3.setText(spannableString);
        dialog.setContentView(view);
        // 取消
        view.findViewById(R.id.btn_cancel).setOnClickListener(new PrivacyDialogClickListener(this));
        // 确定
        view.findViewById(R.id.btn_confirm).setOnClickListener(new DialogDismissListener2(this,dialog));

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
        // guideImages has three entries, so position 2 hides the dots while 0 and 1 show them; the
        // RadioGroup needs a child for every page.
        if (position == guideImages.length - 1) {
            radioGroup.setVisibility(View.GONE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Only its length is read here, to find the last page; the field is set when the activity is
     * constructed, before onCreate.
     */
    int[] guideImages = new int[]{R.mipmap.lead_01,R.mipmap.lead_02,R.mipmap.lead_03};
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key-down, so the default back handling never runs on this
        // screen.
        return true;
    }

}
