/*
 * Performs the two blocking HTTP calls for the withdraw lottery, each with an empty parameter map.
 * Home data is parsed into WithdrawLotteryModelBean and draw results into
 * WithdrawLotteryResultBean.
 */
package com.tordator.duck.withdraw_lottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

public class WithdrawLotteryRepository {

    /**
     * Holds the last successful home result. It is null until the first success, and a failed
     * fetch leaves the previous value in place.
     */
    public WithdrawLotteryModelBean homeData;
    public ApiResponse fetchHome() {
        HashMap<String, String> params = new HashMap<>();
        ApiResponse response = HttpClient.request("/api/user/withdrawLotteryHome", params, WithdrawLotteryModelBean.class);

        if (response.isSuccess()) {
            homeData = (WithdrawLotteryModelBean) response.getResult();
        }
        return response;
    }

    public ApiResponse draw() {
        HashMap<String, String> params = new HashMap<>();
        ApiResponse response = HttpClient.request("/api/user/withdrawLottery", params, WithdrawLotteryResultBean.class);
        return response;
    }

}
