/*
 * Dialog click listener with an empty body, so a click has no effect beyond what the dialog itself
 * does.
 */
package com.ff.common.dialog;

import android.content.DialogInterface;

/** No-op click listener. */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // no-op
    }
}
