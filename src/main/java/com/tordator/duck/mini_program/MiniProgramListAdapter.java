/*
 * Binds task beans to grid cells, each with a name, reward, tags, icon and a state label that can
 * be a live countdown. For running tasks the countdown view goes into a map shared with the
 * fragment, keyed by task id. The view holder is the countdown listener: it writes each remaining
 * time back into its bean and removes the bean from the list when time runs out. Tapping a cell
 * either shows a toast for a task that has not started yet or runs a grab request on the host
 * executor, whose result is handled on the host handler.
 */
package com.tordator.duck.mini_program;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.support.CountDownListener;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.customerview.CountDownTextView;

import java.util.List;
import java.util.Map;

public class MiniProgramListAdapter extends RecyclerView.Adapter<MiniProgramListAdapter.ItemViewHolder> {

	List<MiniProgramItemBean> items;
	MiniProgramFragment fragment;

	/**
	 * Owned by the fragment: entries are added and removed here, then released and cleared by the
	 * fragment on stop.
	 */
	Map<String, CountDownTextView> countDownMap;
	public MiniProgramListAdapter(MiniProgramFragment f, Map<String, CountDownTextView> countDownMap) {
		fragment = f;
		this.countDownMap = countDownMap;
	}

	public void setData(List<MiniProgramItemBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Throws if items is null; RecyclerView asks only for positions below getItemCount.
	 */
	public MiniProgramItemBean getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.mini_program_list_item_lay, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ItemViewHolder holder, int position) {
		final MiniProgramItemBean item = getItem(position);
		// Stored so the click, tick and finish callbacks act on the bean shown now, not on one
		// from an earlier bind.
		holder.item = item;
		holder.nameView.setText(item.name);
		holder.rewardsView.setText(item.rewards);
		holder.bindTag1(item);
		holder.bindTag2(item);

		// Each bind restarts the countdown from expire_time (the time left, which onTick keeps) with
		// 1 s ticks and maps the task id to this view. The other branches stop the timer and drop
		// the entry, because a recycled view may still be counting for another task.
		if (item.isGoingState()){
			holder.countDownView.setVisibility(View.VISIBLE);
			holder.countDownView.startCountDown(holder.item.expire_time, 1000L, holder);
			registerCountDown(item.task_id, holder.countDownView);
			holder.countDownView.setBackgroundResource(R.drawable.screen_list_ing_bg);
		}else if (item.isComingSoonState()){
			holder.countDownView.setVisibility(View.VISIBLE);
			holder.countDownView.stopTimer();
			unregisterCountDown(item.task_id);
			holder.countDownView.setText("下个整点开始");
			holder.countDownView.setBackgroundResource(R.drawable.screen_list_being_bg);
		}else {
			holder.countDownView.setVisibility(View.GONE);
			holder.countDownView.stopTimer();
			unregisterCountDown(item.task_id);
		}

		ImageLoader ins = ImageLoader.getInstance();
		ins.loadIcon(ImageLoader.getPrefixedUrl(item.app_logo),
				holder.iconView,
				ImageLoader.PREVIEWPICSIZE,
				ImageLoader.PREVIEWPICSIZE,
				false);

	}

	/**
	 * Keyed by task id, so the latest view bound for a task replaces any earlier entry.
	 */
	public void registerCountDown(String taskId, CountDownTextView view)
	{
		countDownMap.put(taskId, view);
	}

	public void unregisterCountDown(String taskId)
	{
		countDownMap.remove(taskId);
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CountDownListener {

		// Enclosing adapter, used by the task grab runnables
		final MiniProgramListAdapter adapter = MiniProgramListAdapter.this;

		MiniProgramItemBean item;
		TextView nameView;
		TextView rewardsView;
		ImageView iconView;

		TextView tag1View;
		TextView tag2View;
		CountDownTextView countDownView;

		public ItemViewHolder(View view) {
			super(view);
			bindViews(view);
		}

		public void bindViews(View view) {
			// The whole cell is clickable, and both the countdown view and the root carry this
			// holder as their tag.
			itemView.setOnClickListener(this);
			iconView = (ImageView) view.findViewById(R.id.icon_iv);
			nameView = (TextView) view.findViewById(R.id.name_tv);
			tag1View = (TextView) view.findViewById(R.id.tv_tag1);
			tag2View = (TextView) view.findViewById(R.id.tv_tag2);
			rewardsView = (TextView) view.findViewById(R.id.tv_rewards);
			countDownView = (CountDownTextView) view.findViewById(R.id.expire_time_tv);
			countDownView.setTag(this);

			view.setTag(this);
		}

		@Override
		public void onClick(View v) {
			// Coming-soon tasks can't be grabbed; every other state, running or not, starts a
			// grab.
			if (item.isComingSoonState()) {
				ToastUtils.showLong("该任务下个整点开始");
			} else {
				// Cleared before the request, so a refused or failed grab leaves no id for the
				// next refresh; a 200 result sets it again.
				fragment.pendingTaskId = null;
				// The grab runs off the main thread, and TaskGrabRunnable posts its outcome back
				// through the host handler.
				HostHolder.getHost().getExecutor().execute(new TaskGrabRunnable(this, v));
			}
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the bean is dropped and the whole list redraws.
			removeItem(item);
		}

		@Override
		public void onTick(int time) {
			// Kept in the bean, so a rebind restarts the countdown from the time left.
			item.expire_time = time;
			countDownView.setText("进行中 " + CommonUtil.formatCountdown(time));
		}

		public void bindTag2(MiniProgramItemBean item) {
			if (item.haveTag2()){
				tag2View.setVisibility(View.VISIBLE);
				tag2View.setText(item.tag2);
			}else {
				tag2View.setVisibility(View.GONE);
			}
		}

		public void bindTag1(MiniProgramItemBean item) {
			tag1View.setVisibility(View.VISIBLE);
			// A sign-in task for today takes priority over a task that only has sign-in stages;
			// with neither, the tag is hidden.
			if (item.isSignTaskToday) {
				tag1View.setText("签到任务");
				tag1View.setTextColor(Color.parseColor("#ffffff"));
				tag1View.setBackgroundResource(R.drawable.public_label_two_solid_red);
			} else if (item.haveSignTask()) {
				tag1View.setText("签到奖励");
				tag1View.setTextColor(Color.parseColor("#FFC000"));
				tag1View.setBackgroundResource(R.drawable.public_btn_round_empty_blue);
			} else {
				tag1View.setVisibility(View.GONE);
			}
		}

	}

	public void removeItem(MiniProgramItemBean item) {
		// The bean does not override equals, so only that exact object is removed; a bean not in
		// the list leaves it unchanged but still causes a full redraw.
		items.remove(item);
		notifyDataSetChanged();
	}

}
