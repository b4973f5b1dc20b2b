/*
 * Screen that hosts an auto-start settings AlertDialog over its own layout. The dialog's confirm
 * button dismisses it and finishes the activity, and the back key is handled by
 * DismissOnBackKeyListener. When the "miui_v" extra equals "V5", the message becomes three steps:
 * open autostart app management, tap manually add, then find the app and allow it.
 */
package com.tordator.duck.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordator.duck.R;

public class FakeDialogActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_layout);
        Intent intent = getIntent();
        String miui_ver = intent.getStringExtra("miui_v");
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Outside touches are ignored, so only the confirm button or the key listener closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DismissOnBackKeyListener(this, dialog));
        dialog.show();
        View inflate = View.inflate(this, R.layout.auto_run_setting_dialog, null);
        TextView textView = (TextView) inflate.findViewById(R.id.msg_tv);
        if ("V5".equals(miui_ver)) {
            textView.setText("第一步.进入 【自启动应用管理】\n第二步.点击【手动添加启动应用】\n第三步.找到滑板鸭，点击【允许】");
        }
        inflate.findViewById(R.id.confirm_btn).setOnClickListener(new FakeDialogConfirmListener(this, dialog));
        // Content is set after show(), because AlertDialog installs its own layout when first
        // shown and would replace content set earlier.
        dialog.setContentView(inflate);
    }
}
