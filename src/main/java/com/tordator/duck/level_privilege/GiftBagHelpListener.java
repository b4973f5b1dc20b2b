/*
 * Shows a help dialog, built from the clicked view's context, that lists which earning sections
 * receive the coin bonus.
 */
package com.tordator.duck.level_privilege;

import android.view.View;

import com.ff.common.BaseDialog;

class GiftBagHelpListener implements View.OnClickListener {
    final PrivilegeAdapter.PrivilegeViewHolder owner;

    GiftBagHelpListener(PrivilegeAdapter.PrivilegeViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BaseDialog dialog = new BaseDialog(v.getContext());
        dialog.setTitleText("赚取金币加成说明");
        // The body text uses line breaks so that each category of earning sections sits on its own
        // line.
        dialog.setSubTitle("赚取金币加成包含栏目：\n试玩赚：答题赚钱、截图赚钱；\n趣味赚：鲸彩乐、金币赛、刮刮卡、气泡任务");
        dialog.show();
    }
}
