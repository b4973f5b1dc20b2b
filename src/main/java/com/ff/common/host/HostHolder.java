/*
 * Static slot for the HostApp; getHost returns null until setHost is called.
 */
package com.ff.common.host;

public class HostHolder {

    static HostApp host;

    public static void setHost(HostApp hostApp) {
        host = hostApp;
    }

    public static HostApp getHost() {
        return host;
    }
}
