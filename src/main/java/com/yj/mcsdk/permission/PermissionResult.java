/*
 * An immutable record of one permission's outcome, created by the request classes with its
 * position among the requested permissions. It is Parcelable so it can travel in a Bundle or
 * Intent. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * and each boolean is stored as one byte.
 */
package com.yj.mcsdk.permission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 权限申请结果封装类
 */
public class PermissionResult implements Parcelable {
  public final String name;
  /**
   * In interceptor mode, the index of the permission just asked; in callback mode, its position in
   * the system's result arrays.
   */
  public final int index;
  /**
   * The number of permissions in the whole request. It is package-private and left out of
   * toString.
   */
  final int total;
  public final boolean granted;
  /**
   * Taken from canRequest: true when the permission is granted, when the system would show a
   * rationale, or below M.
   */
  public final boolean shouldShowRationale;

  PermissionResult(String name, int index, int total,
                          boolean granted, boolean shouldShowRationale) {
    this.name = name;
    this.index = index;
    this.total = total;
    this.granted = granted;
    this.shouldShowRationale = shouldShowRationale;
  }

  @Override
  public String toString() {
    return "Permission{" +
      "name='" + name + '\'' +
      ", granted=" + granted +
      ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
      '}';
  }

  public static final Parcelable.Creator<PermissionResult> CREATOR = new PermissionResultCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This write order must match the reads in the Parcel constructor.
    dest.writeString(this.name);
    dest.writeInt(this.index);
    dest.writeInt(this.total);
    dest.writeByte((byte) (this.granted ? 1 : 0));
    dest.writeByte((byte) (this.shouldShowRationale ? 1 : 0));
  }

  protected PermissionResult(Parcel in) {
    this.name = in.readString();
    this.index = in.readInt();
    this.total = in.readInt();
    this.granted = in.readByte() != 0;
    this.shouldShowRationale = in.readByte() != 0;
  }
}
