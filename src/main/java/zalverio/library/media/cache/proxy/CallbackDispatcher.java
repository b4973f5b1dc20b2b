/*
 * Wraps progress reports from any thread in a Message and replays them on the main looper to every
 * listener in the shared list.
 */
package zalverio.library.media.cache.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.List;

/**
 * Delivers cache progress to the listeners on the main thread.
 */
final class CallbackDispatcher  extends Handler implements CacheCallback{

    private final String url;
    private final List listeners;

    public CallbackDispatcher(String url, List listeners) {
        super(Looper.getMainLooper());
        this.url = url;
        this.listeners = listeners;
    }


    @Override
    public void onCacheProgress(File f, String url, int percent) {
        Message message = obtainMessage();
        message.arg1 = percent;
        message.obj = f;
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {

        // The list is read when the message is handled, so listeners added after sending still
        // receive it.
        for (Object o : listeners) {
            CacheCallback listener = (CacheCallback) o;
            listener.onCacheProgress((File) msg.obj,url, msg.arg1);
        }
    }
}
