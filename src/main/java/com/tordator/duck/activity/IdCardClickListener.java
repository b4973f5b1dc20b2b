/*
 * Decides where an ID card entry on the WeChat withdrawal screen leads: a card under check opens
 * customer service, otherwise needUpload picks the upload screen or the bind screen.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.customer_service.CustomerServiceLauncher;
import com.tordator.duck.model.TransferOutQuantityBean;
import com.tordator.duck.upload_id_card.BindIDCardActivity;
import com.tordator.duck.upload_id_card.UploadIDCardActivity;

class IdCardClickListener implements View.OnClickListener {
    final TransferOutToWXActivity activity;
    final TransferOutQuantityBean.IDCard card;

    IdCardClickListener(TransferOutToWXActivity transferOutToWXActivity, TransferOutQuantityBean.IDCard idCard) {
        this.activity = transferOutToWXActivity;
        this.card = idCard;
    }

    @Override
    public void onClick(View v) {
        // The checking state is tested first, so needUpload is not read while a check is pending.
        if(card.isCheckingState()){
            CustomerServiceLauncher.start(activity);
        }else {
            if (card.needUpload) {
                UploadIDCardActivity.start(activity, card);
            } else {
                BindIDCardActivity.start(activity, card);
            }
        }
    }
}
