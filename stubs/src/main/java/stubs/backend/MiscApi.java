// Replacement for the app's server (not to be had here): reports, lock screen, share and file endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the app's task reports, lock screen, events and the third-party task walls. Seed "misc":
 * shareRewardGold (first share of a task), slideMaxPrice / slideDailyLimit (lock-screen unlock reward, in
 * yuan of cash), lockTasks (lock-screen pager, TaskItem), thirdPartyTasks, recreationalLottery.
 */
final class MiscApi {

    final Store store;
    final JsonObject seed;
    /** Events by user id ("" when logged out): {event, data}. */
    final Map<String, List<JsonObject>> events = new HashMap<String, List<JsonObject>>();
    /** user id -> task id -> shares; user id -> share record id -> shares. */
    final Map<String, Map<String, Integer>> taskShares = new HashMap<String, Map<String, Integer>>();
    final Map<String, Map<String, Integer>> recordShares = new HashMap<String, Map<String, Integer>>();
    /** user id -> task id -> times shown on the lock screen. */
    final Map<String, Map<String, Integer>> shows = new HashMap<String, Map<String, Integer>>();
    /** user id -> {day, unlock rewards that day}. */
    final Map<String, String[]> slides = new HashMap<String, String[]>();
    /** Midong wall user (cuid) -> submitted video tasks: {order_id, task_type, displayTime}. */
    final Map<String, JsonArray> wallTasks = new HashMap<String, JsonArray>();

    MiscApi(Store store) {
        this.store = store;
        seed = store.seed.getAsJsonObject("misc");
    }

    static void register(Backend backend) {
        final MiscApi api = new MiscApi(backend.store);
        backend.route("/api/stat/event", api::event);
        backend.route("/api/task/shareReport", req -> api.share(req, "task_id", api.taskShares));
        backend.route("/api/share/record", req -> api.share(req, "record_id", api.recordShares));
        backend.route("/api/catch/showTaskCount/", api::showTaskCount);
        backend.route("/api/catch/taskList/", req -> api.unlockPrice(req, api.lockTasks(req)));
        backend.route("/api/open/rslide/", api::slide);
        backend.route("/api/task/thirdPartyTask", req -> api.list(req, "thirdPartyTasks"));
        backend.route("/api/act/recreationalLottery", req -> api.list(req, "recreationalLottery"));
        backend.route("/api/sgtask/submitbatchtask", api::wallSubmit); // the Midong wall server (midong.api.base)
        backend.route("/api/sgtask/usertask", req -> Reply.ok(api.wallTasks(req.get("cuid"))));
        for (String dir : new String[]{"/download/", "/apk/", "/img/"}) // files the seed links to
            backend.route(dir, req -> Reply.file(req.path));
        backend.route("/h5/", api::h5Page); // the lock-screen read tasks' and the walls' pages
    }

    static Map<String, Integer> of(Map<String, Map<String, Integer>> map, String userId) {
        Map<String, Integer> inner = map.get(userId);
        if (inner == null)
            map.put(userId, inner = new LinkedHashMap<String, Integer>());
        return inner;
    }

    static int add(Map<String, Integer> counts, String id) {
        Integer n = counts.get(id);
        counts.put(id, n = n == null ? 1 : n + 1);
        return n;
    }

    Map<String, Object> event(Request req) {
        Store.User user = req.user();
        String key = user == null ? "" : user.userId;
        JsonObject e = new JsonObject();
        e.addProperty("event", req.get("event"));
        e.add("data", req.param.has("data") ? req.param.get("data") : new JsonObject());
        List<JsonObject> list = events.get(key);
        if (list == null)
            events.put(key, list = new ArrayList<JsonObject>());
        list.add(e);
        return Reply.ok(null);
    }

    /** A finished share: the first share of a task pays shareRewardGold; later ones are only counted. */
    Map<String, Object> share(Request req, String key, Map<String, Map<String, Integer>> counts) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        String id = req.get(key);
        if (id == null || id.isEmpty() || !WalletApi.passcodeOk(req, user, id))
            return Reply.error("400", "校验失败，请重试");
        int times = add(of(counts, user.userId), id);
        double gold = 0;
        if (times == 1 && counts == taskShares) {
            gold = seed.get("shareRewardGold").getAsDouble();
            store.addGold(user, gold);
        }
        return Reply.ok(Reply.map(key, id, "times", times, "gold", gold));
    }

    /** The user whose id ends the path, when the param's token is that user's. */
    static Store.User pathUser(Request req) {
        Store.User user = req.user();
        return user != null && req.path.endsWith("/" + user.userId) ? user : null;
    }

    Map<String, Object> showTaskCount(Request req) {
        Store.User user = pathUser(req);
        if (user == null)
            return Reply.tokenExpired();
        String id = req.get("task_id");
        if (id == null || !WalletApi.passcodeOk(req, user, id))
            return Reply.error("400", "校验失败，请重试");
        return Reply.ok(Reply.map("task_id", id, "count", add(of(shows, user.userId), id)));
    }

    /** The lock-screen tasks (TaskItem), without the share tasks the user has shared already. */
    Map<String, Object> lockTasks(Request req) {
        Store.User user = pathUser(req);
        if (user == null)
            return Reply.tokenExpired();
        JsonArray items = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("lockTasks"))
            if (!of(taskShares, user.userId).containsKey(Store.str(e.getAsJsonObject(), "id")))
                items.add(e);
        items = items.deepCopy();
        for (JsonElement e : items) // a read task's page is an address under this server
            if (e.getAsJsonObject().has("vurl"))
                e.getAsJsonObject().addProperty("vurl", store.link(Store.str(e.getAsJsonObject(), "vurl")));
        return Reply.ok(items);
    }

    /** A plain page for a seed link under /h5/, titled with the name of the entry linking to it. */
    Map<String, Object> h5Page(Request req) {
        String title = req.path.substring(req.path.lastIndexOf('/') + 1);
        for (String key : new String[]{"lockTasks", "thirdPartyTasks", "recreationalLottery"})
            for (JsonElement e : seed.getAsJsonArray(key))
                for (String link : new String[]{"vurl", "link_url", "target_url"})
                    if (req.path.equals(Store.str(e.getAsJsonObject(), link)))
                        title = Store.str(e.getAsJsonObject(), e.getAsJsonObject().has("title") ? "title" : "name");
        return Reply.page(title, "");
    }

    /** Unlock reward: at most slideMaxPrice yuan, slideDailyLimit times a day; "price" is what was paid. */
    Map<String, Object> slide(Request req) {
        Store.User user = pathUser(req);
        if (user == null)
            return Reply.tokenExpired();
        double asked;
        try {
            asked = Double.parseDouble(req.get("price"));
        } catch (RuntimeException e) {
            return Reply.error("400", "参数错误");
        }
        String[] day = slides.get(user.userId);
        if (day == null || !Store.today().equals(day[0]))
            slides.put(user.userId, day = new String[]{Store.today(), "0"});
        int done = Integer.parseInt(day[1]);
        if (done >= seed.get("slideDailyLimit").getAsInt())
            return Reply.error("201", "今日解锁奖励已领完");
        double price = Math.max(0, Math.min(asked, seed.get("slideMaxPrice").getAsDouble()));
        day[1] = String.valueOf(done + 1);
        user.cash += price;
        Map<String, Object> reply = Reply.ok(null);
        reply.put("price", Reply.money(price));
        return reply;
    }

    /** The lock tasks come with the unlock reward ("data2"): slideMaxPrice, 0 once the day's unlock rewards are spent. */
    Map<String, Object> unlockPrice(Request req, Map<String, Object> reply) {
        Store.User user = pathUser(req);
        if (user == null)
            return reply;
        String[] day = slides.get(user.userId);
        boolean spent = day != null && Store.today().equals(day[0]) && Integer.parseInt(day[1]) >= seed.get("slideDailyLimit").getAsInt();
        reply.put("data2", Reply.money(spent ? 0 : seed.get("slideMaxPrice").getAsDouble()));
        return reply;
    }

    Map<String, Object> list(Request req, String key) {
        if (req.user() == null)
            return Reply.tokenExpired();
        JsonArray items = seed.getAsJsonArray(key).deepCopy();
        for (JsonElement e : items)
            for (String link : new String[]{"link_url", "icon_url", "target_url", "img_url"})
                if (e.getAsJsonObject().has(link))
                    e.getAsJsonObject().addProperty(link, store.link(Store.str(e.getAsJsonObject(), link)));
        return Reply.ok(items);
    }

    JsonArray wallTasks(String cuid) {
        JsonArray tasks = wallTasks.get(cuid);
        if (tasks == null)
            wallTasks.put(cuid, tasks = new JsonArray());
        return tasks;
    }

    /** A video task shown long enough: "sign" = Base64 of the fields, '.', hex MD5 of fields + "mduisdk"; once per order. */
    Map<String, Object> wallSubmit(Request req) {
        String[] sign = String.valueOf(req.form.get("sign")).split("\\.");
        String fields = new String(Base64.getDecoder().decode(sign[0]), StandardCharsets.UTF_8);
        byte[] md5;
        try {
            md5 = MessageDigest.getInstance("MD5").digest((fields + "mduisdk").getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (sign.length != 2 || !String.format("%032x", new BigInteger(1, md5)).equals(sign[1]))
            return Reply.error("400", "sign error");
        Map<String, String> f = Forms.parse(fields);
        JsonArray tasks = wallTasks(f.get("cuid"));
        for (JsonElement e : tasks)
            if (Store.str(e.getAsJsonObject(), "order_id").equals(f.get("order_id")))
                return Reply.error("201", "任务已提交");
        JsonObject task = new JsonObject();
        for (String key : new String[]{"order_id", "task_type", "displayTime"})
            task.addProperty(key, f.get(key));
        tasks.add(task);
        return Reply.ok(task);
    }
}
