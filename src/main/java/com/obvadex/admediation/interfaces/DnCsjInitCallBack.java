/*
 * CsjSdkManager.init reports here; initSuccesss also fires when that app id was already
 * initialised.
 */
package com.obvadex.admediation.interfaces;

public interface DnCsjInitCallBack {
    void initSuccesss();

    void initFail(String message);
}
