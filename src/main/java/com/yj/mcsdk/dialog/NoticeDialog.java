/*
 * Builds a plain notice popup from the mc_dialog_notice layout: optional title, text and top
 * image, a confirm button, and an optional cancel button. The constructor styles both buttons with
 * the theme color and hides the optional parts; chained setters reveal them. Button clicks run the
 * caller's callback and then dismiss. Dismiss and cancel events reach callers through
 * setDismissListener and setCancelListener. Unlike the task dialogs, this one closes on an outside
 * touch and is 300dp wide.
 */
package com.yj.mcsdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.annotation.Keep;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.util.DeviceUtils;
import com.yj.mcsdk.util.DrawableUtil;

/**
 * 提示弹窗
 */
public class NoticeDialog extends AlertDialog {
    /**
     * Needed by setIcon to load drawables and by the constructor's DrawableUtil calls.
     */
    private Context context;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 内容
     */
    private TextView descView;

    /**
     * 页面展示图
     */
    private ImageView flagImage;

    /**
     * 确定按钮
     */
    private TextView confirmView;

    /**
     * 取消按钮
     */
    private TextView cancelView;

    public NoticeDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.context = context;

        View root = LayoutInflater.from(context).inflate(R.layout.mc_dialog_notice, null);
        // A touch outside cancels the dialog, which reaches any listener set by setCancelListener
        // and then the dismiss listener.
        setCanceledOnTouchOutside(true);
        setView(root);
        flagImage = root.findViewById(R.id.iv_flag);
        titleView = root.findViewById(R.id.tv_title);
        descView = root.findViewById(R.id.tv_desc);
        confirmView = root.findViewById(R.id.tv_confirm);
        cancelView = root.findViewById(R.id.tv_cancel);

        // View.setBackground(Drawable) needs API 16, so older devices keep the layout's
        // backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Confirm gets a rounded fill in the theme color (radius 5). Cancel gets a white
            // rounded fill with a width-1 outline in the same color.
            confirmView.setBackground(DrawableUtil.createRoundDrawable(context, ThemeStyleManager.getInstance().getColor(), 5));
            GradientDrawable drawable = DrawableUtil.createRoundDrawable(this.context, Color.WHITE, 5);
            DrawableUtil.setStroke(this.context, drawable, 1, ThemeStyleManager.getInstance().getColor(), 0f, 0f);
            cancelView.setBackground(drawable);
        }

        // Optional parts start hidden. The confirm button always shows, even if setConfirm is
        // never called.
        titleView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        flagImage.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public NoticeDialog setTitleText(String title) {
        // The title becomes visible even for null or empty text.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置内容
     *
     * @param content 内容
     */
    public NoticeDialog setDesc(CharSequence content) {
        descView.setText(content);
        descView.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * 设置顶部展示图
     *
     * @param resId 图片 id
     */
    @Override
    public void setIcon(int resId) {
        // Replaces AlertDialog's own icon handling: the drawable goes into the top image view,
        // which becomes visible.
        flagImage.setImageDrawable(context.getResources().getDrawable(resId));
        flagImage.setVisibility(View.VISIBLE);
    }

    /**
     * 设置确认按钮
     *
     * @param text 确认按钮文本
     */
    public NoticeDialog setConfirm(String text, ConfirmCallback callback) {
        confirmView.setText(text);
        // Replaces any earlier confirm listener. A null callback still closes the dialog on click.
        confirmView.setOnClickListener(new NoticeConfirmClickListener(this, callback));
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param text 取消按钮文本
     */
    public NoticeDialog setCancel(String text, CancelCallback callback) {
        cancelView.setText(text);
        cancelView.setTextColor(ThemeStyleManager.getInstance().getColor());
        // Clicking cancel calls dismiss, not cancel, so a callback from setCancelListener does not
        // fire for this button, but a dismiss callback does.
        cancelView.setOnClickListener(new NoticeCancelClickListener(this, callback));
        cancelView.setVisibility(View.VISIBLE);
        return this;
    }

    public NoticeDialog setDismissListener(DismissCallback callback) {
        // A null callback leaves any existing dismiss listener in place. A non-null one replaces
        // it and fires on every dismissal, whether from a button, the back key or an outside
        // touch.
        if (callback != null) {
            setOnDismissListener(new NoticeDismissListener(this, callback));
        }
        return this;
    }

    public NoticeDialog setCancelListener(CancelCallback callback) {
        // Replaces any earlier cancel listener. It fires only for back-key or outside-touch
        // cancels, not for button clicks.
        setOnCancelListener(new NoticeCancelListener(this, callback));
        return this;
    }


    /**
     * Same as calling the constructor.
     */
    @Keep
    public static NoticeDialog builder(Context context) {
        return new NoticeDialog(context);
    }

    /**
     * The width is set after super.show(), once the window exists: 300dp in pixels, with the
     * height wrapping the content.
     */
    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 各按钮的监听回调
     */
    public interface CancelCallback {
        void onCancel();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface DismissCallback {
        void onDismiss();
    }

}
