/*
 * Callback for a raw SDK response, looked up by transaction in WXEntryActivity.
 */
package com.tordator.duck.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WXRespObserver {
    void onResponse(BaseResp baseResp);
}
