/*
 * Result callback for the bind and check flows, called on the host handler thread with user info
 * or an error message.
 */
package com.tordator.duck.wxapi;

public interface WXLoginCallback {
    void onSuccess(WXUserInfoBean userInfoBean);
    void onFailure(String errorInfo);
}
