/*
 * Hands one accepted socket to CacheProxy.processSocket on whichever thread runs this task.
 */
package zalverio.library.media.cache.proxy;

import java.net.Socket;

final class SocketTask implements Runnable {

    final CacheProxy proxy;

    private final Socket socket;

    public SocketTask(CacheProxy sdkProxy, Socket socket) {
        super();
        this.proxy = sdkProxy;
        this.socket = socket;
    }

    @Override
    public void run() {
        proxy.processSocket(socket);
    }
}
