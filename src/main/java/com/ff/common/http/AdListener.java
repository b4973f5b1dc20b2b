/*
 * Callback contract for an ad's lifecycle events: prepare, show, click, reward, close, error, plus
 * raw JSON responses.
 */
package com.ff.common.http;

import org.json.JSONObject;

public interface AdListener {
    void onShow();

    void onReward(Object response);

    void onError(String msg);

    void onResponse(JSONObject response);

    void onEvent(JSONObject response);

    void onClick();

    void onClose();

    void onPrepare();
}
