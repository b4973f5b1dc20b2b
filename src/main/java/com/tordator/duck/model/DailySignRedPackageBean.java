/*
 * Parcelable daily sign reward, holding the user's reward text and a list of other rewarded
 * entries, each made Parcelable through the nested class. Each constructor reads the fields in the
 * same order that its writeToParcel writes them, so a new field has to be added to both in step.
 */
package com.tordator.duck.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DailySignRedPackageBean implements Parcelable {
	public String reward;
	public List<RewardedGuysBean> other_rewarded_guys;

	public static class RewardedGuysBean implements Parcelable {
		public String name, reward;

		protected RewardedGuysBean(Parcel in) {
			name = in.readString();
			reward = in.readString();
		}

		public static final Creator<RewardedGuysBean> CREATOR = new Creator<RewardedGuysBean>() {
			@Override
			public RewardedGuysBean createFromParcel(Parcel in) {
				return new RewardedGuysBean(in);
			}

			@Override
			public RewardedGuysBean[] newArray(int size) {
				return new RewardedGuysBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeString(reward);
		}
	}

	protected DailySignRedPackageBean(Parcel in) {
		reward = in.readString();
		// Pairs with writeTypedList below; a null list is written as a -1 count and read back as
		// null.
		other_rewarded_guys = in.createTypedArrayList(RewardedGuysBean.CREATOR);
	}

	public static final Creator<DailySignRedPackageBean> CREATOR = new Creator<DailySignRedPackageBean>() {
		@Override
		public DailySignRedPackageBean createFromParcel(Parcel in) {
			return new DailySignRedPackageBean(in);
		}

		@Override
		public DailySignRedPackageBean[] newArray(int size) {
			return new DailySignRedPackageBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(reward);
		// Each element is written with RewardedGuysBean.writeToParcel.
		dest.writeTypedList(other_rewarded_guys);
	}
}
