/*
 * Opens the latch first, then runs the proxy's serve loop on this thread, so waiters may resume
 * before serving has begun.
 */
package zalverio.library.media.cache.proxy;

import java.util.concurrent.CountDownLatch;

final class ServerStartTask implements Runnable{

    final CacheProxy proxy;
    private final CountDownLatch latch;

    public ServerStartTask(CacheProxy proxy,  CountDownLatch latch) {
        this.proxy = proxy;
        this.latch = latch;
    }

    @Override
    public void run() {
        latch.countDown();
        proxy.serve();
    }
}
