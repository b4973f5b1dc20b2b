/*
 * Submits one answer for the fragment's current task to the qTaskReport endpoint and hands the
 * parsed reply to AnswerResultRunnable on the main thread. It builds form parameters and makes the
 * HTTP request synchronously on whatever thread runs it. It then copies the fields the result
 * screen needs into plain values and a Bundle, and tries to parse a stage timeline with Gson. The
 * loading indicator is dismissed on both the success and the failure path.
 */
package com.tordator.duck.task;

import android.os.Bundle;

import com.ff.common.PasscodeUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.HttpClient;
import com.ff.common.model.Stage;
import com.ff.common.support.LoadingHelper;
import com.google.gson.Gson;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.QTaskRespBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AnswerSubmitRunnable implements Runnable {
  final TaskItemFragment owner;
  final String answer;
  final int questionId;
  final int answerId;

  AnswerSubmitRunnable(
          TaskItemFragment taskItemFragment, String answer, int questionId, int answerId) {
    owner = taskItemFragment;
    this.answer = answer;
    this.questionId = questionId;
    this.answerId = answerId;
  }

  @Override
  public void run() {

    try {

      Map<String, String> params = new HashMap<>();
      params.put("task_id", owner.getTaskItem().id);
      // The passcode is derived from the same task id that is sent alongside it.
      params.put("passcode", PasscodeUtil.generate(owner.getTaskItem().id));
        params.put("type", "qget");
        params.put("status", "3");

        // Filling tasks send free text against the filling question's id; other tasks send the qa
        // field instead, never both.
        if (owner.getTaskItem().isFillingTask) {
            params.put("fillingTaskId", owner.getTaskItem().filling_question.id);
            params.put("fillingTaskAnswer", answer);
        } else {

            // qa is a one-element JSON array, e.g. questionId 12 and answerId 3 give
            // [{"qid":12,"aid":3}].
            JSONArray jsonArray = new JSONArray();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("qid", questionId);
            jsonObject.put("aid", answerId);
            jsonArray.put(jsonObject);

            params.put("qa", jsonArray.toString());
        }

      JSONObject data = HttpClient.request(HttpClient.getBaseUrl() + "/api/task/qTaskReport", params);

      boolean isVip = data.optBoolean("isVip");
      boolean toCpl = data.optBoolean("to_cpl");
      String cplId = data.optString("cpl_id");
      String cplBtnText = data.optString("to_cpl_btn_text");
      int level = data.optInt("level");
      String levelMultiplied = data.optString("levelMultiplied");
      String rewardDetail = data.optString("rewardDetail");
      Bundle bundle = new Bundle();
      // code is the only required field; if it is missing, getString throws and the outer catch
      // shows the failure toast instead of posting a result.
      bundle.putString("code", data.getString("code"));
      bundle.putString("msg", data.optString("msg"));
      // The whole response is passed as detail so the result handler can read fields such as price
      // and qa_left_qty itself.
      bundle.putString("detail", data.toString());
      QTaskRespBean bean;
      try {
        // Any missing key or parse error under other.timeline leaves bean null instead of failing
        // the submission; the 404 and 409 result branches accept a null bean.
        JSONObject result = data.getJSONObject("other").getJSONObject("timeline");
        String pendingReward = result.getString("pending_reward");
        List<Stage> list =
                new Gson()
                        .fromJson(
                                result.getString("data"), new StageListToken(this).getType());
        bean = new QTaskRespBean(0, pendingReward, list);
      } catch (Exception exception) {
        bean = null;
      }
        LoadingHelper.dismiss();
      MyApp.mainHandler.post(
              new AnswerResultRunnable(
                  this,
                  bundle,
                  bean,
                  level,
                  levelMultiplied,
                  rewardDetail,
                  isVip,
                  toCpl,
                  cplId,
                  cplBtnText));
    } catch (Exception e) {
        LoadingHelper.dismiss();
        ToastUtils.showShort("操作失败");
    }
  }
}
