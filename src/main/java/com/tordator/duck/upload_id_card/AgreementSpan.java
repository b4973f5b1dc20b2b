/*
 * Clickable text span used by UploadIDCardActivity's agreement line. A tap opens AgreementActivity
 * of type TYPE_TAX_FRIEND from that activity. Drawing is overridden so the link is coloured
 * #5D83F7 and drawn without ClickableSpan's default underline.
 */
package com.tordator.duck.upload_id_card;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tordator.duck.activity.AgreementActivity;

class AgreementSpan extends ClickableSpan {
    final UploadIDCardActivity activity;


    AgreementSpan(UploadIDCardActivity uploadIDCardActivity) {
        this.activity = uploadIDCardActivity;
    }

    @Override
    public void onClick(@NonNull View view) {
        AgreementActivity.start(activity, AgreementActivity.TYPE_TAX_FRIEND);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        textPaint.setColor(Color.parseColor("#5D83F7"));
        textPaint.setUnderlineText(false);
    }
}
