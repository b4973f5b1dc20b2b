/*
 * On click, builds a BaseDialog telling the user that the privacy policy must be accepted to keep
 * using the app; the cancel button is handled by FinishClickListener and the confirm button by
 * DismissClickListener2, which also gets the dialog.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.BaseDialog;

class PrivacyDialogClickListener implements View.OnClickListener {

    final GuideActivity activity;

    PrivacyDialogClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String message = "\n1.您需要同意并授权本隐私权政策才能继续使用滑板鸭\n";
        message += "\n2.若您不同意本隐私权政策，很遗憾我们将无法为您提供服务\n";
        final BaseDialog dialog = new BaseDialog(activity);
        dialog.setSubTitle(message);
        dialog.setCancelButton("仍要退出", new FinishClickListener(this));
        dialog.setConfirmButton("查看协议", new DismissClickListener2(this,dialog));
        dialog.show();
    }
}
