/*
 * Home page entry that turns a server-supplied type string into a screen to open. Each public
 * constant is one recognized type value, and each is-predicate compares one constant with type.
 * getLaunchIntent runs those tests in a single if-else chain to build the Intent, passing task_id,
 * link_url or nothing as extras or factory arguments, depending on the target. launch is the usual
 * entry point: it builds the Intent and starts it when one was built. Of the display and reward
 * fields, only label, title and filterPackageName are read here, by haveLabel, haveTitle and
 * shouldFilter.
 */
package com.tordator.duck.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ff.common.CommonUtil;
import com.ff.common.IntentUtils;
import com.tordator.duck.activity.BackRewardActivity;
import com.tordator.duck.activity.CplTaskActivity;
import com.tordator.duck.activity.HomeActivity;
import com.tordator.duck.activity.IncomeDetailActivity;
import com.tordator.duck.activity.InviteActivity;
import com.tordator.duck.activity.MyAccountActivity;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.activity.RankActivity;
import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;
import com.tordator.duck.activity.ScreenshotGameTaskDetailsActivity;
import com.tordator.duck.activity.ScreenshotTaskActivity;
import com.tordator.duck.activity.ScreenshotTaskDetailsActivity;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.activity.TransferOutToWXActivity;
import com.tordator.duck.activity.WithdrawRecordActivity;
import com.tordator.duck.bind_phone.BindPhoneActivity;
import com.tordator.duck.coupon.CouponActivity;
import com.tordator.duck.daily_red_package.DailyRedPackageActivity;
import com.tordator.duck.daily_sign.DailySignActivity;
import com.tordator.duck.dd_lottery.DdLotteryActivity;
import com.tordator.duck.gold_box.GoldBoxActivity;
import com.tordator.duck.gold_race.GoldRaceActivity;
import com.tordator.duck.gold_tree.GoldTreeActivity;
import com.tordator.duck.invite_history.InviteHistoryActivity;
import com.tordator.duck.mini_program.MiniProgramActivity;
import com.tordator.duck.ongoing_task.OngoingTaskActivity;
import com.tordator.duck.scratch.ScratchActivity;
import com.tordator.duck.section_middle.SectionMiddleActivity;
import com.tordator.duck.sslLottery.SslLotteryActivity;
import com.tordator.duck.withdraw_lottery.WithdrawLotteryActivity;

import java.io.Serializable;

/** 首页入口 */
public class HomeEntryBean implements Serializable {
    /**
     * Compared with equals against the constants below, so matching is exact and case-sensitive; a
     * null or unknown type matches no predicate.
     */
    public String type;//类别
    /**
     * Values are the type strings received in type, and the trailing notes name the screen each
     * one opens. ANSWER_QUESTION_TASK's value is "registration", not its own name, so search by
     * value when tracing a type. All values are distinct, so at most one branch of getLaunchIntent
     * can match.
     */
    public static final String HOME = "home",//HomeActivity
            SET_BIRTHDAY = "set_birthday",//MyAccountActivity
            SET_SEX = "set_sex",//MyAccountActivity
            BIND_PHONE = "bind_phone",//BindPhoneActivity
            SCREENSHOT_TASK = "screenshot_task",//ScreenshotTaskActivity
            SCREENSHOT_GAME_TASK = "screenshot_game_task",//CplTaskActivity
            SCREENSHOT_TASK_SPECIFIED = "screenshot_task_specified",//ScreenshotTaskDetailsActivity
            SCREENSHOT_GAME_TASK_SPECIFIED = "screenshot_game_task_specified",//ScreenshotGameTaskDetailsActivity
            CPL_TASK_SPECIFIED = "cpl_task_specified",//ScreenshotCPLTaskDetailsActivity
            THIRD_PARTY_TASK = "third_party_task",//com.dd.third_party_task_sdks.acitivities.ThirdPartyTaskActivity
            RECREATIONAL_LOTTERY = "recreational_lottery",//com.dd.third_party_task_sdks.acitivities.RecreationalLotteryActivity
            WITHDRAW_WX_RECORD = "withdraw_wx_record",//WithdrawRecordActivity
            ANSWER_QUESTION_TASK = "registration",//TaskManageActivity
            ANSWER_TASK_SPECIFIED = "answer_task_specified",//TaskManageActivity.newIntentWithItem
            INVITE_RECORD = "invite_record",//InviteHistoryActivity
            ONGOING = "ongoing",//OngoingTaskActivity
            BACK_REWARD = "back_reward",//BackRewardActivity
            DAILY_SIGN = "daily_sign",//DailySignActivity
            COUPON_PAGE = "coupon_page",//CouponActivity
            INCOME_DETAIL = "income_detail",//IncomeDetailActivity
            DD_LOTTERY = "dd_lottery",//DdLotteryActivity
            SPLASH_GDT = "splash_gdt",//SplashActivity 广点通的广告
            SPLASH_CHUANSHANJIA = "splash_chuanshanjia",//com.tordator.duck.chuanshanjia.SplashActivity 穿山甲广告
            SPLASH_SESAME = "splash_sesame",//DisplaySplashActivity 芝麻广告
            MINI_PROGRAM = "mini_program",//小程序
            GOLD_BOX = "gold_box",//金宝箱
            GOLD_RACE = "gold_race",//GoldRaceActivity
            SCRATCH = "scratch",//刮刮乐
            TRANSFER_TO_WX = "transfer_to_wx",//转账到微信
            GOLD_TREE = "gold_tree",//GoldTreeActivity
            RANK = "rank",//排行榜
            DDZ_GAME = "ddz_game",//斗地主
            SSL_LOTTERY = "ssl_lottery",//SslLotteryActivity
            BROWSER = "browser",//浏览器，使用手机内置浏览器进行跳转
            DAILY_RED_PACKAGE = "daily_red_package",//今日红包
            WITHDRAW_LOTTERY = "withdraw_lottery",//提现抽奖
            WEBVIEW = "webview",
            TAB_SECTION2 = "tab_section2";

    public int countdown;
    public String title;//标题
    public String task_id;//任务id
    public String link_url;//跳转链接
    public String label;
    /**
     * Two separate fields that differ only in case; nothing in this class reads either one.
     */
    public String subTitle, subtitle;//副标题
    public String hint;
    public String appIcon;//icon
    public String closeBtnImg;

    public String filterPackageName;//过滤包名
    public String url;
    /**
     * Reward amounts kept as strings; nothing here parses them.
     */
    public String reward, rewardTotal, rewardExtra, rewardExtraType;//积分


    /**
     * Uses CommonUtil.isEmpty, so whatever that helper treats as empty counts as no label.
     */
    public boolean haveLabel() {
        return !CommonUtil.isEmpty(label);
    }

    /**
     * Same test as haveLabel, applied to title.
     */
    public boolean haveTitle() {
        return !CommonUtil.isEmpty(title);
    }

    /**
     * Each predicate calls equals on the constant, not on type, so a null type returns false
     * instead of throwing.
     */
    public boolean isDailiSign() {
        return DAILY_SIGN.equals(type);
    }

    public boolean isSetBirthday() {
        return SET_BIRTHDAY.equals(type);
    }

    public boolean isSetSex() {
        return SET_SEX.equals(type);
    }

    public boolean isBindPhone() {
        return BIND_PHONE.equals(type);
    }

    public boolean isScreenshotTask() {
        return SCREENSHOT_TASK.equals(type);
    }

    public boolean isScreenshotGameTask() {
        return SCREENSHOT_GAME_TASK.equals(type);
    }

    public boolean isScreenshotSpecifiedTask() {
        return SCREENSHOT_TASK_SPECIFIED.equals(type);
    }

    public boolean isScreenshotGameSpecifiedTask() {
        return SCREENSHOT_GAME_TASK_SPECIFIED.equals(type);
    }

    public boolean isCplGameSpecifiedTask() {
        return CPL_TASK_SPECIFIED.equals(type);
    }

    public boolean isThird_party_task() {
        return THIRD_PARTY_TASK.equals(type);
    }

    /**
     * Matches the value "registration", not a string spelled like the constant.
     */
    public boolean isAnswerQuestionTask() {
        return ANSWER_QUESTION_TASK.equals(type);
    }

    public boolean isAnswerQuestionSpecifiedTask() {
        return ANSWER_TASK_SPECIFIED.equals(type);
    }

    public boolean isOngoing() {
        return ONGOING.equals(type);
    }

    public boolean isBackReward() {
        return BACK_REWARD.equals(type);
    }

    public boolean isCouponPage() {
        return COUPON_PAGE.equals(type);
    }

    public boolean isIncomeDetail() {
        return INCOME_DETAIL.equals(type);
    }

    public boolean isDdLottery() {
        return DD_LOTTERY.equals(type);
    }

    public boolean isSplashGDT() {
        return SPLASH_GDT.equals(type);
    }

    public boolean isSplashChuanShanJia() {
        return SPLASH_CHUANSHANJIA.equals(type);
    }

    public boolean isRecreationalLottery() {
        return RECREATIONAL_LOTTERY.equals(type);
    }

    public boolean isMiniProgram() {
        return MINI_PROGRAM.equals(type);
    }

    public boolean isSplashSesame() {
        return SPLASH_SESAME.equals(type);
    }

    public boolean isGoldBox() {
        return GOLD_BOX.equals(type);
    }

    public boolean isGoldRace() {
        return GOLD_RACE.equals(type);
    }

    public boolean isScratch() {
        return SCRATCH.equals(type);
    }

    public boolean isTransferOutToWx() {
        return TRANSFER_TO_WX.equals(type);
    }

    public boolean isGoldTree() {
        return GOLD_TREE.equals(type);
    }

    /**
     * Private, so outside callers can't test for RANK; only getLaunchIntent uses it.
     */
    private boolean isRank() {
        return RANK.equals(type);
    }

    public boolean isDdzGame() {
        return DDZ_GAME.equals(type);
    }

    /**
     * Returns the Intent for type, or null when none is built. That happens for an unmatched or
     * null type, and for THIRD_PARTY_TASK and RECREATIONAL_LOTTERY, which start their screen right
     * here by class name as a side effect. For those two types, calling this only to inspect the
     * Intent already opens the screen.
     */
    public Intent getLaunchIntent(Context context) {
        Intent intent = null;
        if (isAnswerQuestionTask()) {
            intent = TaskManageActivity.newIntent(context);
        } else if (WEBVIEW.equals(type)) {
            // Passes link_url on to MyWebview along with the fixed "normaltype" and empty string
            // arguments.
            intent = MyWebview.createIntent(context, null, link_url, "normaltype", "");
        } else if (BROWSER.equals(type)) {
            // Implicit view intent, so the system picks whichever installed app handles the URI;
            // link_url has to parse to a viewable URI.
            Uri uri = Uri.parse(link_url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else if ("invite".equals(type)) {
            intent = InviteActivity.createIntent(context, "notmaintabactivity");
        } else if (isScreenshotTask()) {
            intent = new Intent(context, ScreenshotTaskActivity.class);
        } else if (isScreenshotGameTask()) {
            intent = new Intent(context, CplTaskActivity.class);
        } else if (isThird_party_task()) {
            // Starts the activity at once by its fully qualified name and leaves intent null, so
            // launch starts nothing more for this type.
            IntentUtils.startActivityByName(context, "com.dd.third_party_task_sdks.acitivities.ThirdPartyTaskActivity");
        } else if (isRank()) {
            intent = new Intent(context, RankActivity.class);
        } else if (isRecreationalLottery()) {
            // Same direct start by name as THIRD_PARTY_TASK; the returned Intent stays null.
            IntentUtils.startActivityByName(context, "com.dd.third_party_task_sdks.acitivities.RecreationalLotteryActivity");
        } else if (isAnswerQuestionSpecifiedTask()) {
            // task_id is handed to TaskManageActivity's item factory.
            intent = TaskManageActivity.newIntentWithItem(context, task_id);
        } else if (isScreenshotSpecifiedTask()) {
            intent = new Intent(context, ScreenshotTaskDetailsActivity.class);
            // task_id goes in the extra "id", the same key that all three specified-task branches
            // use.
            intent.putExtra("id", task_id);
        } else if (isScreenshotGameSpecifiedTask()) {
            intent = new Intent(context, ScreenshotGameTaskDetailsActivity.class);
            intent.putExtra("id", task_id);
        } else if (isCplGameSpecifiedTask()) {
            intent = new Intent(context, ScreenshotCPLTaskDetailsActivity.class);
            intent.putExtra("id", task_id);
        } else if (isBackReward()) {
            // task_id is passed through BackRewardActivity.createIntent, not as a raw extra.
            intent = BackRewardActivity.createIntent(context, task_id);
        } else if (isOngoing()) {
            intent = new Intent(context, OngoingTaskActivity.class);
        } else if (isDailiSign()) {
            intent = DailySignActivity.buildIntent(context);
        } else if (isCouponPage()) {
            intent = CouponActivity.createIntent(context);
        } else if (isIncomeDetail()) {
            intent = new Intent(context, IncomeDetailActivity.class);
        } else if (isDdLottery()) {
            intent = new Intent(context, DdLotteryActivity.class);
        } else if (isSplashGDT()) {
            intent = new Intent(context, com.tordator.duck.gdt.SplashActivity.class);
            // For this splash type and the next, task_id is sent as the "slotId" extra.
            intent.putExtra("slotId", task_id);
        } else if (isSplashSesame()) {
            intent = new Intent(context, com.tordator.duck.sesame.DisplaySplashActivity.class);
            intent.putExtra("slotId", task_id);
        } else if (isSplashChuanShanJia()) {
            // Unlike the other two splash branches, no slotId extra is added here.
            intent = new Intent(context, com.tordator.duck.chuanshanjia.SplashActivity.class);
        } else if (isMiniProgram()) {
            intent = new Intent(context, MiniProgramActivity.class);
        } else if (isGoldBox()) {
            intent = GoldBoxActivity.buildIntent(context);
        } else if (isGoldRace()) {
            intent = GoldRaceActivity.createIntent(context);
        } else if (isScratch()) {
            intent = ScratchActivity.createIntent(context);
        } else if (isTransferOutToWx()) {
            intent = TransferOutToWXActivity.getStartIntent(context);
        } else if (isGoldTree()) {
            intent = GoldTreeActivity.createIntent(context);
        } else if (isSetBirthday() || isSetSex()) {
            intent = new Intent(context, MyAccountActivity.class);
        } else if (isBindPhone()) {
            intent = BindPhoneActivity.createIntent(context, false);
        } else if (HOME.equals(type)) {
            intent = HomeActivity.createIntent(context);
        } else if (TAB_SECTION2.equals(type)) {
            intent = SectionMiddleActivity.createIntent(context);
        } else if (WITHDRAW_WX_RECORD.equals(type)) {
            intent = new Intent(context, WithdrawRecordActivity.class);
        } else if (INVITE_RECORD.equals(type)) {
            intent = new Intent(context, InviteHistoryActivity.class);
        } else if (SSL_LOTTERY.equals(type)) {
            intent = SslLotteryActivity.createIntent(context);
        } else if (DAILY_RED_PACKAGE.equals(type)) {
            //今日红包
            intent = DailyRedPackageActivity.getStartIntent(context);
        } else if (WITHDRAW_LOTTERY.equals(type)) {
            //提现抽奖
            intent = WithdrawLotteryActivity.createIntent(context);
        }
        return intent;
    }

    /** 是否需要过滤 */
    public boolean shouldFilter() {
        // The result depends entirely on CommonUtil.isFilteredPackage applied to
        // filterPackageName.
        return CommonUtil.isFilteredPackage(filterPackageName);
    }

    /**
     * Builds the Intent and starts it on the given context; the two by-name types were already
     * started inside getLaunchIntent.
     */
    public void launch(Context context) {
        Intent intent = getLaunchIntent(context);
        // A null intent means an unmatched type or an already-started by-name target, so nothing
        // is started. startActivity is not wrapped in a try, so a BROWSER link that no app handles
        // raises ActivityNotFoundException to the caller.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
