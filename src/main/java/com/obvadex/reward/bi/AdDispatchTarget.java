/*
 * Turns one dispatched ad event into a JSON report and posts it to the server URL joined to the
 * event path from AdConfig. The payload must be an Object array in the nine-slot order given in
 * the class comment. Any cast failure, short array or JSON error is caught and logged, so a
 * malformed dispatch never reaches the caller. The upload result only matters on failure, where it
 * is logged.
 */
package com.obvadex.reward.bi;

import android.content.Context;

import com.obvadex.ad.base.AdCallbackHandler;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.net.HttpClient;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppUtils;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.b.main.info.ObvaDexAD;

import org.json.JSONObject;

/**
 * Target of every ad event dispatch: [0] Context, [1] event, [2] ObvaDexAD, [3] DataBean, [4] code,
 * [5] message, [6] request id, [7] extra info, [8] event kind. Posts one JSON event to the report path.
 */
public class AdDispatchTarget extends AdCallbackHandler {

    @Override
    public void excute(String name, Object data) {
        try {
            // Throws ClassCastException if the payload is not an Object array, and an index error
            // if it has fewer than nine slots; the outer catch absorbs both.
            Object[] args = (Object[]) data;
            Context context = (Context) args[0];
            ObvaDexAD ad = (ObvaDexAD) args[2];
            NewAdInfo.DataBean bean = (NewAdInfo.DataBean) args[3];
            JSONObject json = new JSONObject();
            json.put("event", args[1]);
            // A null ad or bean writes an empty string or -1 in place of a missing field, so the
            // report is still sent with placeholders.
            json.put("position", ad == null ? "" : ad.getPositionid());
            json.put("ad_from", bean == null ? -1 : bean.getAd_from());
            // The union position needs both the bean and its union info; if either is missing, an
            // empty string is written.
            json.put("union_position", bean == null || bean.getUnionInfo() == null ? "" : bean.getUnionInfo().getPositionId());
            // Slots 4 to 8 are put as received; JSONObject.put drops the key when the value is
            // null.
            json.put("code", args[4]);
            json.put("msg", args[5]);
            json.put("request_id", args[6]);
            json.put("extra_info", args[7]);
            json.put("kind", args[8]);
            json.put("suuid", AdConfig.getInstance().suuid);
            // The package name is added only when a Context was supplied; otherwise the field is
            // empty.
            json.put("pkg", context == null ? "" : AppUtils.getPackageName(context));
            // Concatenating with an empty string turns the request id in slot 6 into text, so a
            // null id becomes the string "null".
            HttpClient.sendServerRequest(AdConfig.getInstance().serverUrl + AdConfig.getInstance().eventPath, json.toString(),
                    "" + args[6], new DnServerNewCallBack() {
                        @Override
                        public void onSuccess(String response) {
                        }

                        @Override
                        public void onError(String message, int resultCode, int httpCode) {
                            // On failure the event is only logged; it is not queued or retried.
                            AdLog.d(true, "ad event report failed: " + message);
                        }
                    });
        } catch (Throwable e) {
            // Logs every exception from parsing, building or sending, so excute never throws to
            // the dispatcher.
            AdLog.d(true, "AdDispatchTarget: " + e);
        }
    }
}
