/*
 * Background half of the bind. It runs the request synchronously with the captured name and
 * number, then posts a BindResultRunnable holding the response to MyApp.mainHandler, so handling
 * the result happens on that handler's thread.
 */
package com.tordator.duck.upload_id_card;

import com.tordator.duck.application.MyApp;

class BindRequestRunnable implements Runnable {
    final String idCard;
    final BindIDCardPresenter presenter;
    final String realName;


    BindRequestRunnable(BindIDCardPresenter bindIDCardPresenter, String realName, String idCard) {
        this.presenter = bindIDCardPresenter;
        this.realName = realName;
        this.idCard = idCard;
    }

    @Override
    public void run() {
        MyApp.mainHandler.post(new BindResultRunnable(this, this.presenter.model.requestBindIdCard(this.realName, this.idCard)));
    }
}
