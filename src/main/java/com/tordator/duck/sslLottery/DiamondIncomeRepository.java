/*
 * Requests the account detail with an empty parameter map and stores the parsed bean in model only
 * on success, so a failed call leaves the previous model in place.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

public class DiamondIncomeRepository
{
	public DiamondIncomeModelBean model;

	public ApiResponse<DiamondIncomeModelBean> fetchAccount()
	{
		ApiResponse response = HttpClient.request("/api/guess/detailAccount", new HashMap(),
			DiamondIncomeModelBean.class);
		if (response.isSuccess())
		{
			model = (DiamondIncomeModelBean) response.getResult();
		}

		return response;
	}
}
