/*
 * Applies a finished shop fetch to ShopActivity. On success it shows the content and fills in
 * avatar, nickname, balance and goods; on failure it shows the network error view.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;

class ShopUiUpdateTask implements Runnable {
    final ShopLoadTask loadTask;
    final ApiResponse response;

    ShopUiUpdateTask(ShopLoadTask loadTask, ApiResponse response) {
        this.loadTask = loadTask;
        this.response = response;
    }

    @Override
    public void run() {
        // On success, fetchShopList has already stored shopData, which the lines below read back
        // from the model.
        if (response.isSuccess()) {
            loadTask.presenter.activity.showContent();//先切换为内容
            loadTask.presenter.activity.loadAvatar(loadTask.presenter.model.shopData.avatar);//加载个人头像
            loadTask.presenter.activity.setNickname(loadTask.presenter.model.shopData.nickname);//设置昵称
            loadTask.presenter.activity.setBalance(loadTask.presenter.model.shopData.balance);//设置鲸钻余额
            loadTask.presenter.activity.showGoods(loadTask.presenter.model.shopData.list);//设置商品列表
        } else {
            loadTask.presenter.activity.showNetError();
        }
    }
}
