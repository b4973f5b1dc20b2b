/*
 * Sends a reward-slide price for the current user to the reward-slide endpoint and, when the code
 * is 200, shows a notification with the price the server returns. Any non-null response clears the
 * stored reward-slide record. A null response with immediate set saves the price as a record under
 * id 0 and shows a toast saying the reward will come later, so ReportFlushTask can resend it.
 */
package com.tordator.duck.report;

import com.ff.common.ToastUtils;
import com.ff.common.notification.NotificationUtil;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class RewardSlideTask implements Runnable {

    final Object price;
    final boolean immediate;

    RewardSlideTask(Object price, boolean immediate) {
        this.price = price;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        try {
            // price must be a boxed Double. Any other type throws ClassCastException, which the
            // last catch swallows, so nothing is sent. The value goes as a string: 1.5 becomes
            // "1.5".
            double _price = (double) price;
            params.put("price", _price + "");
            JSONObject response = HttpClient.request(HttpClient.getBaseUrl() + "/api/open/rslide/"
                    + UserInfo.getUserId(), params);
            if (response != null) {
                String result_code = response.getString("code");
                if (result_code.equals("200")) {
                    double priceReturned = Double.parseDouble(response.opt("price").toString());
                    NotificationUtil.showNotificationIfValid(priceReturned + "");
                }
                // This runs for any response whatever its code, so a rejected reward is not
                // retried.
                TaskReporter.removeRecord("0", TaskReporter.defaultCallback);
            } else {
                if (immediate) {
                    // Every reward-slide record shares id 0, so a newer failure overwrites the
                    // stored entry.
                    TaskReporter.saveRecord(new TaskReporter.TaskRecord("0", TaskReporter.REWARD_SLIDE, _price),
                            TaskReporter.defaultCallback);
                    ToastUtils.show("网络异常，奖励稍后发放");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // do nothing
        }
    }

}
