// Replacement for the app's server (not to be had here): login and account endpoints.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Login, account and the "mine"/invite pages. */
final class AccountApi {

    static void register(Backend backend) {
        backend.route("/api/pass/loginInfo", AccountApi::loginInfo);
        backend.route("/api/pass/loginWx", AccountApi::loginWx);
        backend.route("/api/user/account", AccountApi::account);
        backend.route("/api/user/center", AccountApi::center);
        backend.route("/api/invite/index", AccountApi::inviteIndex);
    }

    /** The user fields the app keeps (UserInfo). */
    static Map<String, Object> userData(Store.User user) {
        return Reply.map("user_id", user.userId, "token", user.token, "invite_code", user.inviteCode,
                "mobile", user.mobile, "wx_icon", user.avatar, "wx_nickname", user.nickname,
                "wx_real_name", user.realName, "sex", user.sex, "birthday", user.birthday,
                "balance", Reply.money(user.gold), "withdraw_password", user.withdrawPassword ? 1 : 0);
    }

    /** WeChat info of the last account on this device, and its device-change audit state. */
    static Map<String, Object> loginInfo(Request req) {
        String device = req.deviceId();
        Store.User last = device == null ? null : req.store.deviceUsers.get(device);
        String[] audit = device == null ? null : req.store.deviceAudits.get(device);
        return Reply.ok(Reply.map("wx_nick_name", last == null ? "" : last.nickname,
                "wx_avatar", last == null ? "" : last.avatar,
                "state", audit == null ? 0 : Integer.parseInt(audit[0]),
                "failReason", audit == null ? "" : audit[1]));
    }

    /**
     * The WeChat account an auth code stands for: seeded codes, else the openid the WeChat stand-in puts
     * before the ':' of its one-time code ("openid:nonce").
     */
    static JsonObject wechatAccount(Store store, String code) {
        for (JsonElement e : store.seed.getAsJsonArray("wechat")) {
            if (code.equals(Store.str(e.getAsJsonObject(), "code")))
                return e.getAsJsonObject();
        }
        JsonObject account = new JsonObject();
        String openid = code.indexOf(':') > 0 ? code.substring(0, code.indexOf(':')) : "o_" + code;
        account.addProperty("openid", openid);
        account.addProperty("nickname", "微信用户" + openid.substring(Math.max(0, openid.length() - 4)));
        account.addProperty("avatar", "");
        return account;
    }

    /** 200 existing user, 300 new user, 401 WeChat bound to another device, 402 account exception. */
    static Map<String, Object> loginWx(Request req) {
        Store store = req.store;
        String code = req.get("code");
        if (code == null || code.isEmpty())
            return Reply.error("500", "微信授权失败，请重试");
        String device = req.deviceId();
        JsonObject account = wechatAccount(store, code);
        String openid = Store.str(account, "openid");
        Store.User user = store.userByOpenid(openid);
        String resultCode;
        if (user != null) {
            if (user.status == 2) {
                Map<String, Object> reply = Reply.error("402", "账号异常");
                reply.put("user_id", user.userId);
                return reply;
            }
            if (device != null && !device.isEmpty() && user.deviceId != null && !user.deviceId.isEmpty()
                    && !device.equals(user.deviceId))
                return Reply.error("401", "该微信已与旧设备绑定注册");
            resultCode = "200";
        } else {
            user = store.newUser(openid, Store.str(account, "nickname"), Store.str(account, "avatar"), device);
            store.addGold(user, Store.num(store.seed, "newUserGold"));
            user.unreadMessages = 1;
            Store.User inviter = store.userByInviteCode(req.get("inviteCode"));
            if (inviter != null && inviter != user) {
                user.inviterId = inviter.userId;
                inviter.invitees.add(user.userId);
                double reward = Store.num(store.seed, "inviteRewardGold");
                store.addGold(inviter, reward);
                inviter.inviteRewardTotal += reward;
                inviter.unreadMessages++;
            }
            resultCode = "300";
        }
        if (device != null && !device.isEmpty()) {
            if (user.deviceId == null || user.deviceId.isEmpty())
                user.deviceId = device;
            store.deviceUsers.put(device, user);
        }
        store.issueToken(user);
        Map<String, Object> reply = Reply.of(resultCode, "登录成功", userData(user));
        reply.put("user_id", user.userId);
        return reply;
    }

    static Map<String, Object> account(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        return Reply.ok(userData(user));
    }

    static Map<String, Object> center(Request req) {
        Store store = req.store;
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        JsonObject level = store.level(user);
        Store.User inviter = user.inviterId == null ? null : store.users.get(user.inviterId);
        double today = store.goldToday(user);
        return Reply.ok(Reply.map("gold_available", Reply.money(user.gold),
                "gold_today", Reply.money(today),
                "gold_total", Reply.money(user.goldTotal),
                "approximate_money", Reply.money(store.yuan(user.gold)),
                "ancestor_invite_code", inviter == null ? "" : inviter.inviteCode,
                "entries", store.seed.get("centerEntries"),
                "msgNumber", user.unreadMessages,
                "level", level.get("level").getAsInt(),
                "levelName", Store.str(level, "name"),
                "experience", String.valueOf(user.experience),
                "percent", user.goldTotal > 0 ? (float) (today / user.goldTotal) : 0f,
                "bannerList", store.seed.get("banners"),
                "ad", store.seed.getAsJsonObject("ad").get("personCenter")));
    }

    static Map<String, Object> inviteIndex(Request req) {
        Store store = req.store;
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        JsonObject level = store.level(user);
        return Reply.ok(Reply.map("rewardTotal", Reply.money(user.inviteRewardTotal),
                "rewardTotalApproximate", Reply.money(store.yuan(user.inviteRewardTotal)),
                "rewardPending", Reply.money(0),
                "inviteTotal", String.valueOf(user.invitees.size()),
                "rewardPer", Reply.money(Store.num(store.seed, "inviteRewardGold")),
                "level", level.get("level").getAsInt(),
                "levelMultiplied", Store.str(level, "multiplied"),
                "nextLevelMultiplied", Store.str(store.nextLevel(user), "multiplied"),
                "is_master", user.invitees.size() >= Store.num(store.seed, "masterInvites") ? 1 : 0,
                "official_service_url", store.link(Store.str(store.seed, "serviceUrl")),
                "rewardList", WalletApi.inviteRewards(store, user)));
    }
}
