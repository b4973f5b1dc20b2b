// Replacement for the app's server (not to be had here): home and tab endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Start-up config (splash ad, app numbers, version) and the first loads of the four tabs. */
final class HomeApi {

    static void register(Backend backend) {
        backend.route("/api/ad/splashAD", HomeApi::splashAd);
        backend.route("/api/about/appnum", HomeApi::appNum);
        backend.route("/api/about/version", HomeApi::version);
        backend.route("/api/task/home", HomeApi::taskHome);
        backend.route("/api/act/dialogTask", HomeApi::dialogTask);
        backend.route("/api/act/goldBox", HomeApi::goldBox);
        backend.route("/api/act/sectionMiddle", HomeApi::sectionMiddle);
    }

    /** The first seeded splash ad (a HomeEntryBean), or no data when none is configured. */
    static Map<String, Object> splashAd(Request req) {
        JsonArray ads = req.store.seed.getAsJsonArray("splashAds");
        return Reply.ok(ads.size() == 0 ? null : ads.get(0));
    }

    static Map<String, Object> appNum(Request req) {
        Store store = req.store;
        String domain = Store.str(store.seed, "shareDomain");
        return Reply.ok(Reply.map("domain", domain.isEmpty() ? store.baseUrl : domain,
                "regtxt", store.seed.get("regtxt"),
                "userTotal", store.users.size()));
    }

    /** Read at the top level: type "1" optional / "2" forced update, "" when up to date. */
    static Map<String, Object> version(Request req) {
        JsonObject latest = req.store.seed.getAsJsonObject("version");
        long client = 0;
        try {
            client = Long.parseLong(req.get("versioncode"));
        } catch (RuntimeException ignored) {
        }
        Map<String, Object> reply = Reply.ok(null);
        boolean outdated = client < latest.get("versionCode").getAsLong();
        reply.put("type", outdated ? Store.str(latest, "type") : "");
        reply.put("downloadType", (int) Store.num(latest, "downloadType"));
        reply.put("desc", outdated ? Store.str(latest, "desc") : "");
        reply.put("update_url", outdated ? req.store.link(Store.str(latest, "update_url")) : "");
        return reply;
    }

    static void putLevel(Map<String, Object> data, Store store, Store.User user) {
        JsonObject level = store.level(user);
        data.put("level", level.get("level").getAsInt());
        data.put("levelMultiplied", Store.str(level, "multiplied"));
        data.put("rewardDetail", Store.str(level, "rewardDetail"));
    }

    /** Novice gifts: claimed 3, reachable 2, open 1, locked 0 until the one before is claimed. */
    static List<Object> noviceGifts(Store store, Store.User user) {
        List<Object> gifts = new ArrayList<Object>();
        boolean previousClaimed = true;
        for (JsonElement e : store.seed.getAsJsonArray("noviceGifts")) {
            JsonObject gift = e.getAsJsonObject().deepCopy();
            String id = Store.str(gift, "id");
            boolean watched = true; // a gift's reward videos (if any) must be watched before it opens
            for (JsonElement v : gift.has("reward_video_tasks") ? gift.getAsJsonArray("reward_video_tasks") : new JsonArray()) {
                v.getAsJsonObject().addProperty("finish", user.doneTasks.contains(Store.str(v.getAsJsonObject(), "task_id")));
                watched &= v.getAsJsonObject().get("finish").getAsBoolean();
            }
            int state;
            if (user.claimedGifts.contains(id))
                state = 3;
            else if (!previousClaimed)
                state = 0;
            else
                state = user.goldTotal >= Store.num(gift, "needGold") && watched ? 2 : 1;
            gift.addProperty("state", state);
            previousClaimed = state == 3;
            gifts.add(gift);
        }
        return gifts;
    }

    static Map<String, Object> taskHome(Request req) {
        Store store = req.store;
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        List<Object> tasks = new ArrayList<Object>();
        for (JsonElement e : store.seed.getAsJsonArray("recommendTasks")) {
            if (!user.doneTasks.contains(Store.str(e.getAsJsonObject(), "task_id")))
                tasks.add(e);
        }
        long age = System.currentTimeMillis() - user.created;
        long window = (long) (Store.num(store.seed, "inputInviteCodeHours") * 3600 * 1000);
        double today = store.goldToday(user);
        Map<String, Object> data = Reply.map(
                "is188available", store.seed.get("is188available").getAsBoolean(),
                "list_recommend", tasks,
                "floatEntry", store.seed.getAsJsonObject("tasks").get("floatEntry"),
                "floatEntry2", store.seed.getAsJsonObject("tasks").get("floatEntry2"), "dialogEntry", store.seed.getAsJsonObject("tasks").get("dialogEntry"),
                "gold_today", Reply.money(today),
                "gold_today_approximate", "≈" + Reply.money(store.yuan(today)) + "元",
                "noviceRankList", noviceGifts(store, user),
                "share_url", store.baseUrl + "/share.html?sfrom=android&id=" + user.inviteCode,
                "newUser", age < 24L * 3600 * 1000,
                "currentMultiple", Store.str(store.level(user), "multiplied"),
                "finalLevelMultiple", Store.str(lastLevel(store), "multiplied"),
                "input_invite_code_remain_time", user.inviterId == null && age < window ? (int) ((window - age) / 1000) : 0);
        putLevel(data, store, user);
        return Reply.ok(data);
    }

    static JsonObject lastLevel(Store store) {
        JsonArray levels = store.seed.getAsJsonArray("levels");
        return levels.get(levels.size() - 1).getAsJsonObject();
    }

    /** The exit dialog: withdraw when the gold reaches the minimum, else go open the gold box. */
    static Map<String, Object> dialogTask(Request req) {
        Store store = req.store;
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        double money = store.yuan(user.gold);
        boolean canWithdraw = money >= Store.num(store.seed, "withdrawMin");
        return Reply.ok(Reply.map(
                "subtitle", canWithdraw ? "您有" + Reply.money(money) + "元可提现" : "再领些金币就能提现啦",
                "btn_text", canWithdraw ? "立即提现" : "去开宝箱",
                "everyday188balance", store.seed.get("is188available").getAsBoolean() ? (float) user.cash : 0f));
    }

    /** Gold accumulates in the box at the seeded rate since the last collection, up to capacity. */
    static Map<String, Object> goldBox(Request req) {
        Store store = req.store;
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        JsonObject box = store.seed.getAsJsonObject("goldBox");
        int capacity = box.get("capacity").getAsInt();
        long since = user.goldBoxCollectedAt > 0 ? user.goldBoxCollectedAt : user.created;
        double minutes = (System.currentTimeMillis() - since) / 60000.0;
        float pending = (float) Math.min(capacity, Math.floor(minutes * Store.num(box, "goldPerMinute")));
        List<Object> mainTasks = new ArrayList<Object>();
        for (JsonElement e : box.getAsJsonArray("mainTasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            task.addProperty("state", user.doneTasks.contains(Store.str(task, "id")) ? "2" : task.has("reward") ? "1" : "0");
            mainTasks.add(task);
        }
        List<Object> bubbles = new ArrayList<Object>();
        for (JsonElement e : box.getAsJsonArray("bubbles")) {
            JsonObject bubble = e.getAsJsonObject().deepCopy();
            boolean done = user.doneTasks.contains("bubble_" + Store.str(bubble, "position"));
            bubble.addProperty("state", done ? 3 : 0);
            bubble.addProperty("visible", !done);
            bubbles.add(bubble);
        }
        Map<String, Object> data = Reply.map("mainTaskList", mainTasks, "bubbleTaskBeans", bubbles,
                "totalGold", (int) user.gold, "capacity", capacity, "pendingGold", pending,
                "diamond_amount", Reply.money(user.diamond),
                "pendingGoldTaskId", Store.str(box, "pendingTaskId"), "id_shake", Store.str(box, "shakeId"));
        putLevel(data, store, user);
        return Reply.ok(data);
    }

    static Map<String, Object> sectionMiddle(Request req) {
        Store store = req.store;
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        JsonObject page = store.seed.getAsJsonObject("sectionMiddle");
        List<Object> cpl = new ArrayList<Object>();
        List<Object> history = new ArrayList<Object>();
        for (JsonElement e : page.getAsJsonArray("cplList")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String id = Store.str(row, "id");
            if (!user.doneTasks.contains(id) || user.retriedWithdrawals.contains(id))
                row.addProperty("fail_reason", ""); // a seeded fail_reason: a done task's withdrawal failed until retried
            (user.doneTasks.contains(id) ? history : cpl).add(row);
        }
        return Reply.ok(Reply.map("is188available", store.seed.get("is188available").getAsBoolean(),
                "balance", (float) user.cash,
                "noviceRankList", noviceGifts(store, user),
                "invitePrivilege", !user.invitees.isEmpty(),
                "historyList", history,
                "cplList", cpl,
                "tips", Store.str(page, "tips"),
                "url_rule", store.link(Store.str(page, "url_rule")),
                "task_id", Store.str(page, "task_id"),
                "countdown", (int) Store.num(page, "countdown"),
                "lotteryData", page.get("lotteryData")));
    }
}
