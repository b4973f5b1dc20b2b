/*
 * Click handler that opens the scratch detail screen with type "2". It passes as haveOther whether
 * the model also holds brown or silver cards.
 */
package com.tordator.duck.scratch;

import android.view.View;

class OpenGoldenDetailListener implements View.OnClickListener {
    final ScratchActivity activity;
    final ScratchModelBean model;

    OpenGoldenDetailListener(ScratchActivity activity, ScratchModelBean model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ScratchDetailActivity.startScratchDetail(this.activity, "2", this.model.haveBrownCard() || this.model.haveSilverCard());
    }
}
