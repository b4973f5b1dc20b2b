/*
 * Bottom share-menu popup with four tappable rows: two WeChat shares, a QQ share, and copying the
 * user's invite link to the clipboard. The constructor inflates the layout, registers this popup
 * as the click listener of every row, and sizes the popup to full width and content height. The
 * share calls pass only the activity and a code and leave every other argument null, so whatever
 * they share is decided inside the utility classes.
 */
package com.tordator.duck.customerview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ff.common.DebugLogger;
import com.ff.common.TaskContext;
import com.ff.common.ToastUtils;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.wxapi.WXUtil;

import java.lang.reflect.Method;

public class ShareMenuPopupWindow extends PopupWindow implements View.OnClickListener {

    public View contentView;
    Activity activity;

    public ShareMenuPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        contentView = View.inflate(activity, R.layout.share_list_dialog_v2, null);
        contentView.findViewById(R.id.weixin_share_lay).setOnClickListener(this);
        contentView.findViewById(R.id.wx_timeline_share_lay).setOnClickListener(this);
        contentView.findViewById(R.id.qq_share_lay).setOnClickListener(this);
        contentView.findViewById(R.id.btn_share_link).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(contentView);
        // Focusable lets the popup take key events such as back while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.share_list_dialog_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Puts the given text on the primary clip under the label invite_code and shows a short toast.
     * Callers pass the whole invite link here, not only the code.
     */
    public void copyInviteCode(String share_link) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("invite_code", share_link);
        clipboardManager.setPrimaryClip(clip);
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weixin_share_lay:
                // This row passes code 2 and the timeline row passes code 1; WXUtil interprets the
                // codes.
                WXUtil.shareUrlType(activity, 2, null, null, null, null, null, null, null);
                break;

            case R.id.wx_timeline_share_lay:
                WXUtil.shareUrlType(activity, 1, null, null, null, null, null, null, null);
                break;

            case R.id.qq_share_lay:
                // Called through reflection so the QQ SDK classes are only needed at runtime
                try {
                    // Both classes are looked up by name, and the static method is matched by its
                    // exact nine-parameter signature ending in IUiListener. Any failure, including
                    // a missing class or an exception thrown inside the share and wrapped by
                    // invoke, is logged and shown as a long toast.
                    Class<?> clazz = Class.forName("com.tordator.duck.social_lib.wxutils.TencentUtil");
                    Class<?> ui = Class.forName("com.tencent.tauth.IUiListener");
                    Method md = clazz.getMethod("shareUrlType", Activity.class, int.class, String.class, String.class, String.class, String.class, String.class, String.class, ui);
                    md.invoke(null, activity, 4, null, null, null, null, null, null, null);
                } catch (Exception e) {
                    DebugLogger.logInfo(e);
                    ToastUtils.showLong("分享出错了");
                }
                break;

            case R.id.btn_share_link:
                // The link is built from the current user's invite code and copied to the
                // clipboard rather than shared.
                String link = TaskContext.getInviteLink(UserInfo.getUserInfo().getInvite_code());
                copyInviteCode(link);
                break;
        }
    }
}
