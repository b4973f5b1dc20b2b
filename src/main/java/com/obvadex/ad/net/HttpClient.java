/*
 * Static HTTP helpers that run each request on TaskExecutor's pool, open connections through
 * ConnectionFactory, and read and write bodies as UTF-8 through readStream and writeStream. Init,
 * server and callback requests report their outcome by posting to AdConfig's mainHandler. The
 * reward and close reports only log. Each worker disconnects its connection and closes its streams
 * in a finally block. Init also stores the returned config and raw content through DnSpUtils when
 * the content's hash changes, and updates the first-run and cache flags kept on AdConfig.
 */
package com.obvadex.ad.net;

import android.content.Context;

import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.admediation.interfaces.DnInitCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.b.utils.DnSpUtils;
import com.obvadex.ad.util.AdCacheStore;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.BytesEncoder;
import com.obvadex.ad.util.ConnectionFactory;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.util.ParamsFormatter;
import com.obvadex.ad.util.SessionIdProvider;
import com.obvadex.ad.util.TaskExecutor;
import com.obvadex.ad.config.AdConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 *  基于HttpUrlConnection的http请求工具类
 *
 */
public class HttpClient {

    /**
     * 初始化请求
     */
    public static void requestInit(final Context context, final String httpUrl, final DnInitCallBack callback) {
        // The whole request runs on the executor, so the caller returns at once and learns the
        // outcome only through callback.success or callback.fail.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                HttpURLConnection connection = null;
                try {
                    connection = ConnectionFactory.getInstance()
                            .createConnection(httpUrl);
                    // Only HTTP 200 is parsed; any other code, including 201, goes to the fail
                    // branch below.
                    if (connection.getResponseCode() == 200) {
                        inputStream = connection.getInputStream();
                        String resultContent = readStream(inputStream);
                        AdLog.d(true,"init resultContent:" + ParamsFormatter.format(resultContent));
                        JSONObject initObject = new JSONObject(resultContent);
                        // getString throws when msg is absent, so that case reaches the outer
                        // catch and reports init excption rather than msg is not ok.
                        if (initObject.getString("msg").equals("OK")) {
                            // The expected shape is {msg:OK, data:{init:{...}, usecache:n}}, and
                            // each missing level reports its own fail message.
                            JSONObject object1 = initObject.optJSONObject("data");
                            if (object1 != null) {
                                JSONObject object2 = object1.optJSONObject("init");
                                if (object2 != null) {
                                    try {
                                        // optBoolean yields false when openIntOpt is missing or
                                        // not convertible, so the caller sees false rather than a
                                        // failure.
                                        boolean openIntOpt = object2.optBoolean("openIntOpt");
                                        AdLog.d(true,"init openIntOpt:" + openIntOpt);
                                        // Success is posted before the config is stored below, so
                                        // the callback may run while the new values are still
                                        // being written.
                                        AdConfig.getInstance().mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.success(openIntOpt);
                                            }
                                        });
                                        String haseCode = (String) DnSpUtils.get(context, AdConfig.getInstance().spHashKey, "");
                                        // The decimal String.hashCode of this response is compared
                                        // with the one stored for the last saved response. For
                                        // example, an identical body gives the same number and
                                        // skips all four writes.
                                        String obtainCode = resultContent.hashCode() + "";
                                        AdLog.d(true,"haseCode:" + haseCode + "_obtainCode:" + obtainCode);
                                        if (!haseCode.equals(obtainCode)) {
                                            // saveConfig applies the init object, then the hash,
                                            // the raw content and the save time are stored, so a
                                            // later run can tell whether the content is unchanged.
                                            AdConfig.saveConfig(context, object2);
                                            DnSpUtils.put(context, AdConfig.getInstance().spHashKey, resultContent.hashCode() + "");
                                            DnSpUtils.put(context, AdConfig.getInstance().spContentKey, resultContent);
                                            // The save time is kept in whole seconds, cast to int.
                                            DnSpUtils.put(context, AdConfig.getInstance().spTimeKey, (int) (System.currentTimeMillis() / 1000));
                                        }
                                        // On first run the cache flag is forced to -1, and
                                        // first-run is cleared both in memory and under
                                        // isFirstRunning. Later runs copy data.usecache instead,
                                        // which optInt turns into 0 when it is absent.
                                        if (AdConfig.getInstance().firstRunning) {
                                            DnSpUtils.put(context, AdConfig.getInstance().useCacheKey, -1);
                                            AdConfig.getInstance().firstRunning = false;
                                            DnSpUtils.put(context, "isFirstRunning", false);
                                            AdLog.d(true,"isFirstRunning:" + AdConfig.getInstance().firstRunning);
                                        } else {
                                            int usercacheValue = object1.optInt("usecache");
                                            AdLog.d(true,"update usercacheValue:" + usercacheValue);
                                            DnSpUtils.put(context, AdConfig.getInstance().useCacheKey, usercacheValue);
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    AdConfig.getInstance().mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.fail("object2 is null");
                                        }
                                    });
                                }
                            } else {
                                AdConfig.getInstance().mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.fail("object1 is null");
                                    }
                                });
                            }

                        } else {
                            AdConfig.getInstance().mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.fail("msg is not ok");
                                }
                            });
                        }
                    } else {
                        // A non-200 code reports failure and also logs an error.
                        AdConfig.getInstance().mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.fail("code is not 200");
                            }
                        });
                        AdLog.logError("init params method fail but not affect sdk function ");
                    }
                } catch (Throwable e) {
                    // Connection, stream and JSON errors that happen before the success post all
                    // end here with one generic fail message.
                    AdConfig.getInstance().mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.fail("init excption");
                        }
                    });
                } finally {
                    // disconnect runs even when no stream was opened, and the input stream is
                    // closed separately afterwards.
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
                }
            }
        });


    }

    /**
     * 上报激励视频奖励
     */
    public static void reportRewardVideo(final String appKey, final String positionId) {

        // No callback is involved, so the outcome is only written to the log.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                HttpURLConnection connection = null;
                try {
                    // The same millisecond timestamp is used for signing and passed to the
                    // connection, so the signature and the sent timestamp match.
                    String rewardTimeStamp = System.currentTimeMillis() + "";
                    // The body is built from appKey and positionId, then passed through
                    // BytesEncoder. That encoded string is what gets signed, measured and sent.
                    String rewardContentStr = BytesEncoder.encode(NetworkUtil.buildRewardParams(appKey, positionId));
                    AdLog.d(true, "RewardVideo timestamp:" + rewardTimeStamp);
                    AdLog.d(true, "RewardVideo positionId:" + positionId);
                    AdLog.d(true, "RewardVideo body:" + rewardContentStr);

                    String rewardContentSignature = NetworkUtil.sign(rewardTimeStamp, rewardContentStr);
                    AdLog.d(true, "RewardVideo signature:" + rewardContentSignature);
                    // The content length is the body's UTF-8 byte count as a string, not its char
                    // count, which matches how writeStream encodes the body.
                    connection = ConnectionFactory.getInstance().createSignedConnection(rewardContentStr.getBytes("UTF-8").length + "", rewardContentSignature, rewardTimeStamp);
                    outputStream = connection.getOutputStream();
                    writeStream(outputStream, rewardContentStr);
                    int code = connection.getResponseCode();
                    // Both 200 and 201 count as delivered. Success also needs code 0 and data 1 in
                    // the JSON, and optInt gives 0 for absent fields, so a reply without data
                    // counts as failed.
                    if (code == 200 || code == 201) {
                        inputStream = connection.getInputStream();
                        String resultContent = readStream(inputStream);
                        JSONObject initObject = new JSONObject(resultContent);
                        int code1 = initObject.optInt("code");
                        int data = initObject.optInt("data");
                        if (code1 == 0 && data == 1) {
                            AdLog.d(true,"激励视频奖励上报成功：" + resultContent);
                        } else {
                            AdLog.d(true,"激励视频奖励上报失败Code200：" + resultContent);
                        }
                    } else {
                        AdLog.logError("激励视频奖励上报失败Code！200：");
                    }

                } catch (Throwable e) {
                    // Any failure, including a JSON parse error on the reply, is printed and
                    // logged and never raised to the caller.
                    e.printStackTrace();
                    AdLog.logError("请求服务器返回的错误信息为：" + e.getMessage());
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
        });

    }


    /**
     * 上报NGA自渲染信息流广告关闭
     *
     * @param httpUrl 上报的请求体
     */
    public static void reportNgaClose(final String httpUrl) {
        // httpUrl is written as the request body, and the address is the fixed ngaCloseUrl from
        // AdConfig. Results are only logged.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                HttpURLConnection connection = null;
                try {
                    connection = ConnectionFactory.getInstance()
                            .createConnection(AdConfig.getInstance().ngaCloseUrl, "" + httpUrl.getBytes("UTF-8").length);
                    outputStream = connection.getOutputStream();
                    writeStream(connection.getOutputStream(), httpUrl);
                    int code = connection.getResponseCode();
                    String result = "";
                    if (code == 200 || code == 201) {
                        inputStream = connection.getInputStream();
                        String resultContent = readStream(inputStream);
                        // A malformed success body is printed and dropped without affecting the
                        // outer flow.
                        try {
                            JSONObject initObject = new JSONObject(resultContent);
                            int code1 = initObject.optInt("code");
                            String message = initObject.optString("message");
                            if (code1 == 0) {
                                AdLog.d("NGA 自渲染信息流广告关闭上报成功 message：" + message);
                            } else {
                                AdLog.d("NGA 自渲染信息流广告关闭上报失败 message：" + message);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // For codes of 400 and up, the server text is read from
                            // getErrorStream, because getInputStream throws for such codes. Other
                            // non-2xx codes, such as 3xx, still read the input stream.
                            if (code >= 400) {
                                inputStream = connection.getErrorStream();
                            } else {
                                inputStream = connection.getInputStream();
                            }
                            result = readStream(inputStream);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // result stays empty if reading the error body failed.
                        AdLog.d("NGA 自渲染信息流广告关闭上报失败 Code：" + code + " result:" + result);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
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
        });
    }


    /**
     * 发送请求并通过回调返回结果
     */
    public static void sendCallbackRequest(final String httpUrl, final String body, final String action, final DnHttpServerCallBack callBack, final Object[] object, final String prefix) {
        // All work happens in RequestTask on the shared executor. The args, prefix and action are
        // handed over unchanged for use in the callback.
        TaskExecutor.getInstance().execute(new RequestTask(prefix, action, httpUrl, body, object, callBack));

    }

    /**
     * 发送服务器请求（同 sendServerRequest）
     */
    public static void request(final String httpUrl, final String action, final String path, final DnServerNewCallBack callBack) {
        // Pure alias with the same arguments and the same threading.
        sendServerRequest(httpUrl, action, path, callBack);
    }

    /**
     * 发送服务器请求
     */
    public static void sendServerRequest(final String httpUrl, final String action, final String path, final DnServerNewCallBack callBack) {
        // The action string is what gets written as the request body.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                HttpURLConnection connection = null;
                // responseCode starts at 200 and result at 0. So an exception thrown before a
                // response is read reports 200 with result 0 to onError.
                String responseData = "";
                int responseCode = 200;
                int result = 0;
                try {
                    connection = ConnectionFactory.getInstance()
                            .createConnection(httpUrl, action.getBytes("UTF-8").length + "");
                    outputStream = connection.getOutputStream();
                    writeStream(connection.getOutputStream(), action);

                    responseCode = connection.getResponseCode();//调用getResponseCode时请求才真正发送到服务器
                    final int responseCodes = responseCode;
                    if (responseCode == 200 || responseCode == 201) {
                        inputStream = connection.getInputStream();
                        responseData = readStream(inputStream);
                        final String responseDataContent = responseData;
                        try {
                            // The AdCacheStore.unwrap call only feeds this log line; responseData
                            // itself is passed on as read.
                            AdLog.d(true,"Server Yq 请求服务器返回的Code为：" + responseCode + "  Content为:" + ParamsFormatter.format(AdCacheStore.unwrap(responseData)));
                            JSONObject object = new JSONObject(responseData);
                            // optInt returns 0 when result is absent. If the body is not JSON, the
                            // exception is printed and result stays 0.
                            result = object.optInt("result");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        // Only result 1 counts as success. For example, result 0 or a non-JSON
                        // body goes to onError with the raw body, the result and the HTTP code.
                        if (result == 1) {
                            AdConfig.getInstance().mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess(responseDataContent);
                                }
                            });
                        } else {
                            final int results = result;
                            AdConfig.getInstance().mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onError(responseDataContent, results, responseCodes);
                                }
                            });
                        }
                    } else {
                        // The error body is only logged. The callback gets a fixed message, result
                        // 0 and the HTTP code.
                        try {
                            //还需要获取错误流中的数据，得到服务器返回的报错信息
                            if (responseCode >= 400) {
                                inputStream = connection.getErrorStream();//注意这里调用的是getErrorStream
                            } else {
                                inputStream = connection.getInputStream();
                            }
                            String readStream = readStream(inputStream);
                            AdLog.d("SDK服务器返回数据失败：" + readStream);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        final int results = result;
                        AdConfig.getInstance().mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onError("服务器响应码不等于200！", results, responseCodes);
                            }
                        });
                    }
                } catch (Throwable e) {
                    // An exception, such as a timeout, posts onError with the last known result
                    // and response code.
                    AdLog.d(true,"Request Exception：" + SessionIdProvider.stackTraceOf(e));
                    final int results = result;
                    final int responseCodes = responseCode;
                    AdConfig.getInstance().mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError("SDK服务器相应超时!", results, responseCodes);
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
        });
    }

    /**
     * 将输入流读出为字符串
     *
     * @param inputStream 输入流
     */
    public static String readStream(InputStream inputStream) {
        // Returns an empty string if anything fails, including a null stream, which makes the
        // InputStreamReader constructor throw. Any content read before a failure is dropped,
        // because resultContent is only set after the loop ends.
        String resultContent = "";
        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuilder content = new StringBuilder();
            String line = "";
            // readLine strips line breaks, so a body made of the two lines a and b comes back as
            // ab.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            resultContent = content.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Leading and trailing whitespace is trimmed from the joined text.
        return resultContent.trim();
    }

    /**
     * Writes httpData as UTF-8, then flushes and closes the writer, which also closes the given
     * stream. A null httpData is written as the text null because of the string concatenation.
     */
    public static void writeStream(OutputStream outputStream, String httpData) {
        OutputStreamWriter writeBack = null;
        try {
            writeBack = new OutputStreamWriter(outputStream, "UTF-8");
            writeBack.write(httpData + "");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (writeBack != null) {
                try {
                    writeBack.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    writeBack.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
