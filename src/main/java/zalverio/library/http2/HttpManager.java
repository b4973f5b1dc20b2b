/*
 * Holds one lazily created instance that owns two thread pools and an AsyncHttpClient. The client
 * runs on the HTTP pool with 5-second connect and read timeouts. post delegates to
 * postWithHeaders, which queues a RequestRunnable on that same pool. ResponseListener also
 * dispatches its decryption work there, so sending requests and handling responses compete for the
 * same threads and queue.
 */
package zalverio.library.http2;

import zalverio.library.http.listener.ResponseListener;

import com.ciba.http.client.AsyncHttpClient;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @description  HTTP POST 请求封装。单例模式，请通过 HttpManager.getInstance()
 * 异步发送 POST 请求，回调中处理解密
 */
public class HttpManager {

    /**
     * 辅助线程池
     */
    private final ThreadPoolExecutor spareExecutor;

    /**
     * HTTP 请求线程池
     */
    private final ThreadPoolExecutor httpExecutor;

    /**
     * HTTP 客户端实例（使用 httpExecutor 作为内部线程池）
     */
    private final AsyncHttpClient client;

    /**
     * 单例访问
     */
    private static HttpManager instance;

    /**
     * 构造函数
     */
    private HttpManager() {
        // Both pools get identical settings from createExecutor.
        spareExecutor = createExecutor();
        httpExecutor = createExecutor();
        client = new AsyncHttpClient();
        // The client's internal pool is the same executor that queues RequestRunnable and
        // ResponseRunnable tasks.
        client.setThreadPool(getHttpExecutor());
        client.setConnectTimeout(5000);
        client.setReadTimeout(5000);
    }

    /**
     * 获取单例实例
     * @return HttpManager 实例
     */
    public static HttpManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that passed the first check together from both constructing one.
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    private ThreadPoolExecutor createExecutor() {
        // There are 2 core threads, a maximum of 10, and extra threads end after 20 idle seconds.
        // ThreadPoolExecutor only adds threads beyond the core once the 16-slot queue is full.
        // When 10 threads are busy and 16 tasks wait, DiscardOldestPolicy silently drops the
        // oldest queued task, so a request or response step can vanish without any listener call.
        return new ThreadPoolExecutor(2, 10, 20, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(16),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * 包内可访问
     * @return AsyncHttpClient 实例
     */
    AsyncHttpClient getClient() {
        return this.client;
    }

    /**
     * 获取 HTTP 请求线程池
     * @return ThreadPoolExecutor HTTP 请求线程池
     */
    public ThreadPoolExecutor getHttpExecutor() {
        return this.httpExecutor;
    }

    /**
     * 发送 POST 请求
     * @param url 请求 URL
     * @param params 请求参数
     * @param listener 响应监听器
     */
    public void post(String url, Map<String, String> params, ResponseListener listener) {
        // Sends without extra request headers by passing null.
        postWithHeaders(url, params, null, listener);
    }

    /**
     * 带请求头的 POST
     *
     * @param url 请求 URL
     * @param params 请求参数
     * @param headers 请求头
     * @param listener 响应监听器
     */
    public void postWithHeaders(String url, Map<String, String> params, Map<String, String> headers, ResponseListener listener) {
        // Returns at once; the request runs later on a pool thread.
        getHttpExecutor().execute(new RequestRunnable(url, params, headers, listener));
    }
}
