/*
 * Click handler that opens the scratch detail screen with type "0", the brown card. It passes as
 * haveOther whether the model also holds silver or golden cards.
 */
package com.tordator.duck.scratch;

import android.view.View;

class OpenCopperDetailListener implements View.OnClickListener {
    final ScratchActivity activity;
    final ScratchModelBean model;

    OpenCopperDetailListener(ScratchActivity activity, ScratchModelBean model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ScratchDetailActivity.startScratchDetail(this.activity, "0"
                , this.model.haveSilverCard() || this.model.haveGoldenCard());
    }
}
