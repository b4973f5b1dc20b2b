/*
 * Button handler for the main tab withdraw dialog: it opens TransferOutToWXActivity when the bean
 * allows withdrawal, otherwise opens SectionMiddleActivity in novice gift mode when the bean
 * routes to section 1, and it dismisses the dialog on every click.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.view.View;

import com.ff.common.BaseDialog;
import com.tordator.duck.model.MainTabActivityModelBean;
import com.tordator.duck.section_middle.SectionMiddleActivity;

class WithdrawDialogClickListener implements View.OnClickListener {
    final MainTabActivity activity;
    final MainTabActivityModelBean bean;
    final BaseDialog dialog;

    WithdrawDialogClickListener(MainTabActivity activity, MainTabActivityModelBean bean, BaseDialog dialog) {
        this.activity = activity;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // canWithdraw is checked first; when both checks fail, the click only closes the dialog.
        if (bean.canWithdraw()) {
            TransferOutToWXActivity.start(activity);
        } else if(bean.toSection1()){
            // 新手礼包领取
            Intent intent = new Intent(activity, SectionMiddleActivity.class);
            // This extra is what makes the launch differ from SectionMiddleActivity.start.
            intent.putExtra("novice_gift_mode", true);
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
