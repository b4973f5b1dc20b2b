/*
 * Server task data for lock-screen and share tasks, with tests over its type, share_mode and
 * share_type strings. It goes into a Parcel as one Gson JSON string, so every non-transient field
 * crosses without a hand-written field order. The reported and counted flags are plain state on
 * the object.
 */
package com.ff.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** A lock-screen / share task item as the server sends it. */
public class TaskItem implements Parcelable {
    public String id;
    public String taskId;
    public String name;
    public String title;
    public String type;
    public String packageName;
    public String extra;
    public String image_thumb;
    public String share_img_url;
    public String share_type;
    public String share_mode;
    public String price_show;
    public String vurl;
    public int rewards_enable;
    public boolean reported;
    public boolean counted;

    public static final Creator<TaskItem> CREATOR = new Creator<TaskItem>() {
        @Override
        public TaskItem createFromParcel(Parcel in) {
            // Rebuilds the item with Gson from the single string that writeToParcel wrote.
            return new Gson().fromJson(in.readString(), TaskItem.class);
        }

        @Override
        public TaskItem[] newArray(int size) {
            return new TaskItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field travels automatically, as long as Gson can serialize it.
        dest.writeString(new Gson().toJson(this));
    }

    public boolean isFree() {
        // Each type test compares with equals on a literal, so a null type gives false.
        return "free".equals(type);
    }

    public boolean isRewardsEnable() {
        return rewards_enable == 1;
    }

    public boolean isInviteActivity() {
        return "invite".equals(type);
    }

    public boolean isScreenshotTask() {
        return "screenshot_task".equals(type);
    }

    public boolean isScreenshotGameTask() {
        return "screenshot_game_task".equals(type);
    }

    public boolean isScreenshotCplTask() {
        return "screenshot_cpl_task".equals(type);
    }

    public boolean isShareImage() {
        // Watermark sharing also counts as image sharing.
        return "image".equals(share_mode) || isShareWaterMarkImage();
    }

    public boolean isShareWaterMarkImage() {
        return "watermark".equals(share_mode);
    }

    public boolean isShareLink() {
        return "link".equals(share_mode);
    }

    /** share_type is the numeric share target: 1 WeChat timeline, 2 WeChat friend, 3 Qzone, 4 QQ. */
    boolean shareTo(String target) {
        // Callers pass literal targets, so a null share_type just gives false.
        return target.equals(share_type);
    }

    public boolean isShareToWXFriend() {
        return shareTo("2");
    }

    public boolean isShareToWXTimeline() {
        return shareTo("1");
    }

    public boolean isShareToQQ() {
        return shareTo("4");
    }

    public boolean isShareToQzone() {
        return shareTo("3");
    }

    public void markReported() {
        // Only sets the flag on this object; nothing here sends or saves it.
        reported = true;
    }

    public boolean isCounted() {
        return counted;
    }
}
