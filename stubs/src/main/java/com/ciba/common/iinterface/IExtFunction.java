// Stand-in for the ciba common/http SDK (not served on Maven Central): the helper functions (hashes, dates, storage, uploads) the SDK offers its users.
package com.ciba.common.iinterface;

import android.view.MotionEvent;

import com.ciba.common.model.COperationData;
import com.ciba.http.listener.HttpListener;

import java.io.File;
import java.util.Map;

public interface IExtFunction {
    void uploadOpertionData(String operation, String params);

    void uploadOpertionData(COperationData operationData);

    void post(String url, Map params, HttpListener listener);

    void postJson(String action, long order, String url, Map params, boolean comp, HttpListener listener);

    String getUid();

    String getOAID();

    String getVAID();

    String getCommonVersion();

    String getFileMd5(File file);

    void getMachineId(OnGetMachineCallback callback);

    long getMachineId();

    void motionEventRecord(String id, MotionEvent event);

    void motionOnDestroy();

    long dateFormat(String date);

    String dateFormat(long time);

    String file2Base64(File file);

    void innerLog(String log);

    void postUid();

    IADData getADData();

    String getMD5(String input);

    String md5(String input);

    Object getSp(String key, Class clazz);

    void putSp(String key, Object value);
}
