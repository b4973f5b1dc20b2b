/*
 * The Parcelable factory behind PermissionResult.CREATOR. It rebuilds results through the
 * protected Parcel constructor, which it can reach because both share a package.
 */
package com.yj.mcsdk.permission;

import android.os.Parcel;
import android.os.Parcelable;

final class PermissionResultCreator implements Parcelable.Creator<PermissionResult> {

  @Override
  public PermissionResult createFromParcel(Parcel parcel) {
    return new PermissionResult(parcel);
  }

  @Override
  public PermissionResult[] newArray(int i) {
    return new PermissionResult[i];
  }
}
