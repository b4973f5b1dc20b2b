/*
 * Clickable text span for the guide screen. Tapping the linked text opens AgreementActivity with
 * its privacy type, using the guide activity as the starting context.
 */
package com.tordator.duck.activity;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

class AgreementClickableSpan2 extends ClickableSpan {

    final GuideActivity activity;

    AgreementClickableSpan2(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        AgreementActivity.start(activity, AgreementActivity.TYPE_PRIVACY);

    }
}
