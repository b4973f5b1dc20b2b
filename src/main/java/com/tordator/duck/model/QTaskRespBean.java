/*
 * Carries a task response's stage code, pending reward string and list of stages, and moves them
 * between Android components as a Parcelable.
 */
package com.tordator.duck.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ff.common.model.Stage;

import java.util.List;

public class QTaskRespBean implements Parcelable {

	public static final int R = 0;
	public static final int E = 1;
	public static final int RR = 2;
	public static final int RE = 3;
	public int stage;
	//待入账金币（所有已领取并未提现的金币，包含今日金币和历史金币）
	public String pending_reward;
	public List<Stage> stages;

	public QTaskRespBean() {
	}

	public QTaskRespBean(int stage, String pending_reward, List<Stage> stages) {
		this.stage = stage;
		this.pending_reward = pending_reward;
		this.stages = stages;
	}

	/**
	 * Reads an int, then a string, then a list, in the same order writeToParcel writes them. The
	 * list is rebuilt with Stage's class loader so its elements can be restored.
	 */
	public static final Creator<QTaskRespBean> CREATOR = new Creator<QTaskRespBean>() {
		@Override
		public QTaskRespBean createFromParcel(Parcel in) {
			QTaskRespBean mQTaskRespBean = new QTaskRespBean();
			mQTaskRespBean.stage = in.readInt();
			mQTaskRespBean.pending_reward = in.readString();
			mQTaskRespBean.stages = in.readArrayList(Stage.class.getClassLoader());
			return mQTaskRespBean;
		}

		@Override
		public QTaskRespBean[] newArray(int size) {
			return new QTaskRespBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(stage);
		dest.writeString(pending_reward);
		dest.writeList(stages);
	}
}
