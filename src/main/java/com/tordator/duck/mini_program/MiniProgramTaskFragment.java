/*
 * Fragment that shows the mini program task list and switches between the loading, network error
 * and success layouts as MiniProgramManager calls it back. It is registered with the manager from
 * onResume to onStop. initViews runs from onCreateView, so every view the callbacks touch is bound
 * before registration. The fail button calls refresh, and the other button asks the hosting
 * MiniProgramActivity to select its first tab.
 */
package com.tordator.duck.mini_program;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tordator.duck.R;
import com.tordator.duck.task.BaseTaskFragment;
import com.tordator.duck.view.MiniProgramView;

/**
 * 小程序任务Fragment
 */
public class MiniProgramTaskFragment extends BaseTaskFragment implements
		MiniProgramView, View.OnClickListener {
	/**
	 * Registration key shared by every instance, so a second registered instance replaces the
	 * first in the manager's map, and either one's onStop removes the entry.
	 */
	String tag = MiniProgramTaskFragment.class.getSimpleName();
	ListView listView;
	MyTaskListAdapter adapter = new MyTaskListAdapter();
	View loadingView;
	RelativeLayout netErrorLayout;
	LinearLayout successLayout;
	Button failButton;

	public static MiniProgramTaskFragment newInstance() {
		MiniProgramTaskFragment fragment = new MiniProgramTaskFragment();
		return fragment;
	}

	@Override
	public void refresh() {
		// Only clears the inherited active flag; it starts no load itself.
		active = false;
	}

	@Override
	public void showNetError() {
		loadingView.setVisibility(View.GONE);
		netErrorLayout.setVisibility(View.VISIBLE);
		successLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.fail_btn:
			refresh();
			break;
		case R.id.btn_to_section1:
			// The cast fails if the host isn't a MiniProgramActivity, and getActivity returns null
			// once the fragment is detached; the catch drops both silently.
			try {
				((MiniProgramActivity) getActivity()).selectFirstTab();
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.mini_program_my_task_fragment,
				container, false);
		initViews(layout);
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		MiniProgramManager.getInstance().register(tag, this);
		refresh();
	}

	@Override
	public void onStop() {
		super.onStop();
		MiniProgramManager.getInstance().unregister(tag);
	}

	@Override
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		netErrorLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
	}

	@Override
	public void showSuccess() {
		loadingView.setVisibility(View.GONE);
		netErrorLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
	}

	public void initViews(View parent) {
		loadingView = parent.findViewById(R.id.loading_progressBar);
		netErrorLayout = (RelativeLayout) parent.findViewById(R.id.net_err_lay);
		successLayout = (LinearLayout) parent.findViewById(R.id.success_lay);
		failButton = (Button) parent.findViewById(R.id.fail_btn);
		failButton.setOnClickListener(this);
		parent.findViewById(R.id.btn_to_section1).setOnClickListener(this);
		listView = (ListView) parent.findViewById(R.id.lv);
		// The list shows empty_view whenever the adapter has no items.
		listView.setEmptyView(parent.findViewById(R.id.empty_view));
		listView.setAdapter(adapter);
	}

	@Override
	public void showMiniProgram(MiniProgramModelBean bean) {
		// Replaces the adapter's data with the bean's my_list; layout visibility is left to
		// showSuccess, which ResponseHandler calls first.
		adapter.setData(bean.my_list);
	}
}
