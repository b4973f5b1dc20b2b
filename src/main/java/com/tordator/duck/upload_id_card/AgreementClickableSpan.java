/*
 * Turns a span of text into a link: a tap opens a fixed web page in the app's web view screen,
 * launched from the upload activity. The span is drawn in a set blue color with no underline.
 */
package com.tordator.duck.upload_id_card;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tordator.duck.activity.MyWebview;

class AgreementClickableSpan extends ClickableSpan {
    final UploadIDCardActivity activity;

    AgreementClickableSpan(UploadIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent mIntent_X5 = MyWebview.newIntent(activity, "http://static.app.example/m/cooperationGd", "normaltype");
        activity.startActivity(mIntent_X5);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Because super is not called, the default link color and underline are never applied, so
        // only the two settings below shape the text.
        ds.setColor(Color.parseColor("#5D83F7"));
        ds.setUnderlineText(false);
    }
}
