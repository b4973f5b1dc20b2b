/*
 * Receives the outcome of one ad request: either the loaded NativeAd or an error text.
 */
package zalverio.library.ad.listener;

import zalverio.library.nativead.NativeAd;

public interface AdLoadListener {
    void onSuccess(NativeAd ad);

    void onFailed(String error);
}
