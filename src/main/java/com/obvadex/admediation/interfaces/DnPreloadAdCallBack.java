/*
 * Tells the waterfall driver which step ended and, on error, with what code and message.
 */
package com.obvadex.admediation.interfaces;

/** Result of one network loader in a waterfall: the index (or ad_from) that succeeded or failed. */
public interface DnPreloadAdCallBack {
    void onSuccess(int position);

    void onError(int position, int errorCode, String message);
}
