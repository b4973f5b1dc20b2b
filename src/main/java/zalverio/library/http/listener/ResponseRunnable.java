/*
 * Handles one response on the HTTP executor. A JSON body with code -1003 is reported as an expired
 * request. Otherwise the first value of header x-adm-st serves as the key, and ResponseDecryptor
 * decrypts the body with it. Each run ends in exactly one listener call, either onRequestFailed or
 * onDataDecrypted.
 */
package zalverio.library.http.listener;

import zalverio.library.crypto.ResponseDecryptor;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseRunnable implements Runnable {

    final ResponseListener listener;
    final String body;
    final Map headers;

    ResponseRunnable(ResponseListener listener, String body, Map headers) {
        this.listener = listener;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public void run() {

        //code 过期
        if (body.contains("code")) {
            // A body that is not JSON, or JSON with another code, falls through to key lookup and
            // decryption.
            try {
                final JSONObject obj = new JSONObject(body);
                if (obj.optInt("code") == -1003) {
                    listener.onRequestFailed(-1003, "请求过期");
                    return;
                }
            } catch (JSONException e) {
            }
        }

        // Header values are cast to List, so each header entry is expected to hold a list of
        // strings. The key is the first element.
        List keyList = (List) headers.get("x-adm-st");
        if (keyList == null || keyList.isEmpty() || keyList.get(0) == null) {
            listener.onRequestFailed(-10007,"上报接口KEY为空");
            return;
        }
        String key = (String) keyList.get(0);
        // The key comes first and the body second; a null result is reported as failure -10008.
        String data = ResponseDecryptor.decrypt(key, body);
        if (data != null) {
            listener.onDataDecrypted(data, key);
        } else {
            listener.onRequestFailed(-10008,"上报接口数据解密失败");
        }
    }
}
