/*
 * Detail screen for one task. It shows the app icon, keyword, size, price and step descriptions,
 * and hands task actions to an AsoTaskController set up in onCreate. It adds one example/upload
 * item per sample image and exposes the uploader's path list to the controller through getItems.
 * The items subscribe to the ASO_SCREENSHOT_SHOW event, which onResume posts for screenshot tasks
 * once the controller allows capture upload or the task reaches step 6. The start button always
 * ends in stopTask, back asks before abandoning a task in progress, and onDestroy unsubscribes and
 * finishes the task unless it was submitted.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.base.BaseActivity;
import com.yj.mcsdk.constants.PlacementKeys;
import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.dialog.WaitingDialog;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;
import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.util.ClickUtil;
import com.yj.mcsdk.util.DrawableUtil;
import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.Logger;
import com.yj.mcsdk.util.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AsoTaskDetailActivity extends BaseActivity  implements View.OnClickListener, StringListProvider 
{
	AsoTaskInfo taskInfo; //任务信息
	WaitingDialog progressDialog; //任务上传等待Dialog
	private ViewGroup stepsContainer; //步骤
	private StepItemView firstStep; //第一不进度
	private ImageView backImg; //返回
	private Button startButton; //下一步
	private WarpLinearLayout screenshotLayout; //截图界面
	ArrayList<ImageView> screenshotViews = new ArrayList<>(); //截图
	ScreenshotUploader screenshotUploader = new ScreenshotUploader(); //截图上传工具
	private AsoTaskController actionHandler = new AsoTaskController(); //任务处理器
	/**
	 * While this stays false, onDestroy tells the controller to finish the task.
	 */
	boolean taskSubmitted = false;

	/**
	 *  注册结果监听
	 */
	private void loadScreenshots() 
	{
		// The result under SCREENSHOT_RESULT is delivered to an ActivityResultListener bound to
		// this activity.
		registerResultListener(PlacementKeys.SCREENSHOT_RESULT, new ActivityResultListener(this));
	}

	/**
	 *  图片文件路径集合
	 */
	@Override
	public List<String> getItems() 
	{
		// Returns the uploader's own list object, so the controller sees later path changes
		// without calling again.
		return screenshotUploader.screenshotPaths;
	}

	/** 退出需要确认 */
	@Override
	public void onBackPressed() 
	{
		// Asks for confirmation while a capture is in progress or the task is under way; "放弃" goes
		// to CancelDetailListener, and "继续任务" only closes the dialog.
		if (actionHandler.hasCaptureProgress() || taskInfo.isUnderway()) 
		{
			NoticeDialog noticeDialog = NoticeDialog.builder(this);
			noticeDialog.setTitleText("温馨提示");
			noticeDialog.setDesc("是否放弃当前任务？");
			noticeDialog.setCancel("放弃", new CancelDetailListener(this));
			noticeDialog.setConfirm("继续任务", null);
			noticeDialog.show();
		} 
		else 
		{
			super.onBackPressed();
		}
	}

	/**下一步*/
	@Override
	public void onClick(View v) 
	{
		// Every branch ends in stopTask. The fast-click guard applies only to screenshot tasks
		// that can upload or have reached step 6, where a second quick tap is dropped.
		if(v.getId()==R.id.btnStart)
		{
			//提交任务
			if (taskInfo.isScreenshot()) 
			{
				if (actionHandler.canUploadCapture() || taskInfo.getCurrentStep() >= 6) 
				{
					if(ClickUtil.isFastClick()) 
					{
						return;
					}
					actionHandler.stopTask();
				} 
				else 
				{
					actionHandler.stopTask();
				}
			}
			else
			{
				actionHandler.stopTask();
			}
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
		// The theme is applied before super.onCreate so that it is in place when the window and
		// layout are created.
		ThemeStyleManager.getInstance().applyTheme(this);
		super.onCreate(state);
		taskInfo = (AsoTaskInfo) super.getIntent().getSerializableExtra("data");
		Logger.log(taskInfo.toString());

		//绑定数据页面
		super.setContentView(R.layout.mc_activity_aso_task_detail);

		// The controller gets this activity both as its host and as the StringListProvider that
		// supplies screenshot paths.
		this.actionHandler.init(this, taskInfo, this);
		backImg = findViewById(R.id.back_img);
		stepsContainer = findViewById(R.id.steps);
		startButton=findViewById(R.id.btnStart);
		screenshotLayout=findViewById(R.id.anll_screenshot);

		// The uploader needs the task before any path is registered through the result listener.
		screenshotUploader.setTaskInfo(taskInfo);
		loadScreenshots();

		ArrayList<String> steps;
		if(taskInfo.isScreenshot())
		{
			steps = taskInfo.getScreenshotSteps();
		}
		else
		{
			steps = taskInfo.getOptimizationSteps();
		}

		// The first step hides its top connector line and shows the keyword, and the last step
		// hides its bottom line.
		for(int i=0; i< steps.size(); i++)
		{
			final StepItemView stepItemView = new StepItemView(this);
			stepItemView.setStepDesc(steps.get(i));
			stepsContainer.addView(stepItemView);
			if(i==0)
			{
				firstStep=stepItemView;
				firstStep.setLineTopVisibility(View.INVISIBLE);
				firstStep.setKeyword(taskInfo.getKeyword());
			}
			else if(i == steps.size()-1)
			{
				stepItemView.setLineBottomVisibility(View.INVISIBLE);
			}
		}

		//图标加载
		ImageLoader2.getInstance().load(taskInfo.getAppIcon(), (ImageView) findViewById(R.id.iv_icon));

		TextView tvKeyWord=findViewById(R.id.tv_title);
		tvKeyWord.setText(taskInfo.getKeyword());
		tvKeyWord=findViewById(R.id.tv_package_size);
		tvKeyWord.setText(taskInfo.getAppSize()+"M");

		//价格
		TextView tvPrice=findViewById(R.id.tv_price);
		tvPrice.setText(taskInfo.getPriceDes());

		//复制关键词
		TextView tvCopy=findViewById(R.id.tv_copykeyword);
		tvCopy.setText(taskInfo.getKeyword());

		//价格颜色
		tvPrice.setTextColor(ThemeStyleManager.getInstance().getColor());

		//下一步
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
		{
			startButton.setBackground(DrawableUtil.createRoundedDrawable(this, ThemeStyleManager.getInstance().getColor(), 5));
		}

		// A resumed task gets a new label: "上传截图" for a screenshot task past the runApp step, and
		// "继续任务" otherwise.
		if(taskInfo.isUnderway())
		{
			String withText="";
			if(taskInfo.isScreenshot() && taskInfo.getCurrentStep()> SignTaskStep.runApp.value)
			{
				withText="上传截图";
			}
			else
			{
				withText="继续任务";
			}
			startButton.setText(withText);
		}

		if(!taskInfo.isScreenshot())//不需要截图任务
		{
			findViewById(R.id.ll_submit_screenshot).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.ll_submit_screenshot).setVisibility(View.VISIBLE);
		}

		//动态添加截图example
		for(int i=0; i<taskInfo.getScreenshotSimples().size(); i++)
		{
			final ScreenshotItemView screenshotItemView=new ScreenshotItemView(this);
			screenshotItemView.setExample(taskInfo.getScreenshotSimples().get(i));
			screenshotItemView.bindTask(i, taskInfo);
			screenshotItemView.setScreenshotClick(i);

			//订阅截图展示事件
			EventBus.getInstance().subscribe("ASO_SCREENSHOT_SHOW", Boolean.valueOf(""), new BooleanResultListener(this, screenshotItemView)).register(this);

			screenshotLayout.addView(screenshotItemView);
			// Keeps each item's screenshot image view, in the same order as the sample images.
			screenshotViews.add(screenshotItemView.findViewById(R.id.iv_screenshot));
		}

		backImg.setOnClickListener(this);
		startButton.setOnClickListener(this);
	}

	/** 放弃任务 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Unsubscribing comes before the null check, so subscriptions are removed even when there
		// is no task.
		EventBus.getInstance().unregister(this);
		if (taskInfo == null) 
		{
			return;
		}

		if (!taskSubmitted) 
		{
			actionHandler.finishTask();
		}
	}

	/** 通知显示截图 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Reaches every item subscribed in onCreate, so screenshot slots show once upload is
		// allowed or the task reaches step 6.
		if (taskInfo.isScreenshot() && (actionHandler.canUploadCapture() || taskInfo.getCurrentStep() >= 6)) 
		{
			EventBus.getInstance().post("ASO_SCREENSHOT_SHOW", true);
		}
	}
}
