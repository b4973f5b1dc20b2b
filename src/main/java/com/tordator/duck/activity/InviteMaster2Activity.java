/*
 * Page whose button opens the official_service_url extra with a VIEW intent and whose back button
 * finishes the activity.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;

public class InviteMaster2Activity extends BaseActivity implements View.OnClickListener {
    private String getOfficialServiceUrl() {
        // Returns null when the activity was started without this extra.
        return getIntent().getStringExtra("official_service_url");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // Any failure to open the link, such as no app able to handle it, is swallowed
                // without a message.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getOfficialServiceUrl())));
                    return;
                } catch (Exception e) {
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
        setContentView(R.layout.activity_invite_master2);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
    }
}
