package com.ff.common;

import com.ff.common.http.HttpClient;

/** Invite links: the share page prefix (set from the server's domain) followed by the invite code. */
public class TaskContext {

    /**
     * Returns the share prefix followed by the invite code.
     */
    public static String getInviteLink(String inviteCode) {
        String prefix = HttpClient.shareUrlPrefix;
        // An empty prefix falls back to the share page under the base url, so code abc gives base
        // url + /share.html?sfrom=android&id=abc.
        if (CommonUtil.isEmpty(prefix)) {
            prefix = HttpClient.getBaseUrl() + "/share.html?sfrom=android&id=";
        }
        // A null code yields the bare prefix instead of the text null.
        return prefix + (inviteCode == null ? "" : inviteCode);
    }
}
