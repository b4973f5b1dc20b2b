/*
 * Handles the server reply to a submitted answer on the main thread, after AnswerSubmitRunnable
 * posts it, and drives the question fragment's next UI step. The reply arrives as a Bundle. Its
 * "code" string picks the branch, and its "detail" string holds the whole response JSON. Reward,
 * level and CPL values come in as separate fields already read from that JSON. Every branch calls
 * back into the TaskItemFragment reached through owner.owner, so this runnable shares that
 * fragment's task item and its currentQuestion counter.
 */
package com.tordator.duck.task;

import android.os.Bundle;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.notification.NotificationUtil;
import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.model.QTaskRespBean;

import org.json.JSONObject;

class AnswerResultRunnable implements Runnable {
  /**
   * The submitting runnable; its own owner field is the fragment that receives every UI call made
   * here.
   */
  final AnswerSubmitRunnable owner;
  final Bundle bundle;
  /**
   * Timeline stages and pending reward parsed by the submitter; null when the response had no
   * usable other.timeline object.
   */
  final QTaskRespBean bean;
  final int level;
  final String levelMultiplied;
  final String rewardDetail;

  final boolean isVip;
  final boolean toCpl;
  final String cplId;
  final String cplBtnText;

  AnswerResultRunnable(
      AnswerSubmitRunnable owner,
      Bundle bundle,
      QTaskRespBean bean,
      int level,
      String levelMultiplied,
      String rewardDetail,
      boolean isVip,
      boolean toCpl,
      String cplId,
      String cplBtnText) {
    this.owner = owner;
    this.bundle = bundle;
    this.bean = bean;
    this.level = level;
    this.levelMultiplied = levelMultiplied;
    this.rewardDetail = rewardDetail;
    this.isVip = isVip;
    this.toCpl = toCpl;
    this.cplId = cplId;
    this.cplBtnText = cplBtnText;
  }

  @Override
  public void run() {
    try {
      // A missing or non-numeric code throws here and lands in the catch below, so no dialog or
      // toast is shown.
      int code = Integer.valueOf(bundle.getString("code"));

      switch (code) {
        case 200: {
          // "detail" is the full response JSON, so "price" is read from its top level.
          JSONObject detail = new JSONObject(bundle.getString("detail"));
          String reward = detail.optString("price");
          // No reward yet: move on to the next question.
          if (CommonUtil.isEmpty(reward)) {
            // Advances the shared counter before showing, e.g. from 0 to 1, so questions.get(1) is
            // displayed and the progress view gets the same index.
            owner.owner.getTaskItem().currentQuestion = owner.owner.getTaskItem().currentQuestion + 1;
            owner.owner.updateProgress(
                    owner.owner.getTaskItem().questions,
                    owner.owner.getTaskItem().currentQuestion);
            owner.owner.showQuestion(
                    owner.owner.getTaskItem().questions.get(owner.owner.getTaskItem().currentQuestion));
            break;
          } else {
            NotificationUtil.showNotificationIfValid(reward);
          }

          // Reached only when price is non-empty, after the notification has been attempted with
          // that reward text.
          owner.owner.showRewardDialog(
              "恭喜获得答题奖励",
              bean.pending_reward,
              new LevelInfoBean(level, levelMultiplied, rewardDetail),
              bean.stages,
              isVip,
              toCpl,
              cplId,
              cplBtnText);

          break;
        }
        // 405, 406 and 401 all show the same wrong-answer dialog, passing the top-level
        // qa_left_qty string, which is empty if absent.
        case 406:
        case 405: {
          JSONObject data = new JSONObject(bundle.getString("detail"));
          String message = data.optString("qa_left_qty");
          owner.owner.showWrongAnswerDialog(
              owner.owner.getTaskItem().name, "亲爱的，您提交的答案不正确", message);
          break;
        }
        case 401: {
          JSONObject data = new JSONObject(bundle.getString("detail"));
          String message = data.optString("qa_left_qty");
          owner.owner.showWrongAnswerDialog(
              owner.owner.getTaskItem().name, "亲爱的，您提交的答案不正确", message);
          break;
        }
        case 409: {
          // Accepts a null bean by passing null stages, and always turns the CPL option off with
          // no CPL id or button text.
          owner.owner.showRewardDialog(
              "答题失败,无法获取奖励", "", null, bean == null ? null : bean.stages, isVip, false, null, null);
          break;
        }
        case 404: {
          owner.owner.showRewardDialog(
              "答题失败,无法获取奖励", "", null, bean == null ? null : bean.stages, isVip, false, null, null);
          break;
        }
        case 407: {
          owner.owner.showInvalidDialog("该任务已超时");
          break;
        }
        // 800 shows a network-failure toast with a retry hint instead of a dialog.
        case 800:
          ToastUtils.showShort("网络异常，稍后重试!");
          break;
        default: {
          // Any unlisted code shows the raw code number together with the server's msg text.
          ToastUtils.showShort("code: " + code + "   " + bundle.getString("msg"));

          break;
        }
      }

    } catch (Exception e) {
      // Failures, JSON errors included, are only printed; the user gets no feedback.
      e.printStackTrace();
    }
  }
}
