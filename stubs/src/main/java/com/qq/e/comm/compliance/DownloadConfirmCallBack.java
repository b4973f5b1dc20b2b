// Stand-in for the GDT (Tencent YLH) ad SDK (not served on Maven Central): the answer handle of a download confirmation (never asked here).
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
}
