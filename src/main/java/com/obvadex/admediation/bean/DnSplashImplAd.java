/*
 * Runs the splash groups in order, giving each network of the current group its own
 * UnionSplashAdDispatcher so they load side by side. The fields keep the request context across
 * asynchronous callbacks. dispatchers, failed and shown are shared by every callback of the
 * running group. loadSplash stores the context and starts group 0; each callback then either shows
 * its ad and tears down its rivals, or counts a failure and advances once the whole group has
 * failed.
 */
package com.obvadex.admediation.bean;

import android.app.Activity;

import com.obvadex.ad.util.AdLog;
import com.obvadex.admediation.interfaces.DnSplashAdListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.splash.union.UnionSplashAdDispatcher;

import java.util.List;

/**
 * Concurrent splash: every network of a group loads at once, the first that loads is shown and the
 * others are destroyed; when a whole group fails the next group runs, after the last the listener
 * gets onNoAD. listenerType "1" means a SplashListener, "2" a SplashADListener.
 */
public class DnSplashImplAd {
    private List<List<NewAdInfo.DataBean>> groups;
    private Activity activity;
    private ObvaDexAD ad;
    private Object listener;
    private String requestId;
    private String listenerType;
    private UnionSplashAdDispatcher[] dispatchers;
    /**
     * Failures counted in the current group; reset to 0 each time a group starts.
     */
    private int failed;
    /**
     * Set by the first network to load and never cleared, so any later success in any group is
     * destroyed instead of shown.
     */
    private boolean shown;

    public void loadSplash(Activity activity, List<List<NewAdInfo.DataBean>> groups, ObvaDexAD ad, Object listener,
                           String requestId, int level, String listenerType) {
        this.activity = activity;
        this.groups = groups;
        this.ad = ad;
        this.listener = listener;
        this.requestId = requestId;
        this.listenerType = listenerType;
        AdLog.log(true, "DnSplashImplAd groups:" + groups.size() + " level:" + level);
        loadGroup(0);
    }

    private void loadGroup(final int index) {
        // Also reached at once when groups is empty, so onNoAD fires without any network being
        // tried. A listener of neither type gets no callback at all.
        if (index >= groups.size()) {
            String msg = "all splash groups failed";
            if (listener instanceof ObvaDexAdNative.SplashListener) {
                ((ObvaDexAdNative.SplashListener) listener).onNoAD(msg);
            } else if (listener instanceof ObvaDexAdNative.SplashADListener) {
                ((ObvaDexAdNative.SplashADListener) listener).onNoAD(msg);
            }
            return;
        }
        final List<NewAdInfo.DataBean> group = groups.get(index);
        failed = 0;
        // Replaced for each group, so the destroy loop below only touches dispatchers of the group
        // now running.
        dispatchers = new UnionSplashAdDispatcher[group.size()];
        for (int i = 0; i < group.size(); i++) {
            final UnionSplashAdDispatcher dispatcher = new UnionSplashAdDispatcher();
            dispatchers[i] = dispatcher;
            dispatcher.loadSplash(activity, group.get(i), ad, listener, requestId, listenerType, new DnSplashAdListener() {
                @Override
                public void loadSuccess(int sourceId) {
                    // A network that loads after another already won is destroyed rather than
                    // shown.
                    if (shown) {
                        dispatcher.destroySplash(sourceId);
                        return;
                    }
                    shown = true;
                    dispatcher.showSplash(sourceId);
                    // A slot can still be null if a dispatcher reports success during the creation
                    // loop, before later dispatchers exist; the null check skips those slots.
                    for (UnionSplashAdDispatcher other : dispatchers) {
                        if (other != dispatcher && other != null) {
                            other.destroySplash(other.loadedSource);
                        }
                    }
                }

                @Override
                public void loadFail(int sourceId, String msg) {
                    AdLog.log(true, "DnSplashImplAd source " + sourceId + " failed: " + msg);
                    // With three networks in a group, the next group starts only at the third
                    // failure, and only if nothing has been shown. A group with no entries makes
                    // no callbacks, so it never advances.
                    if (++failed >= group.size() && !shown) {
                        loadGroup(index + 1);
                    }
                }
            });
        }
    }
}
