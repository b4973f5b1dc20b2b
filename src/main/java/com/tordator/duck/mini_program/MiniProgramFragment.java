/*
 * Shows the mini program task grid and reacts to the state of a task the user has taken. On each
 * resume it registers with MiniProgramManager under its class name and calls load with
 * pendingTaskId. Results come back through the MiniProgramView callbacks, which switch between the
 * loading, network-error and success layouts and pass the list to the adapter. pendingTaskId is
 * set after a successful grab and cleared when a task ends in success or expiry, or when the fail
 * dialog is closed. Countdown views are collected in a static map shared with the adapter, and all
 * of them are released on stop.
 */
package com.tordator.duck.mini_program;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.model.Stage;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.customerview.AdDialogs;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.task.BaseTaskFragment;
import com.tordator.duck.view.MiniProgramView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiniProgramFragment extends BaseTaskFragment implements MiniProgramView, View.OnClickListener {

	/**
	 * Static, so every instance of this fragment shares it; it maps a task id to the view counting
	 * down for that task and is emptied in onStop.
	 */
	public static Map<String, CountDownTextView> countDownViews=new HashMap<>();

	View loadingView;
	RelativeLayout netErrLayout;
	LinearLayout successLayout;
	Button failButton;
	View emptyView;
	RecyclerView recyclerView;

	/**
	 * Created along with the fragment, so it outlives onCreateView; bindViews attaches it to each
	 * new RecyclerView.
	 */
	MiniProgramListAdapter adapter = new MiniProgramListAdapter(this, countDownViews);

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fail_btn) {
			refresh();
		}
	}
	@Override
	public void showNetError() {
		loadingView.setVisibility(View.GONE);
		netErrLayout.setVisibility(View.VISIBLE);
		successLayout.setVisibility(View.GONE);
	}

	@Override
	public void showSuccess() {
		loadingView.setVisibility(View.GONE);
		netErrLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showMiniProgram(MiniProgramModelBean model) {
		// The adapter accepts a null list, and getItemCount then reports 0.
		adapter.setData(model.list);

		if (model.list == null || model.list.isEmpty()){
			emptyView.setVisibility(View.VISIBLE);
		}else {
			emptyView.setVisibility(View.GONE);
		}

		// Only the fail state keeps pendingTaskId, so the next load still sends this task's id;
		// success and expiry clear it before their dialogs. A state value matching none of the
		// three shows nothing.
		if (model.haveProcessingTask()){
			MiniProgramTaskStateBean state = model.taskStateBean;
			if (state.isSuccessState()){
				pendingTaskId = null;
				showSuccessDialog(state);
			}
			else if (state.isFailState()){
				showFailDialog(state);
			}
			else if (state.isExpireState()){
				pendingTaskId = null;
				showExpiredDialog(state);
			}
		}
	}

	@Override
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		netErrLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
	}

	public static MiniProgramFragment newInstance() {
		return new MiniProgramFragment();
	}

	@Override
	public void refresh() {
		active = false;
		// The manager gets the pending id, which is null unless a grab succeeded and no outcome
		// has cleared it yet.
		MiniProgramManager.getInstance().load(pendingTaskId);
	}

	public String pendingTaskId;

	String tag = MiniProgramFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mini_program_fragment, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering before refresh puts the fragment in the manager's map before load starts;
		// onStop removes it again.
		MiniProgramManager.getInstance().register(tag, this);
		refresh();
	}

	@Override
	public void onStop() {
		super.onStop();
		MiniProgramManager.getInstance().unregister(tag);
		// Timers for every task in the shared map are released, including views registered by
		// other instances, and then the map is emptied; onBindViewHolder registers views again
		// when rows bind.
		for (Map.Entry<String, CountDownTextView> item : countDownViews.entrySet())
		{
			item.getValue().release();
		}
		countDownViews.clear();
	}

	public void bindViews(View root) {
		loadingView = root.findViewById(R.id.loading_progressBar);
		netErrLayout = (RelativeLayout) root.findViewById(R.id.net_err_lay);
		successLayout = (LinearLayout) root.findViewById(R.id.success_lay);
		failButton = (Button) root.findViewById(R.id.fail_btn);
		// Retry button; its click reaches refresh through onClick.
		failButton.setOnClickListener(this);

		emptyView = root.findViewById(R.id.empty_view);

		recyclerView = (RecyclerView) root.findViewById(R.id.rv);
		// Two columns per row.
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
		recyclerView.setAdapter(adapter);
	}

	public void showFailDialog(MiniProgramTaskStateBean taskState) {
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		// show() comes before setContentView because AlertDialog installs its own layout when it
		// is first shown, and that would replace content set earlier.
		dlg.show();
		View view = View.inflate(getActivity(), R.layout.dialog_mini_program_fail, null);
		ImageView iconView = (ImageView) view.findViewById(R.id.iv);
		TextView nameView = (TextView) view.findViewById(R.id.tv_name);
		TextView tipsView = (TextView) view.findViewById(R.id.tv_tips);
		TextView confirmView = (TextView) view.findViewById(R.id.btn_confirm);
		View closeView = view.findViewById(R.id.btn_close);

		nameView.setText(taskState.name);
		tipsView.setText(taskState.tips);

		ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(taskState.app_logo), iconView, ImageLoader.FULL_HEIGHT, ImageLoader.FULLWIDTH, false);

		confirmView.setText("继续试玩");
		// Continue relaunches the mini program from the task state and leaves pendingTaskId set,
		// so the next resume loads this task again.
		confirmView.setOnClickListener(new WxLaunchClickListener(this, taskState, dlg));

		closeView.setOnClickListener(new FailDialogCloseListener(this, dlg));

		dlg.setContentView(view);
	}

	/**
	 * Reuses the fail layout, hides its close button and fills the reward text with an expired
	 * notice, so confirm is the only way to close the dialog.
	 */
	public void showExpiredDialog(MiniProgramTaskStateBean taskState) {
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		View view = View.inflate(getActivity(), R.layout.dialog_mini_program_fail, null);
		ImageView iconView = (ImageView) view.findViewById(R.id.iv);
		TextView nameView = (TextView) view.findViewById(R.id.tv_name);
		TextView rewardsView = (TextView) view.findViewById(R.id.tv_reward);
		TextView tipsView = (TextView) view.findViewById(R.id.tv_tips);
		TextView confirmView = (TextView) view.findViewById(R.id.btn_confirm);
		View closeView = view.findViewById(R.id.btn_close);

		closeView.setVisibility(View.GONE);

		nameView.setText(taskState.name);
		rewardsView.setText("任务已过期");
		tipsView.setText(taskState.tips);

		ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(taskState.app_logo), iconView, ImageLoader.FULL_HEIGHT, ImageLoader.FULLWIDTH, false);

		confirmView.setOnClickListener(new ExpiredDialogCloseListener(this, dlg));

		dlg.setContentView(view);
	}

	public void showSuccessDialog(MiniProgramTaskStateBean taskState) {

		// The sign-in timeline is passed only when it has entries; a null or empty list is sent as
		// null.
		List<Stage> timeline = null;
		if (taskState.haveSignTask()) {
			timeline = taskState.timeline;
		}

		AdDialogs.createLevelDialog(getActivity(), true, 0, 0L, R.mipmap.public_pop_top_money_icon, "恭喜获得" + taskState.name,
				taskState.rewards, null, taskState.tips, timeline, false, false, null, null, true, null);
	}
}
