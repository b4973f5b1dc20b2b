/*
 * Shows a help dialog for a privilege row. The dialog uses the clicked view's context and has a
 * fixed title and body, which say that reaching level 20 makes the user a dream partner.
 */
package com.tordator.duck.level_privilege;

import android.view.View;

import com.ff.common.BaseDialog;

class DreamPartnerHelpListener implements View.OnClickListener {
    final PrivilegeAdapter.PrivilegeViewHolder owner;

    DreamPartnerHelpListener(PrivilegeAdapter.PrivilegeViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BaseDialog dialog = new BaseDialog(v.getContext());
        dialog.setTitleText("什么是梦想合伙人");
        dialog.setSubTitle("滑板鸭一路走来，离不开小伙伴们的支持和信任，为感谢小伙伴们的不弃与热爱，滑板鸭特推出“梦想合伙人”权益，您只需成长至20级，即可自动成为梦想合伙人，即可享受平台分红哦。");
        dialog.show();
    }
}
