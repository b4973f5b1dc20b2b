/*
 * Polls the foreground app for the monitor and adds to the target package's run time while it is
 * in front. Each run clears the monitor's queued handler callbacks, reads the top package, and
 * updates the shared runTime and inTarget fields. It then stops the monitor or calls scheduleNext.
 * At the required run time it broadcasts a reward intent carrying the task id. If the target
 * leaves the front early, it stores the total so far in default shared preferences under
 * "runtime_" plus the package.
 */
package com.ff.common.service;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.ff.common.CommonUtil;
import com.ff.common.DebugLogger;
import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;

class AppRuntimeMonitorTask implements Runnable
{
	final com.ff.common.service.AppRuntimeMonitor monitor;

	AppRuntimeMonitorTask(com.ff.common.service.AppRuntimeMonitor monitor)
	{
		this.monitor = monitor;
	}

	public void run()
	{
		// Drops callbacks still queued on the monitor's handler before this poll does its work.
		monitor.handler.removeCallbacksAndMessages(null);
		boolean hasPermission = CommonUtil.hasUsagePermission();

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
		{
			if (!hasPermission)
			{
				ToastUtils.showLong("请先开启权限");
				monitor.stopSelf();
				return;
			}

			// Above API 20 the lookup covers the last hour, 3600 × 1000 ms.
			monitor.currentPackage = com.ff.common.service.AppRuntimeMonitor.getTopPackage(monitor, 3600 * 1000);
		}
		else
		{
			monitor.currentPackage = monitor.getTopPackageLegacy();
		}

		// Each poll while the target app is in front adds three seconds of run time
		if (monitor.currentPackage.equals(monitor.targetPackage))
		{
			monitor.runTime += 3000L;
			monitor.inTarget = true;
			DebugLogger.logInfo("run_time update " + monitor.runTime);

			if (monitor.runTime >= monitor.getRequiredRunTime())
			{
				DebugLogger.logInfo("run_time complete " + monitor.runTime);
				monitor.sendBroadcast(new Intent("com.tordator.duck.screenshot.reward").putExtra("task_id", monitor.taskId));
				monitor.stopSelf();
				return;
			}
		}
		else if (monitor.inTarget)
		{
			ToastUtils.showLong("【滑板鸭提示您】哎呀，时间不够哦，需要再使用一会儿哦");
			monitor.inTarget = false;
			PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putLong("runtime_" + monitor.targetPackage, monitor.runTime).apply();
			DebugLogger.logInfo("run_time save runtime_" + monitor.targetPackage + "   " + monitor.runTime);
		}

		// Give up after ten minutes of monitoring
		if (SystemClock.uptimeMillis() - monitor.startTime >= 10 * 60 * 1000)
		{
			monitor.stopSelf();
			return;
		}

		monitor.scheduleNext();
	}
}
