/*
 * Connects BindIDCardActivity to BindIdCardRequest. loadExplain fills the name area and the
 * explanation from the bean. bindIdCard shows the loading indicator and runs the blocking request
 * on MyApp's executor through BindRequestRunnable, which reads model and activity back from this
 * presenter.
 */
package com.tordator.duck.upload_id_card;

import com.ff.common.support.LoadingHelper;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.TransferOutQuantityBean;

public class BindIDCardPresenter {

    BindIDCardActivity activity;
    public BindIdCardRequest model;

    public BindIDCardPresenter(BindIDCardActivity bindIDCardActivity) {
        this.activity = bindIDCardActivity;
        this.model = new BindIdCardRequest();
    }

    public void loadExplain(TransferOutQuantityBean.IDCard iDCard) {
        activity.refreshRealName();
        activity.showExplain(iDCard.explain);
    }


    public void bindIdCard(String realName, String idCard) {
        LoadingHelper.show(activity);
        MyApp.getInstance().executor.execute(new BindRequestRunnable(this,realName, idCard));
    }
}
