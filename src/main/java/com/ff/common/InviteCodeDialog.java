/*
 * Extends BaseDialog with a single-line input limited to 8 characters, inserted between the text
 * lines and the button row. Both buttons are visible from the start with no listener, and callers
 * attach behaviour through setCancelListener and setConfirmListener. Read the result with
 * getInputText.
 */
package com.ff.common;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/** BaseDialog asking for the 8-character invite code of the user who invited this one. */
public class InviteCodeDialog extends BaseDialog {
    final EditText input;

    public InviteCodeDialog(Context context) {
        super(context);
        setTitleText("填写邀请码");
        setSubTitle("填写好友的邀请码，领取新人奖励");
        input = new EditText(context);
        input.setHint("请输入8位邀请码");
        input.setSingleLine(true);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        LinearLayout root = (LinearLayout) titleView.getParent();
        // childCount - 1 is the index of the button row, because BaseDialog adds it last.
        // Inserting at that index puts the input just above the buttons.
        root.addView(input, root.getChildCount() - 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44)));
        setCancelListener(null);
        setConfirmListener(null);
    }

    public void setCancelListener(View.OnClickListener listener) {
        setCancelButton("跳过", listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        setConfirmButton("确定", listener);
    }

    public String getInputText() {
        // Trimmed, so surrounding spaces do not count. The length filter caps typing at 8
        // characters but sets no minimum.
        return input.getText().toString().trim();
    }
}
