/*
 * Holds one server reply: parse turns a raw body, either plain JSON or text decrypted with
 * AesCipher, into code, message and data fields, and on success uses Gson to turn the data string
 * into a typed result.
 */
package com.ff.common.http;

import com.ff.common.DebugLogger;
import com.ff.common.crypto.AesCipher;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse<T> {
    String code;
    String msg = "";
    String data, data2, data3;
    String json;
    T result;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }

    @Override
    public String toString() {
        return json;
    }

    /**
     * Throws JSONException only when the body is not valid JSON either before or after decryption;
     * missing keys become empty strings because optString is used.
     */
    public void parse(String jsonStr, Class<T> tClass) throws org.json.JSONException {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException ignored) {
            // Not plain JSON: the body is encrypted
            jsonStr = AesCipher.decrypt(jsonStr);
            jsonObject = new JSONObject(jsonStr);
        }

        // Keeps the decrypted text, so toString returns readable JSON rather than the encrypted
        // body.
        json = jsonStr;
        setCode(jsonObject.optString("code"));
        setMsg(jsonObject.optString("msg"));
        setData(jsonObject.optString("data"));
        setData2(jsonObject.optString("data2"));
        setData3(jsonObject.optString("data3"));

        if (isSuccess())
            try {
                result = new Gson().fromJson(getData(), tClass);
            } catch (Exception e) {
                // Clearing the code makes isSuccess false afterwards, so a data string Gson cannot
                // convert reads as a failure rather than as a success with a null result.
                setCode("");
                DebugLogger.logError(e);
            }
    }

    public void setData(String data) {
        this.data = data;
    }

    public T getResult() {
        return result;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public boolean isTokenExpired() {
        return "444".equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }
}
