/*
 * Invite-master application page. Its button opens the service URL passed in the intent, the back
 * button finishes, and the requirement text has one highlighted figure. InviteActivity supplies
 * the URL through createIntent.
 */
package com.tordator.duck.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;

public class InviteMasterActivity extends BaseActivity implements View.OnClickListener {
    TextView questText;

    /**
     * Stores the URL under the same extra key that getOfficialServiceUrl reads.
     */
    public static Intent createIntent(Context context, String official_service_url) {
        Intent intent = new Intent(context, InviteMasterActivity.class);
        intent.putExtra("official_service_url", official_service_url);
        return intent;
    }

    private String getOfficialServiceUrl() {
        return getIntent().getStringExtra("official_service_url");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getOfficialServiceUrl())));
                    return;
                } catch (Exception e) {
                    // Unlike InviteMaster2Activity, this page shows a toast when the link cannot
                    // be opened.
                    ToastUtils.showLong("打开QQ失败，请确认是否已安装最新版QQ");
                    return;
                }
            case R.id.maintab_activity_head_left_btn:
                finish();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_master);
        CommonUtil.setStatusBarLightMode(this, false);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);

        questText = (TextView) findViewById(R.id.tv_quest);
        String quest = "每天成功邀请超过50人以上，即可在线申请开通邀请达人";
        SpannableString spannableString = new SpannableString(quest);
        // Span ends are exclusive, so indices 8 to 11 cover the three characters "50人". Both spans
        // apply there: the text turns orange and, with the true flag, is sized at 20 dp.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A29")), 8, 11, 17);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 8, 11, 17);
        questText.setText(spannableString);
    }
}
