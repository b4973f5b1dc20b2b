/*
 * Requests the race history with no parameters. On success it keeps the parsed bean in the public
 * field that the result runnable reads, and it returns the response either way.
 */
package com.tordator.duck.gold_race;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

public class GoldRaceHistoryRepository {

    public GoldRaceHistoryModelBean historyBean;


    public ApiResponse fetchHistory() {
        ApiResponse response = HttpClient.request("/api/act/goldRaceHistory", new HashMap(), GoldRaceHistoryModelBean.class);
        if (response.isSuccess()) {//请求成功
            historyBean = (GoldRaceHistoryModelBean) response.getResult();
        }
        return response;
    }

}
