/*
 * Click handler for a gold box task that picks an action from the task's type predicates, tried in
 * a fixed order, and does nothing when none matches. Reward video tasks load an ad through
 * launchAdTask, web tasks open GoldBoxRewardWebview for result with request code 11, free and
 * share tasks report the task_id to the AdListener, and other types start their own screens.
 * launchAdTask chooses the ad loader from the bean's source predicates and wraps the caller's
 * AdListener in a per-source handler. ClickableRewardAdCallback and RewardAdCallback call
 * launchAdTask again with planB on error, so fallback chains reuse this method.
 */
package com.tordator.duck.gold_box;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ff.common.DebugLogger;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.activity.CplTaskActivity;
import com.tordator.duck.activity.ScreenshotTaskActivity;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.app_task.AppTasksActivity;
import com.tordator.duck.daily_sign.DailySignActivity;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.dd_lottery.DdLotteryActivity;
import com.tordator.duck.gold_race.GoldRaceActivity;
import com.tordator.duck.scratch.ScratchActivity;
import com.tordator.duck.sslLottery.SslLotteryActivity;
import com.tordator.duck.wxapi.MiniProgramLauncher;
import com.tordator.duck.wxapi.WXUtil;
import com.tordator.duck.chuanshanjia.TtAdManager;
import com.tordator.duck.gdt.RewardAdLoader;
import com.tordator.duck.sesame.RewardAdManager;
import com.coral.CoralInitializer;
import com.zalsalia.AdMobileManager;
import ks.ad.KsSdkInitializer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldBoxTaskClickListener implements View.OnClickListener {

    private final GoldBoxTaskBean task;
    private final Activity activity;
    /**
     * Receives task_id reports and ad events; also passed on to the ad handlers.
     */
    final AdListener callback;

    public GoldBoxTaskClickListener(Activity activity, GoldBoxTaskBean task, AdListener adCallback) {
        this.activity = activity;
        this.task = task;
        this.callback = adCallback;
    }


    public void onClick(View v) {
        if (task.typeRewardVideo()) {
            launchAdTask(activity, task.taskInfo, this.callback);
        } else if (task.typeRewardWebview()){
            // The web screen takes a list, so the single task is wrapped in a one-item list.
            ArrayList<DailySignTaskDetailBean> list = new ArrayList<>();
            list.add(task.taskInfo);
            activity.startActivityForResult(GoldBoxRewardWebview.createIntent(activity, list), 11);

        } else if (task.typeFree()) {
            // A free task needs no ad: the loading indicator is shown and the task_id report is
            // sent at once.
            LoadingHelper.show(activity);
            JSONObject reportData = new JSONObject();
            try {
                reportData.put("task_id", task.taskInfo.task_id);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResponse(reportData);
        } else if (task.typeDailySign()) {
            DailySignActivity.launch(activity);
        } else if (task.typeSslLottery()) {
            SslLotteryActivity.start(activity);
        }else if (task.typeDdLottery()) {
            Intent intent = DdLotteryActivity.newIntent(activity);
            // Sets no_dialog_on_finish to true for the lottery screen opened from here.
            intent.putExtra("no_dialog_on_finish", true);
            activity.startActivity(intent);
        }
        else if (task.typeGoldRace()) {
            GoldRaceActivity.startGoldRace(activity);
        } else if (task.typeScratch()) {
            ScratchActivity.start(activity);
        } else if (task.typeShare()) {
            LoadingHelper.show(activity);
            // The task_id report is posted 3000 ms after the share starts, through DeliverJsonTask
            // on the host handler, without waiting on any share result.
            WXUtil.shareImageType(activity,"http://static.app.example/static/app/images/tree_share_bg2.png","1","");
            JSONObject reportData = new JSONObject();
            try {
                reportData.put("task_id", task.taskInfo.task_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HostHolder.getHost().getHandler().postDelayed(new DeliverJsonTask(this, reportData), 3000);
        }else if (task.typeGoldBox()) {
            GoldBoxActivity.start(activity);
        }
        else if (task.typeZHUAN()) {
            AppTasksActivity.launch(activity);
        }
        else if (task.typeScreenShotTask() || task.typeBrowseScreenShotTask()) {
            ScreenshotTaskActivity.start(activity);
        } else if (task.typeQuestionTask()) {
            TaskManageActivity.start(activity);
        }else if (task.typeCplTask()) {
            CplTaskActivity.start(activity);
        }else if (task.typeReadMiniProgram()) {
            MiniProgramLauncher.launch(activity);

        }

    }

    public static void launchAdTask(final Activity activity, DailySignTaskDetailBean bean, AdListener callback) {
        // A null bean returns before any load, so the caller's listener gets no callback.
        if (bean == null) {
            return;
        }

        DebugLogger.logInfo("gold box click "+bean.type);


        // Sources are tested in this order and only the first match loads; a bean matching none
        // does nothing.
        if (bean.isChuanshanjia()) {
            TtAdManager.loadRewardVideoAd2(activity, bean.slotId, "test", 1, new ShowAdTaskHandler(bean,callback));
        } else if (bean.isGDT()) {
            RewardAdLoader.loadRewardAd(activity, bean.slotId, new ConditionalClickTaskHandler(bean, callback,activity));
        } else if (bean.isCoral()) {
            CoralInitializer.getInstance().loadAd(activity,new ClickedTaskHandler(bean,callback,activity));
        } else if (bean.isCoralDownload()) {
            CoralInitializer.getInstance().loadDownloadAd(activity,new InstallVerifyTaskHandler(bean,callback,activity));
        } else if (bean.isAdMobileDialog()) {
            AdMobileManager.getInstance().loadAd(activity,new AdRewardCallback(bean,callback));
        }else if (bean.isKs()) {
            // The slot id must parse as a long here, or Long.parseLong throws
            // NumberFormatException.
            KsSdkInitializer.getInstance().loadAd(activity,Long.parseLong(bean.slotId),new RewardAdCallback(bean, callback,activity));
        }else if (bean.isSesame()) {
            RewardAdManager.getInstance().showRewardAd(activity,bean.slotId,new ClickableRewardAdCallback(bean, callback,activity));
        }
    }
}
