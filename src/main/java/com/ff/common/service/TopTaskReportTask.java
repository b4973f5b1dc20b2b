/*
 * Reports the task with status "3", reading id, key and name from the runnable's service when run.
 */
package com.ff.common.service;

import com.ff.common.http.TaskReporter;

class TopTaskReportTask implements Runnable
{
	final com.ff.common.service.GetTopTaskRunnable runner;

	TopTaskReportTask(com.ff.common.service.GetTopTaskRunnable runner)
	{
		this.runner = runner;
	}

	public void run()
	{
		TaskReporter.report(runner.service.taskId, runner.service.taskKey, runner.service.taskName, "3", null);
	}
}
