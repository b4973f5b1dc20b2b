/*
 * Click handler whose only effect is to hide the floating window of the controller it was given.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final AsoTaskController page;

    RetryClickListener(AsoTaskController page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.floatingWindow.hide();
    }
}
