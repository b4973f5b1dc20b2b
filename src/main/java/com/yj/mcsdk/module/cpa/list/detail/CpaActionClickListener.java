/*
 * Click handler that hides the shared controller's floating window each time the bound view is
 * clicked.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.view.View;

class CpaActionClickListener implements View.OnClickListener {
    final CpaTaskController detail;

    CpaActionClickListener(CpaTaskController taskController) {
        this.detail = taskController;
    }

    @Override
    public void onClick(View v) {
        detail.floatWindow.hide();
    }
}
