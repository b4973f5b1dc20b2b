/*
 * Activity that keeps the base behaviour and only shows the activity_blank layout.
 */
package com.ff.common.activity;

import android.os.Bundle;

import com.ff.common_tools.R;

public class BlankActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

    }
}
