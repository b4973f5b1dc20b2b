/*
 * ListView adapter for the user's own tasks, showing the name, date, received and total reward,
 * icon and a sub-task area. Each row's holder is created once, stored as the row view's tag and
 * read back when the view is recycled, then bound to the bean at that position. Tapping the
 * total-reward region opens a reward dialog built from the bean's total and its sign-in timeline.
 */
package com.tordator.duck.mini_program;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.utils.RewardDialogHelper;

import java.util.List;

public class MyTaskListAdapter extends BaseAdapter {
	List<MiniProgramItemBean> items;

	public MyTaskListAdapter() {
	}

	/**
	 * Takes a raw List, which must hold MiniProgramItemBean elements; they are cast where getItem
	 * returns them.
	 */
	public void setData(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public MiniProgramItemBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyTaskViewHolder holder = null;
		// A new row is inflated without a parent and gets a fresh holder; a recycled row reuses
		// the holder that bindViews stored as its tag.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.mini_program_my_task_list_item_lay, null);
			holder = new MyTaskViewHolder();
			holder.bindViews(convertView);
		} else {
			holder = (MyTaskViewHolder) convertView.getTag();
		}
		MiniProgramItemBean item = getItem(position);
		holder.bind(item);
		return convertView;
	}

	public static class MyTaskViewHolder implements View.OnClickListener {

		MiniProgramItemBean item;
		TextView nameView;
		ImageView iconView;
		TextView cpdateView;
		TextView receivedRewardView;
		TextView totalRewardView;
		View subTaskLayout;

		public MyTaskViewHolder() {
		}

		public void bindViews(View view) {
			iconView = (ImageView) view.findViewById(R.id.icon_iv);
			nameView = (TextView) view.findViewById(R.id.name_tv);
			cpdateView = (TextView) view.findViewById(R.id.cpdate_tv);
			totalRewardView = (TextView) view.findViewById(R.id.tv_total_reward);
			receivedRewardView = (TextView) view.findViewById(R.id.tv_received_reward);
			subTaskLayout = view.findViewById(R.id.layout_sub_task);

			// Both regions use this holder as their listener, and onClick tells them apart by view
			// id.
			view.findViewById(R.id.layout_total_reward_click_region).setOnClickListener(this);
			view.findViewById(R.id.layout_main).setOnClickListener(this);

			view.setTag(this);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_total_reward_click_region) {
				// Without sign-in stages the tap does nothing, which matches the hidden sub-task
				// area.
				if (item.haveSignTask()) {
					RewardDialogHelper.showRewardsDialog(v.getContext(), item.total_reward, item.timeline);
				}
			}
		}

		public void bind(MiniProgramItemBean item) {
			// Kept for the click handler, which reads the bean bound last.
			this.item = item;
			nameView.setText(item.name);
			cpdateView.setText(item.cpdate);
			receivedRewardView.setText(item.receivedReward);
			totalRewardView.setText(item.total_reward);

			ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(item.app_logo),
					iconView,
					ImageLoader.PREVIEWPICSIZE,
					ImageLoader.PREVIEWPICSIZE,
					false);

			// The sub-task area shows only when the timeline has entries.
			if (item.haveSignTask()) {
				subTaskLayout.setVisibility(View.VISIBLE);
			} else {
				subTaskLayout.setVisibility(View.GONE);
			}

		}
	}
}
