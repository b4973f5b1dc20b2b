/*
 * Runnable that HttpClient.sendCallbackRequest hands to the executor. It writes body to url, reads
 * the reply on 200 or 201, and posts one onSuccess or onError to AdConfig's mainHandler. Each
 * callback carries a tag built from prefix and action, so the receiver can tell requests apart.
 */
package com.obvadex.ad.net;

import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.ConnectionFactory;
import com.obvadex.ad.util.SessionIdProvider;
import com.obvadex.ad.config.AdConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class RequestTask implements Runnable {

    /**
     * All fields are set once in the constructor. args may be null, and that case is handled when
     * posting success.
     */
    final String prefix;
    final String action;
    final Object[] args;
    final DnHttpServerCallBack callback;
    final String url;
    final String body;

    /**
     * Only stores the arguments; no network work happens until run is called.
     */
    RequestTask(String prefix, String action, String url, String body, Object[] args, DnHttpServerCallBack callback) {
        this.prefix = prefix;
        this.action = action;
        this.url = url;
        this.body = body;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public void run() {
        // For example, prefix ad and action load give the tag ad_action:load.
        final String tag = prefix + "_action:" + action;
        InputStream inputStream = null;
        // code stays 0 if the exception happens before the server answers, and that 0 is what
        // reaches onError.
        int code = 0;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        try {
            connection = ConnectionFactory.getInstance()
                    .createConnection(url, body.getBytes("UTF-8").length + "");
            outputStream = connection.getOutputStream();
            HttpClient.writeStream(outputStream, body);
            code = connection.getResponseCode();//调用getResponseCode时请求才真正发送到服务器
            if (code == 200 || code == 201) {
                inputStream = connection.getInputStream();
                String resultContent = HttpClient.readStream(inputStream);
                // The caller's args are echoed back when given. Otherwise the response body is
                // wrapped as the only element of a new array, so the callback always receives an
                // array.
                if (args != null) {
                    AdConfig.getInstance().mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(resultContent, 0, args, tag);
                        }
                    });
                } else {
                    final Object[] objects = {resultContent};
                    AdConfig.getInstance().mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(resultContent, 0, objects, tag);
                        }
                    });
                }
            } else {
                // A non-2xx reply sends an empty message with the HTTP code as the second
                // argument, and the body is not read.
                final int results = code;
                AdConfig.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("", results, 0, args, tag);
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdLog.logError("请求服务器返回的错误信息为：" + e.getMessage());
            final int responseCodes = code;
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The message is the exception's full stack trace text.
                    callback.onError(SessionIdProvider.stackTraceOf(e), responseCodes, 0, args, tag);

                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
