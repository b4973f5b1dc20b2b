/*
 * Default handler for the main button of an InitialDialog. It runs the dialog's optional extra
 * listener first, then always dismisses the dialog.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final InitialDialog dialog;

    ButtonClickListener(InitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.buttonClickListener != null) {
            dialog.buttonClickListener.onClick(v);
        }
        dialog.dismiss();
    }
}
