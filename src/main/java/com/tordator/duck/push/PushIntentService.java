/*
 * Receives push SDK callbacks and turns pass-through message payloads into local notifications.
 * onReceiveMessageData decodes the payload bytes as JSON into a PushBean. It then hands the bean's
 * title, subtitle and a PendingIntent from createPendingIntent to NotificationUtil.
 * createPendingIntent chooses which screen a tap opens from the bean's fields. The remaining
 * callbacks have empty bodies.
 */
package com.tordator.duck.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ff.common.DebugLogger;
import com.ff.common.notification.NotificationUtil;
import com.ff.common.host.HostHolder;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tordator.duck.activity.CplTaskActivity;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.activity.ScreenshotTaskActivity;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.activity.Welcome;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.PushBean;

public class PushIntentService extends GTIntentService {
    public PushIntentService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appId = gtTransmitMessage.getAppid();
        String taskId = gtTransmitMessage.getTaskId();
        String messageId = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkgName = gtTransmitMessage.getPkgName();
        String clientId = gtTransmitMessage.getClientId();

        // A null payload produces no notification. Any exception thrown while parsing or showing
        // the notification is caught, and only the raw payload is logged.
        if (payload != null) {
            // The bytes are decoded with the platform default charset.
            String dataString = new String(payload);
            try {
                DebugLogger.logInfo("onReceive " + dataString);
                // Gson returns null for an empty payload, so the field access on the next line
                // then throws and ends up in the catch.
                PushBean pushBean = new Gson().fromJson(dataString, PushBean.class);
                NotificationUtil.showNotification(pushBean.title, pushBean.subtitle, createPendingIntent(pushBean));
            } catch (Exception e) {
                DebugLogger.logInfo("onReceive Exception " + new String(payload));
            }
        }

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
    }


    /**
     * Welcome is the fallback target. The first matching branch wins, in this order: the
     * entryBean's own launch intent, the question list, the screenshot list, the game-screenshot
     * list, then a web view of url. Every branch uses request code 1 with FLAG_UPDATE_CURRENT. A
     * new PendingIntent for an equal target Intent therefore updates the extras of the existing
     * one instead of adding a second.
     */
    public static PendingIntent createPendingIntent(PushBean pushBean) {
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApp.getInstance(), 1, new Intent(MyApp.getInstance(), Welcome.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if(pushBean.entryBean != null){
            pendingIntent = PendingIntent.getActivity(HostHolder.getHost().getContext(), 1, pushBean.entryBean.getLaunchIntent(HostHolder.getHost().getContext()), PendingIntent.FLAG_UPDATE_CURRENT);
        }else if (pushBean.toQuestionList()) {
            pendingIntent = PendingIntent.getActivity(HostHolder.getHost().getContext(), 1, new Intent(HostHolder.getHost().getContext(), TaskManageActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (pushBean.toScreenshotList()) {
            pendingIntent = PendingIntent.getActivity(HostHolder.getHost().getContext(), 1, new Intent(HostHolder.getHost().getContext(), ScreenshotTaskActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (pushBean.toScreenshotGameList()) {
            pendingIntent = PendingIntent.getActivity(HostHolder.getHost().getContext(), 1, new Intent(HostHolder.getHost().getContext(), CplTaskActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (pushBean.toWebview()) {
            pendingIntent = PendingIntent.getActivity(HostHolder.getHost().getContext(), 1, MyWebview.buildIntent(HostHolder.getHost().getContext(), null, pushBean.url, "normaltype", ""), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return pendingIntent;
    }
}
