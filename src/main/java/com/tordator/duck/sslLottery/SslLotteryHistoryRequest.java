/*
 * Requests history with the given type serialized in an HttpParamBean under the param key. It
 * stores the parsed bean in history only on success, so a failed call keeps the previous data.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class SslLotteryHistoryRequest {
	public SslLotteryHistoryModelBean history;

	public ApiResponse fetchHistory(int type){
		Map<String, String> map = new HashMap<String, String>();
		HttpParamBean paramBean = new HttpParamBean();
		// HistoryLoadTask passes 2 for a senior activity and 1 otherwise.
		paramBean.put("type",type);
		map.put("param", paramBean.toString());

		ApiResponse apiResponse = HttpClient.request("/api/guess/history",map, SslLotteryHistoryModelBean.class);
		if (apiResponse.isSuccess()){
			history= (SslLotteryHistoryModelBean) apiResponse.getResult();
		}
		return apiResponse;
	}

}
