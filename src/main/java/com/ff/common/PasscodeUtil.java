/*
 * Computes an MD5 passcode for an id, reading the current user from UserInfo at call time, so the
 * same id gives a different passcode for each user.
 */
package com.ff.common;

import com.ff.common.model.UserInfo;

import java.security.MessageDigest;

/** Passcode sent with reward reports: lower-case hex MD5 of "userId|id". */
public class PasscodeUtil {

    public static String generate(String id) {
        // When no user is logged in, the hashed text is just "|" followed by the id.
        String userId = UserInfo.isLogined() ? String.valueOf(UserInfo.getUserId()) : "";
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((userId + "|" + id).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // A failure returns an empty string instead of throwing.
            return "";
        }
    }
}
