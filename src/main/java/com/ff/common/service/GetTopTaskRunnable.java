/*
 * Polls the foreground app for the service and notes when the target package comes to the front.
 * Once the target has stayed in front for the required duration, it reports the task with status
 * "3". State lives on the service: this code sets enterTime, inTarget and hasEntered. Every run
 * ends by stopping the service or calling scheduleNext.
 */
package com.ff.common.service;

import android.os.Build;
import android.os.SystemClock;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.http.TaskReporter;

class GetTopTaskRunnable implements Runnable
{
	final com.ff.common.service.GetTopTaskService service;

	GetTopTaskRunnable(com.ff.common.service.GetTopTaskService service)
	{
		this.service = service;
	}

	public void run()
	{
		service.handler.removeCallbacksAndMessages(null);
		boolean hasPermission = CommonUtil.hasUsagePermission();

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
		{
			if (!hasPermission)
			{
				// Without usage permission on API 21 and later, a TopTaskReportTask is posted to
				// the host handler to run after the required duration, and the service stops at
				// once.
				HostHolder.getHost().getHandler().postDelayed(new TopTaskReportTask(this), service.getRequiredDuration());
				service.stopSelf();
				return;
			}

			service.currentPackage = com.ff.common.service.GetTopTaskService.getTopPackage(service, 3600 * 1000);
		}
		else
		{
			service.currentPackage = service.getTopPackageLegacy();
		}

		// Remember when the target app came to the front
		if (service.currentPackage.equals(service.targetPackage) && !service.inTarget)
		{
			service.enterTime = SystemClock.uptimeMillis();
			service.inTarget = true;
			service.hasEntered = true;
		}

		if (service.inTarget && SystemClock.uptimeMillis() - service.enterTime >= service.getRequiredDuration())
		{
			TaskReporter.report(service.taskId, service.taskKey, service.taskName, "3", null);
			service.stopSelf();
			return;
		}

		if (!service.currentPackage.equals(service.targetPackage) && service.inTarget)
		{
			// Resetting inTarget makes a later return set a fresh enterTime, so time does not add
			// up across visits.
			service.inTarget = false;

			if (SystemClock.uptimeMillis() - service.enterTime < service.getRequiredDuration())
			{
				ToastUtils.showLong("【滑板鸭提示您】哎呀，时间不够哦，再回去使用一会儿就能有奖励哦");
			}
		}

		// Give up after ten minutes of monitoring
		if (SystemClock.uptimeMillis() - service.startTime >= 10 * 60 * 1000)
		{
			service.stopSelf();
			return;
		}

		service.scheduleNext();
	}
}
