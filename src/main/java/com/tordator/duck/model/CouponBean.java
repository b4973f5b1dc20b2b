/*
 * Coupon record made Parcelable so it can travel in an Intent or Bundle; the Parcel constructor
 * reads the fields in the same order that writeToParcel writes them.
 */
package com.tordator.duck.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponBean implements Parcelable {
	public boolean used;

	public String id, amount, desc;

	protected CouponBean(Parcel in) {
		id = in.readString();
		amount = in.readString();
		desc = in.readString();
		// The boolean travels as one byte, 1 for true and 0 for false.
		used = in.readByte() != 0;
	}

	public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
		@Override
		public CouponBean createFromParcel(Parcel in) {
			return new CouponBean(in);
		}

		@Override
		public CouponBean[] newArray(int size) {
			return new CouponBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(amount);
		dest.writeString(desc);
		dest.writeByte((byte) (used ? 1 : 0));
	}
}
