/*
 * Holds one screenshot slot of a task, and it can travel through a Parcel. ScreenshotTaskBean uses
 * isGuide to leave guide slots out of the count of required screenshots.
 */
package com.tordator.duck.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ff.common.CommonUtil;

public class UploadScreenshotBean implements Parcelable {
    public String id;
    public String sample;
    public String uploaded;
    public String upload_introduce;
    public String upload_introduce2;
    public String picture_introduce;
    public String copyContent;

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one order
     * without the other shifts every later field.
     */
    protected UploadScreenshotBean(Parcel in) {
        id = in.readString();
        sample = in.readString();
        uploaded = in.readString();
        upload_introduce = in.readString();
        picture_introduce = in.readString();
    }

    /**
     * A slot with a non-empty picture_introduce counts as a guide.
     */
    public boolean isGuide() {
        return !CommonUtil.isEmpty(picture_introduce);
    }

    public static final Creator<UploadScreenshotBean> CREATOR = new Creator<UploadScreenshotBean>() {
        @Override
        public UploadScreenshotBean createFromParcel(Parcel in) {
            return new UploadScreenshotBean(in);
        }

        @Override
        public UploadScreenshotBean[] newArray(int size) {
            return new UploadScreenshotBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five fields, so after a round trip through a Parcel, upload_introduce2 and
     * copyContent come back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sample);
        dest.writeString(uploaded);
        dest.writeString(upload_introduce);
        dest.writeString(picture_introduce);
    }
}
