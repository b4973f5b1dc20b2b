/*
 * Wraps two exchange endpoints and keeps each successful result in a public field for callers to
 * read after the call returns.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.google.gson.Gson;
import com.tordator.duck.Transfer_out_to_wx.TransferOutToWXResultBean;

import java.util.HashMap;
import java.util.Map;

public class DiamondToGoldRepository
{
	public DiamondToGoldModelBean goldModel;
	public TransferOutToWXResultBean transferResult;

	public ApiResponse exchange(String amount)
	{
		Map<String, String> paramBean = new HashMap<String, String>();
		paramBean.put("amount", amount);

		// The amount is sent unchanged as a string under the amount key. transferResult is parsed
		// from the response only on success, so a failed call keeps the old value.
		ApiResponse apiResponse = HttpClient.request("/api/guess/exchange1",  paramBean,Object.class);
		if (apiResponse.isSuccess()){
			transferResult = new Gson().fromJson(apiResponse.toString(), TransferOutToWXResultBean.class);
		}
		return apiResponse;
	}

	public ApiResponse fetchOptions()
	{
		// goldModel likewise changes only when the request succeeds.
		ApiResponse apiResponse = HttpClient.request("/api/guess/exchange1Option",  new HashMap(),DiamondToGoldModelBean.class);
		if (apiResponse.isSuccess()){
			goldModel= (DiamondToGoldModelBean) apiResponse.getResult();
		}
		return apiResponse;
	}
}
