package com.obvadex.admediation.interfaces;

public interface DnHttpServerCallBack {
    void onSuccess(String adVersion, int requestId, Object[] listener, String message);

    void onError(String adVersion, int requestId, int errorCode, Object[] listener, String message);
}
