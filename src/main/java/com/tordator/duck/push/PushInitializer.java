/*
 * Starts the push SDK with the host context, then binds the current user id as its alias.
 */
package com.tordator.duck.push;

import com.ff.common.host.HostHolder;
import com.ff.common.model.UserInfo;
import com.igexin.sdk.PushManager;

public class PushInitializer {
    public static void init() {
        PushManager.getInstance().initialize(HostHolder.getHost().getContext());
        PushManager.getInstance().bindAlias(HostHolder.getHost().getContext(), UserInfo.getUserId());
    }
}
