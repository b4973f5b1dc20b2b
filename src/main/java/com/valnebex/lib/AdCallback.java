/*
 * Receives the outcome of an ad request: either a result object or a failure message.
 */
package com.valnebex.lib;

import org.json.JSONObject;

public interface AdCallback {

    boolean onResult(JSONObject jsonObject);

    void onFailed(String msg);
}
