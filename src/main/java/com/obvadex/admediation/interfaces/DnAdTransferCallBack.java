/*
 * Lets a self-rendered feed loader report back. Success delivers one ad. Errors arrive either as a
 * plain code and message, or with the bean list, the attempt count and the position id.
 */
package com.obvadex.admediation.interfaces;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import java.util.List;

/** Self-rendered feed loaders report back to NativeAdLoader through this. */
public interface DnAdTransferCallBack {
    void excute(String methodName, Object params);

    void onFeedScuccess(ObvaDexAdNativeData data);

    void onFeedError(int errCode, String errMsg);

    void onErrorInformation(List<NewAdInfo.DataBean> beans, int excuteNumber, int errCode, String errMsg, String posId);
}
