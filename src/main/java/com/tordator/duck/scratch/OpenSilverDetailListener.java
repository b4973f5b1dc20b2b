/*
 * Click handler that opens the scratch detail screen with type "1". It passes as haveOther whether
 * the model also holds brown or golden cards.
 */
package com.tordator.duck.scratch;

import android.view.View;

class OpenSilverDetailListener implements View.OnClickListener {
    final ScratchActivity activity;
    final ScratchModelBean model;

    OpenSilverDetailListener(ScratchActivity activity, ScratchModelBean model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ScratchDetailActivity.startScratchDetail(this.activity, "1", this.model.haveBrownCard() || this.model.haveGoldenCard());
    }
}
