// Stand-in for the GDT (Tencent YLH) ad SDK (not served on Maven Central): asked before an app download (never asked here: no downloads).
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
