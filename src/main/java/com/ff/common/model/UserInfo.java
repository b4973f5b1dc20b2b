/*
 * Keeps one cached UserInfo per process that mirrors the "user_info" preferences. getUserInfo
 * loads it lazily on first use, the static setters change the cached copy, and the save methods
 * write it back. setUserInfo replaces the cache with an object holding only user_id and token and
 * writes nothing to disk, so a new login survives a restart only after saveUserInfo. Some instance
 * setters also write their own key at once, while setSex and setBirthday change memory only until
 * saveSex or saveBirthday runs.
 */
package com.ff.common.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ff.common.host.HostHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user, kept in the "user_info" preferences. Server replies carry the user fields in
 * "data" (an object or its JSON text); a bare object is read as is.
 */
public class UserInfo {
    private static final String PREFS = "user_info";
    /**
     * Process-wide cache: null until the first getUserInfo, then replaced by setUserInfo and
     * clearUserInfo.
     */
    private static UserInfo current;

    String user_id;
    String token;
    String invite_code;
    String mobile;
    String wx_icon;
    String wx_nickname;
    String wx_real_name;
    String sex;
    String birthday;
    String balance;
    boolean withdraw_password;

    /**
     * Preferences are read only on the first call; later calls return the same object even if the
     * file changes. Missing keys load as null, and withdraw_password loads as false.
     */
    public static synchronized UserInfo getUserInfo() {
        if (current == null) {
            current = new UserInfo();
            current.load(prefs());
        }
        return current;
    }

    /**
     * Both user_id and token must be non-empty; after clearUserInfo both are null, so this returns
     * false.
     */
    public static boolean isLogined() {
        UserInfo info = getUserInfo();
        return !TextUtils.isEmpty(info.user_id) && !TextUtils.isEmpty(info.token);
    }

    /**
     * A missing id becomes "" so callers can concatenate it without a null check.
     */
    public static String getUserId() {
        String id = getUserInfo().user_id;
        return id == null ? "" : id;
    }

    /** Starts a new session from a login reply; user_id and token are required. */
    public static synchronized void setUserInfo(JSONObject response) throws JSONException {
        JSONObject data = userData(response);
        UserInfo info = new UserInfo();
        // getString throws JSONException when a key is absent, and current is assigned last, so a
        // failed reply leaves the previous user in place.
        info.user_id = data.getString("user_id");
        info.token = data.getString("token");
        // The new object starts with every other field null or false, which drops the previous
        // profile from memory; the preferences keep the old values until saveUserInfo or
        // clearUserInfo.
        current = info;
    }

    /** Copies the user fields present in a reply into the current user. */
    public static synchronized void addUserInfo(JSONObject response) throws JSONException {
        JSONObject data = userData(response);
        // Merges into the cached object, loading it from preferences first if needed; nothing is
        // saved here.
        UserInfo info = getUserInfo();
        // An absent key keeps the old value, JSON null clears it, and any other value is taken in
        // its text form, e.g. "balance": 12.5 becomes "12.5".
        info.user_id = optField(data, "user_id", info.user_id);
        info.token = optField(data, "token", info.token);
        info.invite_code = optField(data, "invite_code", info.invite_code);
        info.mobile = optField(data, "mobile", info.mobile);
        info.wx_icon = optField(data, "wx_icon", info.wx_icon);
        info.wx_nickname = optField(data, "wx_nickname", info.wx_nickname);
        info.wx_real_name = optField(data, "wx_real_name", info.wx_real_name);
        info.sex = optField(data, "sex", info.sex);
        info.birthday = optField(data, "birthday", info.birthday);
        info.balance = optField(data, "balance", info.balance);
        // Accepts 1/0 or true/false. A number is read directly, so 2 gives true and 0 gives false.
        // For true, optInt fails and falls back to the optBoolean result mapped to 1, which gives
        // true.
        if (data.has("withdraw_password"))
            info.withdraw_password = data.optInt("withdraw_password", data.optBoolean("withdraw_password") ? 1 : 0) != 0;
    }

    /**
     * Returns fallback when the key is absent, null when it is JSON null, and otherwise the value
     * as text from optString.
     */
    private static String optField(JSONObject data, String name, String fallback) {
        if (!data.has(name))
            return fallback;
        return data.isNull(name) ? null : data.optString(name, fallback);
    }

    /**
     * Picks the user object. A nested "data" object is used as is, and a "data" string starting
     * with "{" is parsed (which can throw JSONException). Otherwise the reply itself is used, e.g.
     * {"user_id":"7","token":"t"} with no data key.
     */
    private static JSONObject userData(JSONObject response) throws JSONException {
        Object data = response.opt("data");
        if (data instanceof JSONObject)
            return (JSONObject) data;
        if (data instanceof String && ((String) data).startsWith("{"))
            return new JSONObject((String) data);
        return response;
    }

    /**
     * Writes every field in one synchronous commit. putString with a null value removes the key,
     * so cleared fields load back as null.
     */
    public static synchronized void saveUserInfo() {
        UserInfo info = getUserInfo();
        prefs().edit()
                .putString("user_id", info.user_id)
                .putString("token", info.token)
                .putString("invite_code", info.invite_code)
                .putString("mobile", info.mobile)
                .putString("wx_icon", info.wx_icon)
                .putString("wx_nickname", info.wx_nickname)
                .putString("wx_real_name", info.wx_real_name)
                .putString("sex", info.sex)
                .putString("birthday", info.birthday)
                .putString("balance", info.balance)
                .putBoolean("withdraw_password", info.withdraw_password)
                .commit();
    }

    /**
     * The cache is emptied before the file is wiped, so isLogined is false at once.
     */
    public static synchronized void clearUserInfo() {
        current = new UserInfo();
        prefs().edit().clear().commit();
    }

    /**
     * Updates memory and this one key; apply writes to disk asynchronously.
     */
    public static void saveBalance(String balance) {
        getUserInfo().balance = balance;
        prefs().edit().putString("balance", balance).apply();
    }

    /**
     * Saves whatever setSex put in memory; setSex on its own writes nothing.
     */
    public static void saveSex() {
        prefs().edit().putString("sex", getUserInfo().sex).apply();
    }

    public static void saveBirthday() {
        prefs().edit().putString("birthday", getUserInfo().birthday).apply();
    }

    private static SharedPreferences prefs() {
        return HostHolder.getHost().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load(SharedPreferences sp) {
        user_id = sp.getString("user_id", null);
        token = sp.getString("token", null);
        invite_code = sp.getString("invite_code", null);
        mobile = sp.getString("mobile", null);
        wx_icon = sp.getString("wx_icon", null);
        wx_nickname = sp.getString("wx_nickname", null);
        wx_real_name = sp.getString("wx_real_name", null);
        sex = sp.getString("sex", null);
        birthday = sp.getString("birthday", null);
        balance = sp.getString("balance", null);
        withdraw_password = sp.getBoolean("withdraw_password", false);
    }

    public String getToken() {
        return token;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean haveBindMobile() {
        return !TextUtils.isEmpty(mobile);
    }

    public String getWx_icon() {
        return wx_icon;
    }

    public void setWx_icon(String wx_icon) {
        this.wx_icon = wx_icon;
        prefs().edit().putString("wx_icon", wx_icon).apply();
    }

    /** The nickname of the WeChat account withdrawals go to. */
    public String getWXOfficialAccounts() {
        return wx_nickname;
    }

    /**
     * Uses the same field and key as "wx_nickname" in replies, so a later addUserInfo that carries
     * that key overwrites this value.
     */
    public void setWXOfficialAccounts(String nickname) {
        wx_nickname = nickname;
        prefs().edit().putString("wx_nickname", nickname).apply();
    }

    public boolean hasBindWXOfficialAccounts() {
        return !TextUtils.isEmpty(wx_nickname);
    }

    /** The real name of the WeChat account withdrawals go to. */
    public String getWX_realName() {
        return wx_real_name;
    }

    public boolean haveWXRealName() {
        return !TextUtils.isEmpty(wx_real_name);
    }

    public void setWXTransferOutAccount(String realName) {
        wx_real_name = realName;
        prefs().edit().putString("wx_real_name", realName).apply();
    }

    public boolean hasSettledWithdrawPassword() {
        return withdraw_password;
    }

    /**
     * Only ever sets true; the flag returns to false only through addUserInfo or clearUserInfo.
     */
    public void setHasSettledWithdrawPassword() {
        withdraw_password = true;
        prefs().edit().putBoolean("withdraw_password", true).apply();
    }

    public String getSex() {
        return sex;
    }

    /**
     * Changes memory only; saveSex persists it.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Changes memory only; saveBirthday persists it.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Gives 0 when balance is null or not a number, since both make parseFloat throw, e.g. "12.50"
     * gives 12.5f and "abc" gives 0.
     */
    public float getBalanceF() {
        try {
            return Float.parseFloat(balance);
        } catch (Exception e) {
            return 0f;
        }
    }
}
