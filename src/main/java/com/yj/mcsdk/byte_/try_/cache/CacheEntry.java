/*
 * Serializable holder for one cache record: an int code, a ByteValue, a raw byte array, a
 * timestamp, and the key it was stored under. FileCache saves and restores the first four fields
 * and never reads or writes the key.
 */
package com.yj.mcsdk.byte_.try_.cache;

import com.yj.mcsdk.core.ByteValue;

import java.io.Serializable;

public class CacheEntry implements Serializable{
    private long timestamp;
    private ByteValue value;
    /**
     * Held by reference: setData stores the caller's array and getData returns that same array, so
     * both sides share it.
     */
    private byte[] data;
    private int code;

    private String mKey;

    public long getTimestamp() {
        return timestamp;
    }

    public ByteValue getValue() {
        return value;
    }

    public byte[] getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getKey() {
        return mKey;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(ByteValue value) {
        this.value = value;
    }


    public void setKey(String key) {
        mKey = key;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
