/*
 * Builds the shared request parameter map. Each new instance is filled with login credentials, if
 * a user is logged in, plus device, build, channel, version and screen details. toString
 * serializes the map with Gson and encrypts the result for sending.
 */
package com.ff.common.http;

import android.os.Build;

import com.ff.common.CommonUtil;
import com.ff.common.DeviceInfo;
import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;
import com.ff.common.crypto.AesCipher;
import com.ff.common.model.UserInfo;
import com.ff.common.support.DeviceIdHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class HttpParamBean extends HashMap<String, Object> {
    public HttpParamBean() {
        super();
        // user_id and token are added only after login, so anonymous requests leave out both keys.
        if (UserInfo.isLogined()) {
            put("user_id", UserInfo.getUserId());
            put("token", UserInfo.getUserInfo().getToken());
        }

        put("SDK_INT", Build.VERSION.SDK_INT);
        String androidId = DeviceIdHelper.getAndroidId();
        // DeviceIdHelper's value wins; DeviceInfo is asked only when it returns null, not when it
        // returns an empty string.
        if (androidId == null)
            androidId = DeviceInfo.getAndroidId();
        put("android_id", androidId);
        put("imei", DeviceInfo.getImei());
        put("oaid", HostHolder.getHost().getOaid());
        put("whole_imei", DeviceInfo.getDeviceIds());
        put("number", DeviceInfo.getNumber());
        put("mac", DeviceInfo.getMacAddress());
        put("channel", CommonUtil.getChannel());
        put("", CommonUtil.getClientParam());
        put("client_ver", CommonUtil.getClientVersion());
        put("versionName", HostHolder.getHost().getVersionName());
        put("ssid", DeviceInfo.getSsid());
        put("brand", Build.BRAND);
        put("model", DeviceInfo.getModel());
        put("screen", ScreenMetrics.getInstance().getRealWidthPixels() + "" + ScreenMetrics.getInstance().getRealHeightPixels());
    }

    // Serialized parameters are sent encrypted
    @Override
    public String toString() {
        return AesCipher.encrypt(new Gson().toJson(this));
    }
}
