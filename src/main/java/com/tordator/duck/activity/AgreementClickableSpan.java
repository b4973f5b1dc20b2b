/*
 * Clickable text span that, when tapped, opens AgreementActivity, using the GuideActivity it was
 * built with as the context for the Intent.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

class AgreementClickableSpan extends ClickableSpan{
    final GuideActivity activity;
    AgreementClickableSpan(GuideActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(@NonNull View widget) {
        activity.startActivity(new Intent(activity, AgreementActivity.class));
    }
}
