/*
 * Click handler for the download status text. It picks an action from the view's status: 0 calls
 * startDownload, 4 calls retryDownload, and every other value rechecks storage permission and
 * downloads with install enabled.
 */
package zalverio.library.widget;

import zalverio.library.listener.SingleClickListener;

import android.app.Activity;
import android.view.View;

class DownloadClickListener extends SingleClickListener {
    final DownloadStatusView owner;
    private final Activity activity;

    DownloadClickListener(DownloadStatusView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        if (owner.status == 0) {
            owner.startDownload();
        } else if (owner.status == 4) {
            owner.retryDownload();
        } else {
            owner.checkPermissionAndDownload(activity, true);
        }
    }
}
