/*
 * Broadcast receiver that DownloadStatusView registers for its download actions. Each intent goes
 * to the view's handleStatusIntent after a DownloadManager lookup by the view's adKey and
 * appPackageName.
 */
package zalverio.library.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zalverio.library.download.DownloadManager;

class StatusReceiver extends BroadcastReceiver {
    final DownloadStatusView owner;

    StatusReceiver(DownloadStatusView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //下载信息移除了需要把广播过滤掉
        if (DownloadManager.getInstance().getDownloadInfo(owner.adKey, owner.appPackageName) != null) {
            owner.handleStatusIntent(intent);
        }
    }
}
