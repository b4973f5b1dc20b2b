/*
 * Offers two ways to change the login password: one layout opens ChangePasswordByPhoneActivity and
 * the other opens ChangePasswordByOldPasswordActivity. The header's left button closes the screen.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;

public class ChangePasswordWaysActivity extends BaseActivity implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.maintab_activity_head_left_btn:{
                finish();
                break;
            }
            // This screen does not finish when it starts the next one, so backing out of either
            // method returns here.
            case R.id.layout_by_phone: {
                startActivity(new Intent(this, ChangePasswordByPhoneActivity.class));
                break;
            }
            case R.id.layout_by_password:{
                startActivity(new Intent(this, ChangePasswordByOldPasswordActivity.class));
                break;
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_ways);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.layout_by_phone).setOnClickListener(this);
        findViewById(R.id.layout_by_password).setOnClickListener(this);
    }
}
