/*
 * Base listener that checks a successful HTTP callback and hands body and headers to a
 * ResponseRunnable on HttpManager's request pool, where decryption happens. Subclasses receive the
 * plain text through onDataDecrypted, or an error code through onRequestFailed.
 */
package zalverio.library.http.listener;

import com.ciba.http.listener.SimpleHttpListener;

import zalverio.library.http2.HttpManager;

import java.util.Map;

public abstract class ResponseListener extends SimpleHttpListener {

    /**
     * Decryption runs on the shared HTTP executor instead of the thread that delivered the success
     * callback.
     */
    private void dispatch(String body, Map headers) {
        //post to threadpool
        HttpManager.getInstance().getHttpExecutor().execute(new ResponseRunnable(this, body, headers));
    }

    @Override
    public void onRequestSuccess(String body, Map headers) {
        if (body == null || headers == null) {
            //抛出接口上报数据为空
            onRequestFailed(-10006,"上报接口数据为空");
        } else {
            dispatch(body, headers);
        }
    }

    /**
     * Called on a pool thread with the decrypted body and the key taken from the response header.
     */
    protected abstract void onDataDecrypted(String decryptData, String ctx);
}
