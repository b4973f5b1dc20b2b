/*
 * Screen for a screenshot or optimization task. It reads the task from the "data" extra, wires ten
 * step buttons and up to three sample/upload image pairs, and lists the step descriptions. Tapping
 * an upload slot opens the system image picker; the chosen image's path goes into
 * screenshotUploader and its preview into the matching slot. startUpload sends the screenshots
 * only when all paths are set, behind a waiting dialog kept in a field. Backing out past step 1
 * asks for confirmation, and destroying the screen cancels the registered task and any open upload
 * dialog.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.base.BaseActivity;
import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.dialog.WaitingDialog;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskRegistry;
import com.yj.mcsdk.util.Logger;
import com.yj.mcsdk.util.ToastHelper;
import com.yj.mcsdk.util.UriUtil;

import java.util.ArrayList;

public class AsoTaskBoostTestActivity extends BaseActivity implements View.OnClickListener 
{
	AsoTaskInfo taskInfo; //任务信息
	WaitingDialog progressDialog; //任务上传等待Dialog
	/**
	 * Starts at -1, is replaced in onCreate by the task's own step, and decides in onBackPressed
	 * whether leaving needs confirmation.
	 */
	int currentStep = -1; //当前任务进行的步骤
	/**
	 * Holds only the upload slots that have a sample image, so its size (0 to 3) bounds the
	 * request codes that onActivityResult accepts.
	 */
	private ArrayList<ImageView> uploadViews = new ArrayList<>(); //截图上传界面
	ScreenshotUploader screenshotUploader = new ScreenshotUploader(); //截图上传工具
	private ArrayList<Button> stepButtons = new ArrayList<>(); //步骤界面
	private TextView stepText; //当前任务步骤
	private ViewGroup stepsContainer;
	private StepItemView firstStep;
	private ImageView backImg;//返回

	final void updateProgressText() 
	{
		// Called from onResume, so the step shown is refreshed each time the screen comes back,
		// for example after the image picker closes.
		stepText.setText("当前任务进度：" + currentStep);
	}

	final void startUpload() 
	{
		// Nothing is uploaded until every required path is set; otherwise a toast asks the user to
		// choose images again.
		if(screenshotUploader.isAllPathsSet()) 
		{
			WaitingDialog dialog = WaitingDialog.builder(this);
			dialog.showMessage("上传中，请稍候...");
			// The dialog is kept in a field so that onDestroy can cancel it if the screen dies
			// during an upload.
			progressDialog=dialog;
			progressDialog.setOnDismissListener(new UploadDismissListener(this));
			progressDialog.show();
			uploadAllScreenshots();
		} 
		else 
		{
			ToastHelper.getInstance().show("上传截图数量不够，请重新选择");
		}
	}

	private void uploadAllScreenshots() 
	{
		screenshotUploader.uploadAll(new DismissProgressCallback(this));
	}

	final void pickImage(int type) 
	{
		// The request code carries the slot index, so onActivityResult knows which slot the chosen
		// image belongs to.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		super.startActivityForResult(intent, type);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results with a request code outside 0..size-1 of uploadViews are ignored. For example,
		// with two sample images only codes 0 and 1 get through.
		if (requestCode < 0 || requestCode >= uploadViews.size()) 
		{
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) 
		{
			// The preview is loaded only when the uploader accepts the resolved path. It is loaded
			// from the content URI string, not from that path.
			if ( screenshotUploader.setScreenshotPath(requestCode, UriUtil.getPath(data.getData(), this))) 
			{
				final ImageView view = uploadViews.get(requestCode);
				ImageLoader2.getInstance().load(data.getData().toString(), view);
			}
		}
	}

	@Override
	public void onBackPressed() 
	{
		// From step 2 on, the user must choose "放弃任务" to leave. At step 1 or below, including the
		// initial -1, back works normally.
		if (currentStep > 1) 
		{
			final NoticeDialog dialog = NoticeDialog.builder(this);
			dialog.setTitleText("退出提示");
			dialog.setDesc("退出将放弃当前正在进行的任务\n您确定要退出吗？");
			dialog.setCancel("放弃任务", new CancelTaskListener(this));
			dialog.setConfirm("继续任务", null);
			dialog.show();
		} 
		else 
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) 
	{
		// The three upload ids map to request codes 1, 2 and 3.
		if(v.getId()==R.id.iv_upload1) 
		{
			pickImage(1);
		}
		else if(v.getId()==R.id.iv_upload2) 
		{
			pickImage(2);
		}
		else if(v.getId()==R.id.iv_upload3) 
		{
			pickImage(3);
		}
		else if(v.getId()==R.id.back_img) 
		{
			onBackPressed();    
		}
	}

	/** 页面初始化 */
	@Override
	protected void onCreate(final Bundle state) 
	{
		super.onCreate(state);
		// The "data" extra must hold an AsoTaskInfo; if it is missing, taskInfo is null and the
		// log call below throws.
		taskInfo = (AsoTaskInfo) super.getIntent().getSerializableExtra("data");
		Logger.log(taskInfo.toString());
		super.setContentView(R.layout.mc_activity_task_boost_test);

		backImg=findViewById(R.id.back_img);
		stepText = findViewById(R.id.curStep);
		stepsContainer = findViewById(R.id.steps);
		currentStep = taskInfo.getCurrentStep();

		//锁时
		TextView tvLockTime=findViewById(R.id.lock_time);
		// The locking time is shown divided by 60, with a "分钟" (minutes) label.
		tvLockTime.setText((taskInfo.getTaskLockingTime()/60)+"分钟");
		screenshotUploader.setTaskInfo(taskInfo);

		// Ten buttons are looked up by name. i = 0 gives "step_1" with tag -1, and i = 1 to 9 give
		// "step0" to "step8" with tags 0 to 8. Each id must exist in the layout, or getIdentifier
		// returns 0 and the button is null.
		for (int i = 0; i < 10; i++) 
		{
			final String num = i > 0 ? "" + (i - 1) : "_1";
			int loadId = getResources().getIdentifier("step" + num, "id", this.getPackageName());
			final Button input = findViewById(loadId);
			input.setTag(i - 1);
			stepButtons.add(input);
			input.setOnClickListener(new StepClickListener(this));
		}

		for(int i=0; i<3; i++) 
		{
			int tempId=getResources().getIdentifier("iv_example"+(i+1), "id", this.getPackageName());
			final ImageView example=findViewById(tempId);

			tempId=getResources().getIdentifier("iv_upload"+(i+1), "id", this.getPackageName());
			final ImageView upload=findViewById(tempId);

			// Slots beyond the number of sample images are hidden and left out of uploadViews, so
			// they can never receive a picked image.
			if(i<taskInfo.getScreenshotSimples().size())
			{
				ImageLoader2.getInstance().load(taskInfo.getScreenshotSimples().get(i), example);

				example.setOnClickListener(new ScreenshotExampleClickListener(this, i));

				upload.setOnClickListener(new StepRetryClickListener(this, i));
				uploadViews.add(upload);
			}
			else
			{
				example.setVisibility(View.GONE);
				upload.setVisibility(View.GONE);
			}
		}

		ArrayList<String> steps;
		// Screenshot tasks list their screenshot steps; all other tasks list their optimization
		// steps.
		if(taskInfo.isScreenshot()){
			steps = taskInfo.getScreenshotSteps();
		}else{
			steps = taskInfo.getOptimizationSteps();
		}

		for(int i=0; i< steps.size(); i++)
		{
			final StepItemView stepItemView = new StepItemView(this);
			stepItemView.setStepDesc(steps.get(i));
			stepsContainer.addView(stepItemView);
			// The first item hides its top connector line and carries the keyword, and the last
			// item hides its bottom line. With a single step only the first branch runs, so that
			// item's bottom line stays visible.
			if(i==0){
				firstStep=stepItemView;
				firstStep.setLineTopVisibility(View.INVISIBLE);
				firstStep.setKeyword(taskInfo.getKeyword());
			} else if(i == steps.size()-1){
				stepItemView.setLineBottomVisibility(View.INVISIBLE);
			}
		}
		backImg.setOnClickListener(this);

		//复制关键词
		TextView tvCopy=findViewById(R.id.tv_copykeyword);
		tvCopy.setText(taskInfo.getKeyword());

	}

	/** 放弃任务 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Guards the cleanup below, which needs the task id.
		if (taskInfo == null) {
			return;
		}
		// Any task registered under this task's id is cancelled, so it cannot keep running after
		// the screen is gone.
		Task task = TaskRegistry.get(String.valueOf(taskInfo.getId()));
		if (task != null) {
			task.cancel();
		}
		// An upload dialog still showing is cancelled here, so it is not left attached to a
		// destroyed activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}

	}

	/** 更新任务进度 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		updateProgressText();

	}
}
