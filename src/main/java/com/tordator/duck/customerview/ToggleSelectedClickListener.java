/*
 * Flips the selected state of the view given at construction on every click, whatever view was
 * actually clicked.
 */
package com.tordator.duck.customerview;

import android.view.View;

final class ToggleSelectedClickListener implements View.OnClickListener {
    final View view;

    ToggleSelectedClickListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setSelected(!this.view.isSelected());
    }
}
