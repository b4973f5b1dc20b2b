// Replacement for the task SDK's server (not to be had here): its state, seeded from mcserver/tasks.json.
package stubs.mcserver;

// In-memory state of the task SDK's server replacement, seeded from mcserver/tasks.json: ASO and
// CPA tasks with their stock, sign-in tasks with per-day configs, ads, and per-user locks, boosts,
// sign-ins, prizes, submissions and uploaded files.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class McState {

    /** A refused request: its code and message go into the reply envelope. */
    public static class Fail extends Exception {
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One finished task sent for review. */
    public static class Submission {
        public final String kind;
        public final JsonObject task;
        public final List<String> screenshots = new ArrayList<String>();
        public final long time = System.currentTimeMillis();
        public String phone = "", idCard = "", other = "";
        /** "Auditing", "Passed" or "UnPassed". */
        public String status;
        public String remark;

        Submission(String kind, JsonObject task) {
            this.kind = kind;
            this.task = task;
        }
    }

    public static class Boost {
        public final String kind;
        public final int taskId, step;
        public final List<String> screenshots = new ArrayList<String>();

        Boost(String kind, int taskId, int step) {
            this.kind = kind;
            this.taskId = taskId;
            this.step = step;
        }
    }

    public static class User {
        public JsonObject device = new JsonObject();
        /** "aso:ID" / "cpa:ID" -> {step, since}. */
        public final Map<String, long[]> locks = new LinkedHashMap<String, long[]>();
        public final Set<String> done = new HashSet<String>();
        public final List<Boost> boosts = new ArrayList<Boost>();
        public final List<Submission> submissions = new ArrayList<Submission>();
        /** sign task id -> {applied 0/1, days signed, last sign day number}. */
        public final Map<Integer, long[]> signs = new HashMap<Integer, long[]>();
        public final Set<String> prizes = new HashSet<String>();
        public double prizeAmount;
    }

    final Map<String, String> apps = new LinkedHashMap<String, String>();
    final List<JsonObject> aso = new ArrayList<JsonObject>();
    final List<JsonObject> cpa = new ArrayList<JsonObject>();
    final List<JsonObject> signTasks = new ArrayList<JsonObject>();
    final List<JsonObject> ads = new ArrayList<JsonObject>();
    public final Map<String, User> users = new HashMap<String, User>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private int fileSeq;

    public static McState fromSeed() {
        InputStream in = McState.class.getResourceAsStream("/mcserver/tasks.json");
        if (in == null) {
            throw new IllegalStateException("mcserver/tasks.json missing");
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        McState s = new McState();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("apps").entrySet()) {
            s.apps.put(e.getKey(), e.getValue().getAsString());
        }
        addAll(s.aso, seed.getAsJsonArray("aso"));
        addAll(s.cpa, seed.getAsJsonArray("cpa"));
        addAll(s.signTasks, seed.getAsJsonArray("sign"));
        addAll(s.ads, seed.getAsJsonArray("ads"));
        return s;
    }

    private static void addAll(List<JsonObject> to, JsonArray from) {
        for (JsonElement e : from) {
            to.add(e.getAsJsonObject());
        }
    }

    public synchronized User user(String appKey, String userId) {
        String key = appKey + "/" + userId;
        User u = users.get(key);
        if (u == null) {
            u = new User();
            users.put(key, u);
        }
        return u;
    }

    static long today() {
        return (System.currentTimeMillis() + 8 * 3600_000L) / 86400_000L;
    }

    // ---- init and lists ----

    public synchronized JsonObject init(User u, JsonObject device) {
        u.device = device;
        JsonObject bus = new JsonObject();
        bus.addProperty("HasAso", String.valueOf(!tasks(u, "aso").isEmpty()));
        bus.addProperty("HasCpa", String.valueOf(!tasks(u, "cpa").isEmpty()));
        return bus;
    }

    /** Tasks the user may see: locked ones first state, then those in stock and not done. */
    public synchronized JsonArray tasks(User u, String kind) {
        expireLocks(u);
        JsonArray out = new JsonArray();
        // Every task carries the user's locked task of this kind (the SDK asks to continue or give it up).
        int lockedId = 0;
        long[] locked = null;
        for (Map.Entry<String, long[]> e : u.locks.entrySet()) {
            if (e.getKey().startsWith(kind + ":")) {
                lockedId = Integer.parseInt(e.getKey().substring(4));
                locked = e.getValue();
            }
        }
        for (JsonObject t : kind.equals("aso") ? aso : cpa) {
            int id = t.get("ID").getAsInt();
            long[] lock = u.locks.get(kind + ":" + id);
            if (lock == null && (u.done.contains(kind + ":" + id) || t.get("SurplusCount").getAsInt() <= 0)) {
                continue;
            }
            JsonObject c = t.deepCopy();
            c.addProperty("IsUnderway", lock != null);
            c.addProperty("LockedTaskId", lockedId);
            c.addProperty("LockedTaskCurrentStep", locked != null ? (int) locked[0] : 0);
            c.addProperty("TaskLockingTime", lock != null ? lock[1] : 0);
            out.add(c);
        }
        return out;
    }

    private void expireLocks(User u) {
        List<String> expired = new ArrayList<String>();
        for (Map.Entry<String, long[]> e : u.locks.entrySet()) {
            JsonObject t = find(e.getKey().startsWith("aso") ? aso : cpa, Integer.parseInt(e.getKey().substring(4)));
            long minutes = t == null ? 0 : t.has("TaskDuration") ? t.get("TaskDuration").getAsLong() : 0;
            if (minutes > 0 && System.currentTimeMillis() - e.getValue()[1] > minutes * 60_000L) {
                expired.add(e.getKey());
            }
        }
        for (String key : expired) {
            release(u, key);
        }
    }

    /** The ASO / CPA task with its current stock. */
    public synchronized JsonObject aso(int id) {
        return find(aso, id);
    }

    public synchronized JsonObject cpa(int id) {
        return find(cpa, id);
    }

    private static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject t : list) {
            if (t.get("ID").getAsInt() == id) {
                return t;
            }
        }
        return null;
    }

    private void release(User u, String key) {
        if (u.locks.remove(key) != null) {
            JsonObject t = find(key.startsWith("aso") ? aso : cpa, Integer.parseInt(key.substring(4)));
            t.addProperty("SurplusCount", t.get("SurplusCount").getAsInt() + 1);
        }
    }

    // ---- boosts: apply (1), progress (2..6), complete (7), release (-1) ----

    public synchronized void boost(User u, String kind, JsonObject bus) throws Fail {
        expireLocks(u);
        int id = intOf(bus, "TaskId");
        int step = intOf(bus, "BoostStep");
        JsonObject task = find(kind.equals("aso") ? aso : cpa, id);
        if (task == null) {
            throw new Fail("10004", "任务不存在");
        }
        String key = kind + ":" + id;
        long[] lock = u.locks.get(key);
        Boost b = new Boost(kind, id, step);
        if (bus.has("ScreenshotPaths") && bus.get("ScreenshotPaths").isJsonArray()) {
            for (JsonElement e : bus.getAsJsonArray("ScreenshotPaths")) {
                b.screenshots.add(e.getAsString());
            }
        }
        if (step == -1) {
            release(u, key);
        } else if (step <= 1) {
            if (lock == null) {
                for (String other : u.locks.keySet()) {
                    if (other.startsWith(kind)) {
                        throw new Fail("10005", "您还有未完成的任务");
                    }
                }
                if (u.done.contains(key)) {
                    throw new Fail("10006", "您已做过该任务");
                }
                if (task.get("SurplusCount").getAsInt() <= 0) {
                    throw new Fail("10007", "任务已抢完");
                }
                task.addProperty("SurplusCount", task.get("SurplusCount").getAsInt() - 1);
                u.locks.put(key, new long[]{Math.max(step, 1), System.currentTimeMillis()});
            }
        } else {
            if (lock == null) {
                throw new Fail("10008", "任务已失效");
            }
            lock[0] = Math.max(lock[0], step);
            if (step >= 7) {
                Submission s = new Submission(kind, task);
                s.screenshots.addAll(b.screenshots);
                s.phone = strOf(bus, "Phone");
                s.idCard = strOf(bus, "IdentityCard");
                s.other = strOf(bus, "OtherIdentity");
                boolean review = s.screenshots.size() > 0 || bool(task, "IsScreenshot") || bool(task, "IsSubmitScreenshot")
                        || bool(task, "IsSubmitIdentity");
                s.status = review ? "Auditing" : "Passed";
                s.remark = review ? "已提交，等待审核" : "任务完成，奖励已发放";
                u.submissions.add(s);
                u.locks.remove(key);
                u.done.add(key);
            }
        }
        u.boosts.add(b);
    }

    /** Reviews the index-th submission of a user (for tests and the console). */
    public synchronized void review(User u, int index, boolean passed, String remark) {
        Submission s = u.submissions.get(index);
        s.status = passed ? "Passed" : "UnPassed";
        s.remark = remark;
    }

    public synchronized JsonObject myTasks(User u) {
        JsonObject bus = new JsonObject();
        bus.add("Auditing", new JsonArray());
        bus.add("Passed", new JsonArray());
        bus.add("UnPassed", new JsonArray());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Submission s : u.submissions) {
            JsonObject m = new JsonObject();
            boolean isAso = s.kind.equals("aso");
            m.addProperty("PromoticalAppIconUrl", strOf(s.task, isAso ? "PromoticalAppIconUrl" : "TaskIcon"));
            m.addProperty("PromoticalAppName", strOf(s.task, isAso ? "PromoticalAppName" : "TaskName"));
            m.addProperty("Remark", s.remark);
            m.addProperty("Timetip", "提交时间：" + f.format(new Date(s.time))); // the SDK splits title and time at "："
            bus.getAsJsonArray(s.status).add(m);
        }
        return bus;
    }

    // ---- sign-in tasks ----

    public synchronized JsonObject signLists(User u) {
        JsonArray today = new JsonArray(), tomorrow = new JsonArray(), after = new JsonArray();
        long day = today();
        for (JsonObject t : signTasks) {
            long[] rec = signRec(u, t);
            JsonArray configs = t.getAsJsonArray("Configs");
            int n = (int) rec[1];
            if (n >= configs.size()) {
                continue;
            }
            boolean signedToday = rec[2] == day;
            (signedToday ? tomorrow : today).add(signItem(t, configs, n));
            if (n + 1 < configs.size()) {
                (signedToday ? after : tomorrow).add(signItem(t, configs, n + 1));
            }
            if (!signedToday && n + 2 < configs.size()) {
                after.add(signItem(t, configs, n + 2));
            }
        }
        JsonObject bus = new JsonObject();
        bus.add("SignInTaskList", today);
        bus.add("TomorrowSignInTaskList", tomorrow);
        bus.add("AfterTomorrowSignInTaskList", after);
        return bus;
    }

    private long[] signRec(User u, JsonObject t) {
        int id = t.get("ID").getAsInt();
        long[] rec = u.signs.get(id);
        if (rec == null) {
            rec = new long[]{0, 0, -1};
            u.signs.put(id, rec);
        }
        return rec;
    }

    private static JsonObject signItem(JsonObject t, JsonArray configs, int day) {
        JsonObject c = t.deepCopy();
        c.remove("Configs");
        JsonArray all = new JsonArray();
        for (JsonElement e : configs) {
            all.add(e.toString());
        }
        c.add("CPATaskSingInConfigs", all);
        c.addProperty("CurrentSignInConfig", configs.get(day).toString());
        return c;
    }

    /** action: "apply", "sign" or "release". */
    public synchronized void sign(User u, String action, JsonObject bus) throws Fail {
        JsonObject t = find(signTasks, intOf(bus, "TaskId"));
        if (t == null) {
            throw new Fail("10004", "任务不存在");
        }
        long[] rec = signRec(u, t);
        if (action.equals("apply")) {
            rec[0] = 1;
        } else if (action.equals("release")) {
            rec[0] = 0;
        } else {
            if (rec[0] == 0) {
                throw new Fail("10008", "请先申请任务");
            }
            if (rec[2] == today()) {
                throw new Fail("10009", "今天已经签到过了");
            }
            if (rec[1] >= t.getAsJsonArray("Configs").size()) {
                throw new Fail("10010", "签到任务已完成");
            }
            rec[1]++;
            rec[2] = today();
        }
    }

    // ---- ads ----

    public synchronized JsonObject adPull(User u, JsonObject bus) {
        int count = bus.has("Count") ? bus.get("Count").getAsInt() : ads.size();
        JsonArray list = new JsonArray();
        for (int i = 0; i < ads.size() && list.size() < count; i++) {
            list.add(ads.get(i).deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("Advertisings", list);
        JsonArray a = tasks(u, "aso"), c = tasks(u, "cpa");
        if (a.size() > 0) {
            out.add("AsoTask", a.get(0));
        }
        if (c.size() > 0) {
            out.add("CpaTask", c.get(0));
        }
        return out;
    }

    public synchronized void adPrize(User u, JsonObject bus) throws Fail {
        String url = strOf(bus, "AdUrl");
        for (JsonObject ad : ads) {
            if (url.endsWith(strOf(ad, "AdUrl"))) { // answered as a full URL of this server
                if (!u.prizes.add(today() + "/" + url)) {
                    throw new Fail("10011", "今天已领取过该奖励");
                }
                u.prizeAmount += ad.get("Amount").getAsDouble();
                return;
            }
        }
        throw new Fail("10004", "广告不存在");
    }

    // ---- files ----

    public synchronized String store(String name, byte[] data) {
        String safe = name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/" + (++fileSeq) + "_" + safe;
        files.put(path, data);
        return path;
    }

    /**
     * A stored file; the seed's packages (/apk/...) are answered with a few stand-in bytes, its ad pages (/ads/*.html)
     * with a plain page titled as the ad, its images (/ads/, /icons/, /samples/) with a placeholder image.
     */
    public synchronized byte[] file(String path) {
        byte[] data = files.get(path);
        if (data != null)
            return data;
        if (path.startsWith("/apk/"))
            return ("stand-in package " + path).getBytes(StandardCharsets.UTF_8);
        if (path.startsWith("/ads/") && path.endsWith(".html")) {
            String title = path.substring(5);
            for (JsonObject ad : ads)
                if (("/file" + path).equals(strOf(ad, "AdUrl")))
                    title = strOf(ad, "AdTitle");
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("/ads/") || path.startsWith("/icons/") || path.startsWith("/samples/"))
            return stubs.backend.Reply.png(path);
        return null;
    }

    static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String strOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }
}
