/*
 * Subtitle click handler for UpgradePrivilegeAdapter rows whose subtitle is "赚取加成". Each click
 * builds and shows a new BaseDialog with fixed title and text, using the clicked view's context.
 */
package com.tordator.duck.level_privilege;

import android.view.View;

import com.ff.common.BaseDialog;

class ShowBrandRewardRuleListener implements View.OnClickListener {
    final UpgradePrivilegeAdapter.UpgradePrivilegeViewHolder holder;

    ShowBrandRewardRuleListener(UpgradePrivilegeAdapter.UpgradePrivilegeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        BaseDialog detailHelpDialog = new BaseDialog(v.getContext());
        detailHelpDialog.setTitleText("赚取金币加成说明");
        detailHelpDialog.setSubTitle("赚取金币加成包含栏目：\n试玩赚：答题赚钱、截图赚钱；\n趣味赚：鲸彩乐、金币赛、刮刮卡、气泡任务");
        detailHelpDialog.show();
    }
}
