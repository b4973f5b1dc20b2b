/*
 * Outcome of SDK initialisation; a success carries the openIntOpt flag.
 */
package com.obvadex.admediation.interfaces;

public interface DnInitCallBack {
    void success(boolean openIntOpt);

    void fail(String msg);
}
