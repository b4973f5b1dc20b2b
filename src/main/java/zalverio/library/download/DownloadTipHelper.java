/*
 * Decides from the configured download tip type whether a download prompt should appear: type 1
 * always, type 2 only when Wi-Fi is not connected, and any other value never.
 */
package zalverio.library.download;

import zalverio.library.config.AdmAdConfig;
import zalverio.library.utils.CommonUtils;

/**
 * 管理广告下载提示
 */
public class DownloadTipHelper {
    /**
     * 判断是否需要弹出下载提示弹框
     */
    public static boolean shouldShowDownloadTip() {
        int type = AdmAdConfig.getInstance().getDownloadTipType();
        if (1 == type) {
            //显示
            return true;
        } else if (2 == type) {
            //非wifi网络环境，显示
            return !CommonUtils.isWifiConnected();
        } else {
            //隐藏下载提示
            return false;
        }
    }
}
