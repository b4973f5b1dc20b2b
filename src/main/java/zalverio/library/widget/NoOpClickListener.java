/*
 * Click listener whose single-click handler is empty. DownloadStatusView sets it on the whole
 * card, so plain taps on the card do nothing.
 */
package zalverio.library.widget;

import zalverio.library.listener.SingleClickListener;

import android.view.View;

class NoOpClickListener extends SingleClickListener {
    final DownloadStatusView owner;

    NoOpClickListener(DownloadStatusView owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleClick(View view) {
    }
}
