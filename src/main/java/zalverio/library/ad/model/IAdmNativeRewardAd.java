/*
 * A reward video ad. A reward listener is registered on it, startRewardVod plays it, and
 * reportAdClose reports that it was closed.
 */
package zalverio.library.ad.model;

import android.content.Context;

import zalverio.library.ad.listener.IAdmobileRewardListener;

public interface IAdmNativeRewardAd extends IAdmNativeVideoAd {
    void registerRewardListener(IAdmobileRewardListener listener);

    void startRewardVod(Context context);

    void reportAdClose();
}
