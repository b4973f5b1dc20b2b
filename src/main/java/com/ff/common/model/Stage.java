/*
 * Describes one stage of a staged task. It travels either by Java serialization or by an Android
 * Parcel, written and read field by field. haveLevelMultiple tells whether the stage carries a
 * real level bonus.
 */
package com.ff.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One stage of a staged task: its title, what to do and the level multiplier. */
public class Stage implements Serializable, Parcelable {
    public String title;
    public String sub_title;
    public String operation_request;
    public int multipliedLevel;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other puts values in the wrong fields.
     */
    public static final Creator<Stage> CREATOR = new Creator<Stage>() {
        @Override
        public Stage createFromParcel(Parcel in) {
            Stage stage = new Stage();
            stage.title = in.readString();
            stage.sub_title = in.readString();
            stage.operation_request = in.readString();
            stage.multipliedLevel = in.readInt();
            return stage;
        }

        @Override
        public Stage[] newArray(int size) {
            return new Stage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(sub_title);
        dest.writeString(operation_request);
        dest.writeInt(multipliedLevel);
    }

    public boolean haveLevelMultiple() {
        // A multiplier of 0 or 1 means no bonus; e.g. 2 gives true.
        return multipliedLevel > 1;
    }
}
