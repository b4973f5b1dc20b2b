/*
 * Handles the update button. downloadType 0 starts an in-app download of the update URL through
 * UpdateDialogHelper.download; any other value opens the URL in an external viewer.
 */
package com.tordator.duck.utils;

import android.content.Context;
import android.view.View;

final class UpdateButtonClickListener implements View.OnClickListener {
    final int type;
    final Context context;
    final String updateUrl;

        UpdateButtonClickListener(int type, Context context, String updateUrl) {
            this.type = type;
            this.context = context;
            this.updateUrl = updateUrl;
        }

        @Override
        public void onClick(View v) {
            if (type == 0) {
                UpdateDialogHelper.download(context, updateUrl);
            } else {
                UpdateDialogHelper.openUrl(updateUrl);
            }
        }
    }
