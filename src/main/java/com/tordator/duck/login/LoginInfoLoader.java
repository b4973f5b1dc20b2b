/*
 * Fetches login-screen info from /api/pass/loginInfo with empty parameters. On success the parsed
 * bean is cached in info; otherwise the earlier value, null before any success, stays.
 */
package com.tordator.duck.login;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

class LoginInfoLoader
{
    public LoginV2ActivityModelBean info;

    public ApiResponse<LoginV2ActivityModelBean> loadLoginInfo()
    {
        HashMap<String,String> params = new HashMap<>();
        ApiResponse<LoginV2ActivityModelBean> resp = HttpClient.requestBean("/api/pass/loginInfo",params,LoginV2ActivityModelBean.class);
        if(resp.isSuccess())
        {
            info = resp.getResult();
        }
        return resp;
    }
}
