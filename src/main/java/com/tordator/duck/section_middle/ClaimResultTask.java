/*
 * Handles a claim response after FetchClaimTask has made the request. If the request failed or the
 * activity is destroyed, it toasts the message and reports onError(null). Otherwise it stamps the
 * presenter's lastRequestTime and passes the parsed result to onReward. In both cases the middle
 * section data is reloaded afterwards.
 */
package com.tordator.duck.section_middle;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

class ClaimResultTask implements Runnable {

    final FetchClaimTask owner;
    final ApiResponse result;

    ClaimResultTask(FetchClaimTask owner, ApiResponse result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        if (!result.isSuccess() || CommonUtil.isActivityDestroyed(owner.owner.activity)) {//如果活动结束,不再提示成功
            ToastUtils.showLong(result.getMsg());
            owner.callback.onError(null);
        } else {
            owner.owner.lastRequestTime = System.currentTimeMillis();
            owner.callback.onReward(result.getResult());
        }
        //重新加载中部数据
        owner.owner.loadData(false);
    }
}
