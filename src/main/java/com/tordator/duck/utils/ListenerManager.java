/*
 * Keeps a process-wide registry of change listeners keyed by string, behind a singleton created on
 * first use. notifyListeners posts the broadcast to the host handler, so listeners run on that
 * handler's thread. Adding under an existing key replaces the earlier listener.
 */
package com.tordator.duck.utils;

import com.ff.common.host.HostHolder;

import java.util.HashMap;

public class ListenerManager {
    static ListenerManager instance;
    public boolean enabled=false;
    HashMap<String,OnChangeListener> listeners=new HashMap<>();

    public static ListenerManager getInstance(){
        if (instance==null){
            instance=new ListenerManager();
        }
        return instance;
    }
    public void addListener(String key,OnChangeListener onChangeListener){
        listeners.put(key,onChangeListener);
    }
    public void removeListener(String key){
        listeners.remove(key);
    }
    public void notifyListeners(boolean enabled){
        // Only the posted runnable carries this value; the public enabled field is not changed
        // here.
        HostHolder.getHost().getHandler().post(new NotifyListenersRunnable(this, enabled));
    }

    public interface OnChangeListener{
        public void onChanged(boolean enabled);
    }
}
