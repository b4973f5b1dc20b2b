/*
 * Fetches the total rank from the server synchronously and keeps the last successful result in
 * rankData.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

public class RankModel {
    public DdLotteryRankModelBean rankData;
    public ApiResponse<DdLotteryRankModelBean> loadRank() {
        ApiResponse<DdLotteryRankModelBean> res = HttpClient.request("/api/act/ttlRank",new HashMap<String,String>(),DdLotteryRankModelBean.class);
        // A failed request leaves the previous rankData unchanged.
        if(res.isSuccess())
            rankData = res.getResult();
        return res;
    }
}
