/*
 * Sends a list of URLs in one POST. Every entry goes into a JSON array, whose string form becomes
 * the single form parameter "urls", and HttpManager sends it with no listener. A null or empty
 * list sends nothing, and any exception is swallowed.
 */
package zalverio.library.network;

import zalverio.library.http2.HttpManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * URL 批量上报
 * 同一 key urls，值为整个队列序列化为 JSON 数组的字符串
 */
public class UrlReporter {

    /**
     * 静态 report：将传入队列序列化为 JSON 数组，以 key="urls" 、 value=JSONArray.toString()形式 POST 到上报地址
     */
    public static void report(List<String> queue) {
        try {
            if (queue == null || queue.size() == 0) {
                return;
            }
            JSONArray array = new JSONArray();
            for (String url : queue) {
                array.put(url);
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("urls", array.toString());
            // With a null listener, neither success nor failure reaches the caller.
            HttpManager.getInstance().post("https://monitor.adservice.example/quickApp", params,null);
        } catch (Exception ignored) {
        }
    }
}
