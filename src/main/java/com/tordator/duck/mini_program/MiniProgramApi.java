/*
 * Requests the mini program task list from the server, sending the current task id wrapped in a
 * single "param" field.
 */
package com.tordator.duck.mini_program;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class MiniProgramApi {

	public MiniProgramModelBean modelBean;

	public MiniProgramApi() {

	}

	public ApiResponse fetchTask(String taskId) {
		Map<String, String> map = new HashMap<String, String>();
		HttpParamBean b = new HttpParamBean();
		b.put("currentTaskId", taskId);
		map.put("param", b.toString());

		// On success the parsed MiniProgramModelBean is cached in modelBean; on failure the
		// previous value stays, and the caller reads the outcome from the returned response.
		ApiResponse response = HttpClient.request("/api/task/miniProgram", map, MiniProgramModelBean.class);
		if (response.isSuccess()){
			modelBean = (MiniProgramModelBean) response.getResult();
		}
		return response;
	}

}
