/*
 * Gives out a DeviceInfo that is built once in the constructor, and forwards date formatting, md5,
 * machine id and key-value storage to the IExtFunction that CommonClient returns. FunctionProvider
 * creates the one shared instance. Each forwarding method looks up
 * CommonClient.getInstance().getExtFunction() at call time rather than keeping it. So when it
 * runs, CommonClient must already hold a non-null extension function, or the call fails.
 */
package zalverio.library.info;

import android.view.MotionEvent;

import com.ciba.common.CommonClient;
import com.ciba.common.iinterface.IADData;
import com.ciba.common.iinterface.IExtFunction;
import com.ciba.common.iinterface.OnGetMachineCallback;
import com.ciba.common.model.COperationData;
import com.ciba.http.listener.HttpListener;

import java.io.File;
import java.util.Map;

/**
 * Local IExtFunction. Upload, post and motion hooks do nothing, and the id and file getters return
 * "". The md5, machine id, storage and date calls are forwarded to the IExtFunction that
 * CommonClient provides.
 */
public class DefaultExtFunction implements IExtFunction {

    /**
     * Set only in the constructor and never reassigned, so getADData hands back the same
     * DeviceInfo, with its cached values, on every call.
     */
    private IADData adData;


    public DefaultExtFunction() {
        adData = new DeviceInfo();
    }


    @Override
    public void uploadOpertionData(String operation, String params) {

    }

    @Override
    public void uploadOpertionData(COperationData operationData) {

    }

    @Override
    public void post(String url, Map parmas, HttpListener listener) {

    }

    @Override
    public void postJson(String action, long order, String url, Map params, boolean comp, HttpListener listener) {

    }

    @Override
    public String getUid() {
        return "";
    }

    @Override
    public String getOAID() {
        return "";
    }

    @Override
    public String getVAID() {
        return "";
    }

    @Override
    public String getCommonVersion() {
        return "";
    }

    @Override
    public String getFileMd5(File file) {
        return "";
    }

    /**
     * The callback is never invoked here; the no-argument getMachineId overload below is the one
     * that returns a value, through CommonClient.
     */
    @Override
    public void getMachineId(OnGetMachineCallback callback) {
    }

    @Override
    public void motionEventRecord(String id, MotionEvent event) {

    }

    /**
     * Parses a date string to a long through CommonClient; the long-argument overload further down
     * goes the other way, long to string.
     */
    @Override
    public long dateFormat(String parser) {
        return CommonClient.getInstance().getExtFunction().dateFormat(parser);
    }

    @Override
    public String file2Base64(File file) {
        return "";
    }

    @Override
    public void motionOnDestroy() {

    }

    @Override
    public void innerLog(String log) {

    }

    @Override
    public void postUid() {

    }

    @Override
    public String dateFormat(long time) {
        return CommonClient.getInstance().getExtFunction().dateFormat(time);
    }

    @Override
    public IADData getADData() {
        // Both branches yield the field's value, which is the DeviceInfo made in the constructor.
        if (adData != null) {
            return adData;
        }
        return null;
    }

    @Override
    public String getMD5(String input) {
        return CommonClient.getInstance().getExtFunction().getMD5(input);
    }

    @Override
    public long getMachineId() {
        return CommonClient.getInstance().getExtFunction().getMachineId();
    }

    @Override
    public Object getSp(String key, Class clazz) {
        return CommonClient.getInstance().getExtFunction().getSp(key, clazz);
    }

    @Override
    public String md5(String input) {
        return CommonClient.getInstance().getExtFunction().md5(input);
    }

    @Override
    public void putSp(String key, Object value) {
        CommonClient.getInstance().getExtFunction().putSp(key, value);
    }

}
