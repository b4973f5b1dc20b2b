/*
 * Sends the three auto-play requests: loading the saved auto settings, stopping auto mode and
 * starting it. Each method builds an HttpParamBean with type "2" plus its own fields, sends its
 * string form as the only "param" field, and returns the ApiResponse to the caller unchanged. Only
 * loadAutoSettings keeps state: on success it stores the parsed result in settings, for callers to
 * read after checking the response.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class AutoSettingApi {
  /**
   * Stays null until a load succeeds; a failed load keeps whatever an earlier load stored.
   */
  public SslLotteryAutoSettingModelBean settings;

  public ApiResponse loadAutoSettings(){
    Map<String, String> params = new HashMap<String, String>();
    HttpParamBean httpParamBean = new HttpParamBean();
    httpParamBean.put("type", "2");
    params.put("param", httpParamBean.toString());
    ApiResponse mApiResponse = HttpClient.request("/api/guess/autoInfo", params, SslLotteryAutoSettingModelBean.class);
    if (mApiResponse.isSuccess()) {
      settings = (SslLotteryAutoSettingModelBean) mApiResponse.getResult();
    }
    return mApiResponse;
  }

  public ApiResponse stopAuto(){
    Map<String, String> params = new HashMap<String, String>();
    HttpParamBean httpParamBean = new HttpParamBean();
    httpParamBean.put("type", "2");
    params.put("param", httpParamBean.toString());
    ApiResponse mApiResponse = HttpClient.request("/api/guess/stopAuto", params, Object.class);
    return mApiResponse;
  }

  /**
   * Both ticket keys are put even when one of the values is empty; period_amount goes in as an int
   * while the other fields are strings.
   */
  public ApiResponse beginAuto(String ticketRandom, String ticket, int periodAmount, String stopGainNumber){
    Map<String, String> params = new HashMap<String, String>();
    HttpParamBean httpParamBean = new HttpParamBean();
    httpParamBean.put("my_ticket_random", ticketRandom);
    httpParamBean.put("my_ticket", ticket);
    httpParamBean.put("period_amount", periodAmount);
    httpParamBean.put("stop_gain", stopGainNumber);
    httpParamBean.put("type", "2");
    params.put("param", httpParamBean.toString());
    ApiResponse mApiResponse = HttpClient.request("/api/guess/beginAuto", params, Object.class);
    return mApiResponse;
  }
}
