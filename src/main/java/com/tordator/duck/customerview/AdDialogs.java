/*
 * Builds and shows three modal reward pop-ups. Each one pairs a reward message with an ad loaded
 * into a NativeAdContainer, plus a close control that only takes clicks once a countdown ends.
 * Every method creates and shows the dialog first, then makes it non-cancelable, dims what lies
 * behind it and sets an inflated layout as the whole content. The package's small listener classes
 * keep references to the dialog so they can dismiss it later. showLevelDialog forwards to
 * createLevelDialog, whose flags choose the colours, the button set, the close control that counts
 * down and the ad loader. showSignRewardDialog also offers an opt-in for a calendar reminder, and
 * both of its close paths apply that choice.
 */
package com.tordator.duck.customerview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;
import com.ff.common.model.LevelInfoBean;
import com.ff.common.model.Stage;
import com.ff.common.permission.PermissionUtils;
import com.ff.common.settings.StepCode;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tordator.duck.R;
import com.tordator.duck.adapter.StageProgressAdapter;
import com.tordator.duck.chuanshanjia.TtAdManager;
import com.tordator.duck.gdt.SelfRenderAd;

import java.util.List;

public class AdDialogs {
    /**
     * Default ad id for SelfRenderAd.loadAd in showRewardDialog and showSignRewardDialog.
     * createLevelDialog also uses it when type is nonzero and slotId is 0. The field is public and
     * not final, so other code may reassign it before a dialog is built.
     */
    public static String GDT_APP_ID = "YOUR_GDT_POS_ID";
    /**
     * Default slot id for TtAdManager.loadNativeExpressAd2 in createLevelDialog when type is 0 and
     * slotId is 0.
     */
    public static String CSJ_SLOT_ID = "YOUR_CSJ_SLOT_ID";

    /**
     * Shows a reward dialog with the given title. The confirm button runs listener, which may be
     * null, and then dismisses. The close button only dismisses once its countdown has finished.
     * Nothing is returned, so the caller cannot dismiss the dialog itself.
     */
    public static void showRewardDialog(Activity _this, String title, View.OnClickListener listener) {
        int adWidth = ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance().dpToPixels(40);
        AlertDialog builder = new AlertDialog.Builder(_this).create(); // 定义 builder 即为弹出框
        // The dialog is shown before it is configured, and setContentView is called on the showing
        // dialog, so the inflated layout replaces the window's content.
        builder.show();
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = builder.getWindow().getAttributes();
        // 0.8 darkens whatever is behind the dialog strongly; 0 would not dim it and 1 would black
        // it out.
        attributes.dimAmount = 0.8f;
        builder.getWindow().setAttributes(attributes);
        View content = View.inflate(_this, R.layout.activity_finish_dialog, null); // 自定义弹框界面
        // Content width is forced to the full real screen width in pixels, with the height
        // wrapping the layout.
        builder.setContentView(content, new ViewGroup.LayoutParams(ScreenMetrics.getInstance().getRealWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView mtv_title = content.findViewById(R.id.tv_reward);
        mtv_title.setText(title);
        TextView confirm_btn = content.findViewById(R.id.btn_confirm);
        NativeAdContainer adContainer = content.findViewById(R.id.container_ad);
        CountDownTextView closeView = content.findViewById(R.id.btn_close);
        View halo = content.findViewById(R.id.iv_halo);
        Animation animation = AnimationUtils.loadAnimation(HostHolder.getHost().getContext(), R.anim.halo_anim);
        halo.startAnimation(animation);
        // DialogClickWrapper runs listener first and then dismisses, so listener still sees a
        // showing dialog.
        confirm_btn.setOnClickListener(new DialogClickWrapper(listener, builder));
        // The close view has no click listener until CloseCountDownCallback.onFinish attaches one,
        // so tapping it during the countdown does nothing.
        closeView.startCountDown(4, 1000, new CloseCountDownCallback(closeView, builder));
        int expressHeight = (int) (adWidth / ScreenMetrics.getInstance().getDensity()) * 210 / 280;
        SelfRenderAd.loadAd(_this, GDT_APP_ID,adContainer);
    }

    /**
     * Same as createLevelDialog with renewal false and stages null, so the alternate colour scheme
     * and the stage list never appear through this entry point.
     */
    public static android.support.v7.app.AlertDialog showLevelDialog(final Activity _this, int type, long slotId, int logoRes, String reward, String rewardInfo, LevelInfoBean levelBean, String desc, boolean showOkBtn, boolean hasVideo, String okString, final View.OnClickListener confirmListener, boolean showCloseBtn, final View.OnClickListener closeListener) {
        return createLevelDialog(_this, false, type, slotId, logoRes, reward, rewardInfo, levelBean, desc, null, showOkBtn, hasVideo, okString, confirmListener, showCloseBtn, closeListener);
    }

    /**
     * Builds the level reward dialog and returns it. type 0 loads an express ad through
     * TtAdManager, and any other type loads a self-rendered ad. slotId 0 means the class default
     * id. With showOkBtn, the top close control btn_close is hidden and btn_close2 counts down
     * instead. closeListener runs only when the counted-down control is clicked after its
     * countdown.
     */
    public static android.support.v7.app.AlertDialog createLevelDialog(final Activity _this, boolean renewal, int type, long slotId, int logoRes, String reward, String rewardInfo, LevelInfoBean levelBean, String desc, List<Stage> stages, boolean showOkBtn, boolean hasVideo, String okString, final View.OnClickListener confirmListener, boolean showCloseBtn, final View.OnClickListener closeListener) {
        // Screen width minus 40dp of margin, for example 1080px minus 120px at density 3 gives
        // 960px.
        int adWidth = ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance().dpToPixels(40);
        final android.support.v7.app.AlertDialog builder = new android.support.v7.app.AlertDialog.Builder(_this, R.style.AlertDialogCustom).create(); // 定义 builder 即为弹出框
        // If show() throws, the bare dialog is returned without content, countdown or ad, so
        // callers always get a non-null dialog back.
        try {
            builder.show();
        } catch (Exception e) {
            return builder;
        }
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = builder.getWindow().getAttributes();
        attributes.dimAmount = 0.8f;
        // The window's width attribute is set to the real screen width so the dialog spans the
        // display.
        attributes.width = ScreenMetrics.getInstance().getRealWidthPixels();
        builder.getWindow().setAttributes(attributes);
        final View content = View.inflate(_this, R.layout.ad_dialog, null); // 自定义弹框界面
        // A transparent window background leaves the layout's own backgrounds to shape what the
        // user sees.
        builder.getWindow().setBackgroundDrawableResource(R.drawable.transparency_drawable);
        builder.setContentView(content);
        View ivLogo = content.findViewById(R.id.iv_logo);
        // A logoRes of 0 keeps whatever logo the layout defines.
        if (logoRes != 0)
            ivLogo.setBackgroundResource(logoRes);
        View rootLayout = content.findViewById(R.id.layout_root);
        View layout_reward_detail = content.findViewById(R.id.layout_reward_detail);
        TextView tv_reward_detail = content.findViewById(R.id.tv_reward_detail);
        TextView tv_level = content.findViewById(R.id.tv_level);
        // The level detail row appears only for a non-null bean whose haveLevelMultiple() is true;
        // level 3, for example, shows as "LV.3".
        if (levelBean != null && levelBean.haveLevelMultiple()) {
            layout_reward_detail.setVisibility(View.VISIBLE);
            tv_reward_detail.setText(levelBean.rewardDetail);
            tv_level.setText("LV." + levelBean.level);
        } else {
            layout_reward_detail.setVisibility(View.GONE);
        }
        TextView mtv_title = content.findViewById(R.id.tv_title);
        TextView tv_subtitle = content.findViewById(R.id.tv_subtitle);
        TextView tv_reward = content.findViewById(R.id.tv_reward);
        mtv_title.setText(reward);
        // An empty desc, as judged by CommonUtil.isEmpty, is set unchanged; any other text is
        // parsed as HTML, so markup in it styles the subtitle.
        tv_subtitle.setText(CommonUtil.isEmpty(desc) ? desc : Html.fromHtml(desc));
        tv_reward.setText(rewardInfo);
        View btn_confirm_group = content.findViewById(R.id.layout_confirm);
        View symbol_video = content.findViewById(R.id.symbol_video);
        TextView tv_confirm = content.findViewById(R.id.tv_confirm);
        View confirm_btn = content.findViewById(R.id.btn_confirm);
        ListView lv = content.findViewById(R.id.lv);
        View layout_lv = content.findViewById(R.id.layout_lv);
        // renewal switches to the public_pop_bg background with a dark grey title and a lighter
        // grey subtitle.
        if (renewal) {
            rootLayout.setBackgroundResource(R.drawable.public_pop_bg);
            mtv_title.setTextColor(Color.parseColor("#383838"));
            tv_subtitle.setTextColor(Color.parseColor("#888888"));
        }
        NativeAdContainer adContainer = content.findViewById(R.id.container_ad);
        CountDownTextView closeView = content.findViewById(R.id.btn_close);
        CountDownTextView closeView2 = content.findViewById(R.id.btn_close2);
        // tempView is the close control that gets the countdown: btn_close by default, or
        // btn_close2 once the OK button group is shown.
        CountDownTextView tempView = closeView;
        if (showOkBtn) {
            btn_confirm_group.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);
            // An empty okString keeps the button label from the layout.
            if (!CommonUtil.isEmpty(okString)) {
                tv_confirm.setText(okString);
            }
            if (hasVideo) {
                symbol_video.setVisibility(View.VISIBLE);
            } else {
                symbol_video.setVisibility(View.GONE);
            }
            confirm_btn.setOnClickListener(new DialogClickWrapperV7(confirmListener, builder));
            tempView = closeView2;
        } else {
            btn_confirm_group.setVisibility(View.GONE);
        }
        // showCloseBtn only sets visibility; the countdown below still starts on tempView even
        // when it is hidden.
        tempView.setVisibility(showCloseBtn ? View.VISIBLE : View.GONE);
        View halo = content.findViewById(R.id.iv_halo);
        Animation animation = AnimationUtils.loadAnimation(HostHolder.getHost().getContext(), R.anim.halo_anim);
        halo.startAnimation(animation);
        // After onFinish, a click on tempView runs closeListener (if non-null) and then dismisses
        // the dialog.
        tempView.startCountDown(4, 1000, new ConfirmCountDownCallback(tempView, closeListener, builder));
        // A null stages hides the list; any non-null list, even an empty one, shows it through
        // StageProgressAdapter.
        if (stages == null) {
            layout_lv.setVisibility(View.GONE);
        } else {
            layout_lv.setVisibility(View.VISIBLE);
            StageProgressAdapter adapter = new StageProgressAdapter(stages);
            lv.setAdapter(adapter);
        }
        if (type == 0) {
            // The width is converted to dp for the express ad at a 280:210 aspect. Example: 960px
            // at density 3 gives 320, and 320*210/280 gives a height of 240.
            int expressWidth = (int) (adWidth / ScreenMetrics.getInstance().getDensity());
            int expressHeight = expressWidth * 210 / 280;
            // A nonzero slotId is passed as its decimal string, for example 945 becomes "945".
            TtAdManager.loadNativeExpressAd2(_this, adContainer, slotId == 0 ? CSJ_SLOT_ID : ("" + slotId), expressWidth, expressHeight);
        } else {
            SelfRenderAd.loadAd(_this, slotId == 0 ? GDT_APP_ID : "" + slotId, adContainer);
        }
        return builder;
    }

    /**
     * Shows the daily sign reward dialog with a fixed title, the given subtitle and the reward
     * text. It closes through the confirm button, or through the close control after its
     * countdown; both paths apply the reminder opt-in before dismissing.
     */
    public static void showSignRewardDialog(final Activity _this, String reward, String title) {
        final android.support.v7.app.AlertDialog builder = new android.support.v7.app.AlertDialog.Builder(_this, R.style.AlertDialogCustom).create(); // 定义 builder 即为弹出框
        builder.show();
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = builder.getWindow().getAttributes();
        attributes.dimAmount = 0.8f;
        attributes.width = ScreenMetrics.getInstance().getRealWidthPixels();
        builder.getWindow().setAttributes(attributes);
        builder.getWindow().setBackgroundDrawableResource(R.drawable.transparency_drawable);
        View content = View.inflate(_this, R.layout.ad_dialog_self_render_daily_sign, null); // 自定义弹框界面
        builder.setContentView(content);
        TextView reward_view = content.findViewById(R.id.tv_reward);
        TextView confirm_btn = content.findViewById(R.id.btn_confirm);
        View agreeView = content.findViewById(R.id.btn_agree);
        View reminderView=content.findViewById(R.id.layout_sign_reminder);
        // The reminder row starts hidden and is shown only by the check below.
        reminderView.setVisibility(View.GONE);
        NativeAdContainer adContainer = content.findViewById(R.id.container_ad);
        CountDownTextView closeView = content.findViewById(R.id.btn_close);
        View halo = content.findViewById(R.id.iv_halo);
        ((TextView) content.findViewById(R.id.tv_subtitle)).setText(title);
        ((TextView) content.findViewById(R.id.tv_title)).setText("恭喜获得签到奖励");
        // The row appears when reminders are off, or when either calendar permission (write or
        // read) is missing.
        if(!StepCode.isReminderEnabled()||
                !PermissionUtils.hasPermission(_this,Manifest.permission.WRITE_CALENDAR)||
                !PermissionUtils.hasPermission(_this,Manifest.permission.READ_CALENDAR)) {
            reminderView.setVisibility(View.VISIBLE);
            // The agree toggle starts selected, so closing the dialog without touching it opts the
            // user in.
            agreeView.setSelected(true);
            agreeView.setOnClickListener(new ToggleSelectedClickListener(agreeView));
        }
        confirm_btn.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(HostHolder.getHost().getContext(), R.anim.halo_anim);
        halo.startAnimation(animation);
        reward_view.setText(reward);
        // SignCountDownCallback gets the same reminderView and agreeView, so closing after the
        // countdown applies the same opt-in as confirming.
        closeView.startCountDown(5, 1000, new SignCountDownCallback(closeView, reminderView, agreeView, _this, builder));
        SelfRenderAd.loadAd(_this, GDT_APP_ID, adContainer);
        // The confirm button listener is set without any delay, so confirm works at once while the
        // close control is still counting down.
        confirm_btn.setOnClickListener(new SignReminderDialogClickListener(reminderView, agreeView, _this, builder));
    }
}
