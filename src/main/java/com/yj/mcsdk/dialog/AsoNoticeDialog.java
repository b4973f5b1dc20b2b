/*
 * Builds a fixed-width popup for an ASO task from the mc_dialog_aso_notice layout. The constructor
 * inflates the view, styles the two buttons with the theme color and hides every optional part.
 * Chained setters then reveal only what the caller fills in, each returning the dialog so calls
 * can be strung together before show. The banner and the task panel share one slot: whichever of
 * setBannerImage and bindTask runs last decides which is visible. Button clicks go through
 * ConfirmClickListener and CancelClickListener, which run the callback and then dismiss.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.annotation.Keep;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.util.DeviceUtils;
import com.yj.mcsdk.util.DrawableUtil;

/**
 * 任务弹窗
 */
public class AsoNoticeDialog extends AlertDialog {
    /**
     * Kept for the DrawableUtil calls in the constructor.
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

    /**
     * banner 图
     */
    private ImageView bannerImage;

    /**
     * Task panel views, filled only by bindTask; the panel starts hidden.
     */
    private LinearLayout asoTaskLayout;
    private ImageView asoIcon;
    private TextView asoTitle;
    private TextView screenshotView;
    private TextView superiorView;
    private TextView channelView;
    private LinearLayout remainLayout;
    private TextView remainNumView;
    private TextView statusView;
    private TextView priceView;

    public AsoNoticeDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.context = context;

        View root = LayoutInflater.from(context).inflate(R.layout.mc_dialog_aso_notice, null);
        // A touch outside does not close this dialog; it closes through the button listeners or a
        // back-key cancel.
        setCanceledOnTouchOutside(false);
        setView(root);
        flagImage = root.findViewById(R.id.iv_flag);
        titleView = root.findViewById(R.id.tv_title);
        descView = root.findViewById(R.id.tv_desc);
        confirmView = root.findViewById(R.id.tv_confirm);
        cancelView = root.findViewById(R.id.tv_cancel);
        bannerImage = root.findViewById(R.id.iv_banner);
        asoTaskLayout = root.findViewById(R.id.ll_aso_task);
        asoIcon = root.findViewById(R.id.iv_aso_icon);
        asoTitle = root.findViewById(R.id.tv_aso_title);
        screenshotView = root.findViewById(R.id.aso_screenshot);
        superiorView = root.findViewById(R.id.aso_superior);
        remainLayout = root.findViewById(R.id.ll_aso_remain);
        channelView = root.findViewById(R.id.tv_aso_channel);
        remainNumView = root.findViewById(R.id.tv_aso_remain_num);
        statusView = root.findViewById(R.id.tv_aso_status);
        priceView = root.findViewById(R.id.tv_aso_price);

        // View.setBackground(Drawable) exists only from API 16, so on older devices both buttons
        // keep the layout's own backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Confirm gets a rounded fill in the theme color (radius 5). Cancel gets a white
            // rounded fill with a width-1 outline in the same color.
            confirmView.setBackground(DrawableUtil.createRoundDrawable(context, ThemeStyleManager.getInstance().getColor(), 5));
            GradientDrawable drawable = DrawableUtil.createRoundDrawable(this.context, Color.WHITE, 5);
            DrawableUtil.setStroke(this.context, drawable, 1, ThemeStyleManager.getInstance().getColor(), 0f, 0f);
            cancelView.setBackground(drawable);
        }

        // All optional parts start hidden. The confirm button is never hidden, so it always shows,
        // even if setConfirm is never called.
        titleView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        flagImage.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        bannerImage.setVisibility(View.GONE);
        asoTaskLayout.setVisibility(View.GONE);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public AsoNoticeDialog setTitleText(String title) {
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
    public AsoNoticeDialog setDesc(CharSequence content) {
        // Takes a CharSequence, so styled text keeps its spans.
        descView.setText(content);
        descView.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * Same as calling the constructor.
     */
    @Keep
    public static AsoNoticeDialog builder(Context context) {
        return new AsoNoticeDialog(context);
    }

    /**
     * The width is fixed after super.show(), once the window has been set up: 330dp converted to
     * pixels. The height wraps the content.
     */
    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dpToPx(330), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置 banner 图
     *
     * @param url banner 地址
     */
    public AsoNoticeDialog setBannerImage(String url) {
        // The banner is shown and the task panel hidden right away, whatever the load outcome.
        ImageLoader2.getInstance().load(url, bannerImage);
        bannerImage.setVisibility(View.VISIBLE);
        asoTaskLayout.setVisibility(View.GONE);
        return this;
    }

    /**
     * 绑定任务信息
     */
    public AsoNoticeDialog bindTask(AsoTaskInfo info) {
        // info must be non-null, since every value here is read from it.
        ImageLoader2.getInstance().load(info.getAppIcon(), asoIcon);

        // Names longer than 3 chars are cut to 3 plus an ellipsis. For example, "Keyword" becomes
        // "Key...", while "App" stays whole; null is passed on as is.
        String taskName = info.getKeyword();
        if (taskName != null && taskName.length() > 3) {
            taskName = taskName.substring(0, 3) + "...";
        }
        asoTitle.setText(taskName);
        channelView.setText(info.getAppMarketName());
        // Exactly one of the screenshot and superior tags is visible.
        if (info.isScreenshot()) {
            screenshotView.setVisibility(View.VISIBLE);
            superiorView.setVisibility(View.GONE);
        } else {
            screenshotView.setVisibility(View.GONE);
            superiorView.setVisibility(View.VISIBLE);
        }

        // An underway task shows the status label instead of the price; otherwise the price text
        // is drawn in the theme color.
        if (info.isUnderway()) {
            statusView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.GONE);
            priceView.setTextColor(ThemeStyleManager.getInstance().getColor());
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(info.getPriceDes());
        }

        // Switches the shared slot from any earlier banner to the task panel.
        bannerImage.setVisibility(View.GONE);
        asoTaskLayout.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置确认按钮
     *
     * @param text 确认按钮文本
     */
    public AsoNoticeDialog setConfirm(String text, ConfirmCallback callback) {
        // Replaces any earlier confirm listener. A null callback still closes the dialog on click.
        confirmView.setText(text);
        confirmView.setOnClickListener(new ConfirmClickListener(this, callback));
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param text 取消按钮文本
     */
    public AsoNoticeDialog setCancel(String text, CancelCallback callback) {
        // Only this call makes the cancel button visible. Its text color matches the outline set
        // in the constructor.
        cancelView.setText(text);
        cancelView.setTextColor(ThemeStyleManager.getInstance().getColor());
        cancelView.setOnClickListener(new CancelClickListener(this, callback));
        cancelView.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * 各按钮的监听回调
     */
    public interface CancelCallback {
        /**
         * Each callback runs before the listener dismisses the dialog.
         */
        void onCancel();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }


}
