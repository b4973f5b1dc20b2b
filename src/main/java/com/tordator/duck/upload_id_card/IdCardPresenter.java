/*
 * Links the upload activity to the network uploader. It pushes ID card data into the activity's
 * views in a fixed order. An upload starts with a loading indicator, then an UploadRunnable is
 * handed to the app's shared executor, which later reports back on the main thread.
 */
package com.tordator.duck.upload_id_card;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.TransferOutQuantityBean;
import com.ff.common.support.LoadingHelper;

public class IdCardPresenter {
    UploadIDCardActivity activity;
    public IdCardUploader uploader;
    public IdCardPresenter(UploadIDCardActivity uploadIDCardActivity){
        this.activity=uploadIDCardActivity;
        uploader=new IdCardUploader();
    }
    public void showIdCardResult(TransferOutQuantityBean.IDCard dat) {
        activity.refreshRealName();
        activity.setAgreementText(dat);
        activity.addItemViews();
        activity.showExplain(dat.explain);
    }


    public void upload(String realName) {
        // This indicator stays up until UploadResultRunnable dismisses it on the main thread.
        LoadingHelper.show(activity);
        MyApp.getInstance().executor.execute(new UploadRunnable(this, realName));
    }
}
