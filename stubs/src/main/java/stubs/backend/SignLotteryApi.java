// Replacement for the app's server (not to be had here): sign-in, level, red packet and lottery endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Endpoints of the app's daily sign, levels, red packets and lotteries. Config comes from the seed's
 * "signLottery" key; per-user state (sign days, logs, coupons, cards, lottery tickets) lives here.
 */
class SignLotteryApi {
    private final Store store;
    private final JsonObject cfg;
    private final Random random = new Random();
    private final Map<String, St> states = new HashMap<String, St>();
    /** Lottery periods of the normal (1) and senior (2) rooms, oldest first. */
    private final Map<Integer, List<Period>> periods = new HashMap<Integer, List<Period>>();
    private int nextId = 1;
    private final Map<String, List<DdRound>> ddRounds = new HashMap<String, List<DdRound>>();

    /** One user's state in this area. */
    static class St {
        final Set<String> signedDays = new HashSet<String>();
        String signTaskDate = "", redPackageDate = "", withdrawLotteryDate = "", redDay = "";
        final Set<String> redBase = new HashSet<String>();
        final Set<String> signTasksDone = new HashSet<String>();
        final List<String[]> expLog = new ArrayList<String[]>(), diamondLog = new ArrayList<String[]>(), goldLog = new ArrayList<String[]>();
        int levelSeen = -1, couponNormal, couponSenior;
        double diamondAll, diamondExchanged;
        final Map<String, String> cards = new LinkedHashMap<String, String>();
        final Map<String, String[]> packets = new LinkedHashMap<String, String[]>();
        final Set<String> videosDone = new HashSet<String>(), seenResults = new HashSet<String>();
        final Map<Integer, Auto> auto = new HashMap<Integer, Auto>(), lastAuto = new HashMap<Integer, Auto>();
    }

    /** One dd lottery round of a room ("888" blue, "88888" red): each user holds up to two tickets. */
    static class DdRound {
        String id, period, room;
        long start;
        boolean drawn;
        final Map<String, String[]> tickets = new LinkedHashMap<String, String[]>();
        final Set<String> winners = new HashSet<String>(), bagsOpened = new HashSet<String>();
    }

    static class Auto {
        int perPeriod, periodsLeft, joined;
        double stopGain, expend, gain;
        String tickets;
    }

    static class Ticket {
        String id, userId, number;
        int amount;
        long time;
    }

    static class Period {
        String id, periodId;
        int type, winNumber = -1;
        long start;
        boolean drawn;
        double poolBase;
        Ticket winner;
        final List<Ticket> tickets = new ArrayList<Ticket>();
        final Map<String, Double> income = new HashMap<String, Double>();
    }

    private SignLotteryApi(Store store) {
        this.store = store;
        this.cfg = store.seed.getAsJsonObject("signLottery");
    }

    static void register(Backend backend) {
        SignLotteryApi api = new SignLotteryApi(backend.store);
        // section middle tab (the page itself is HomeApi.sectionMiddle)
        backend.route("/api/act/gainNoviceGift", r -> api.user(r, api::gainNoviceGift));
        backend.route("/api/act/noviceGiftVideoReport", r -> api.user(r, api::noviceGiftVideoReport));
        Backend.Handler page = backend.handler("/api/act/sectionMiddle");
        backend.route("/api/act/sectionMiddle", r -> api.user(r, (req, user, st) -> api.limited(page.handle(req), st)));
        backend.route("/api/act/everyday188GainTask", r -> api.user(r, api::gainTask));
        backend.route("/api/act/everyday188GainReward", r -> api.user(r, api::gainReward));
        backend.route("/api/act/everyday188withdrawLottery", r -> api.user(r, api::withdraw188));
        backend.route("/api/act/everyday188withdrawRetry", r -> api.user(r, api::withdraw188Retry));
        // daily sign, levels, daily red packet
        backend.route("/api/level/growing", r -> api.user(r, api::growing));
        backend.route("/api/level/signInReport", r -> api.user(r, api::signInReport));
        backend.route("/api/level/growingLog", r -> api.user(r, api::growingLog));
        backend.route("/api/level/growingDetail", r -> api.user(r, api::growingDetail));
        backend.route("/api/level/upgradeFlag", r -> api.user(r, api::upgradeFlag));
        backend.route("/api/ad/daily_sign_webview_tasks", r -> api.user(r, api::webviewTasks));
        backend.route("/api/ad/dailyReportWebview", r -> api.user(r, api::signInReport));
        backend.route("/sign_task.html", r -> Reply.page("抽奖任务", "<p>浏览本页即可完成任务</p>")); // the sign web tasks' page
        backend.route("/api/task/dailySignInfo", r -> api.user(r, api::dailySignInfo));
        backend.route("/api/task/dailySignWithdraw", r -> api.user(r, api::dailySignWithdraw));
        // ssl lottery
        backend.route("/api/guess/index", r -> api.user(r, api::guessIndex));
        backend.route("/api/guess/info", r -> api.user(r, api::guessInfo));
        backend.route("/api/guess/addTicket", r -> api.user(r, api::addTicket));
        backend.route("/api/guess/closingInfo", r -> api.user(r, api::closingInfo));
        backend.route("/api/guess/joinList", r -> api.user(r, api::joinList));
        backend.route("/api/guess/history", r -> api.user(r, api::history));
        backend.route("/api/guess/trend", r -> api.user(r, api::trend));
        backend.route("/api/guess/autoInfo", r -> api.user(r, api::autoInfo));
        backend.route("/api/guess/beginAuto", r -> api.user(r, api::beginAuto));
        backend.route("/api/guess/stopAuto", r -> api.user(r, api::stopAuto));
        backend.route("/api/guess/exchangeOption", r -> api.user(r, api::exchangeOption));
        backend.route("/api/guess/exchange", r -> api.user(r, api::exchange));
        backend.route("/api/guess/detailAccount", r -> api.user(r, api::detailAccount));
        backend.route("/api/guess/exchange1Option", r -> api.user(r, api::exchange1Option));
        backend.route("/api/guess/exchange1", r -> api.user(r, api::exchange1));
        backend.route("/api/guess/exchange1Log", r -> api.user(r, api::exchange1Log));
        // dd lottery
        backend.route("/api/act/ddLottery", r -> api.user(r, api::ddLottery));
        backend.route("/api/act/lotteryReportVideo", r -> api.user(r, api::ddReportVideo));
        backend.route("/api/act/lotteryLuckyBag", r -> api.user(r, api::ddLuckyBag));
        backend.route("/api/act/ddLotteryDetail", r -> api.user(r, api::ddDetail));
        backend.route("/api/act/ddLotteryList", r -> api.user(r, api::ddList));
        backend.route("/api/act/ttlRank", r -> api.user(r, api::ddRank));
        // scratch cards, withdraw lottery
        backend.route("/api/act/scratch", r -> api.user(r, api::scratch));
        backend.route("/api/act/scratchDetail", r -> api.user(r, api::scratchDetail));
        backend.route("/api/act/scratchR", r -> api.user(r, api::scratchResult));
        backend.route("/api/user/withdrawLotteryHome", r -> api.user(r, api::withdrawLotteryHome));
        backend.route("/api/user/withdrawLottery", r -> api.user(r, api::withdrawLottery));
    }

    interface UserHandler {
        Map<String, Object> handle(Request req, Store.User user, St st);
    }

    private Map<String, Object> user(Request req, UserHandler handler) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        St st = states.get(user.userId);
        if (st == null) {
            st = new St();
            st.levelSeen = store.level(user).get("level").getAsInt();
            for (Map.Entry<String, JsonElement> e : cfg.getAsJsonObject("scratchCards").entrySet())
                for (int i = 0; i < e.getValue().getAsInt(); i++)
                    st.cards.put("sc" + (nextId++), e.getKey());
            st.couponNormal = (int) Store.num(cfg, "couponNormal");
            states.put(user.userId, st);
        }
        return handler.handle(req, user, st);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static int integer(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> item(String title, String subtitle, String reward) {
        return Reply.map("title", title, "subtitle", subtitle, "reward", reward);
    }

    private static List<Object> items(List<String[]> log) {
        List<Object> list = new ArrayList<Object>();
        for (int i = log.size() - 1; i >= 0; i--)
            list.add(item(log.get(i)[0], log.get(i)[1], log.get(i)[2]));
        return list;
    }

    private void addExperience(Store.User user, St st, int amount, String title) {
        user.experience += amount;
        st.expLog.add(new String[]{title, now(), "+" + amount});
    }

    private void addDiamond(Store.User user, St st, double amount, String title) {
        user.diamond += amount;
        if (amount > 0)
            st.diamondAll += amount;
        st.diamondLog.add(new String[]{title, now(), (amount > 0 ? "+" : "") + (long) amount});
    }

    // ---- section middle tab ----

    /** Opens a reached novice gift once: its reward goes to the 188 balance. */
    private Map<String, Object> gainNoviceGift(Request req, Store.User user, St st) {
        String id = req.get("id");
        for (Object o : HomeApi.noviceGifts(store, user)) {
            JsonObject gift = (JsonObject) o;
            if (!Store.str(gift, "id").equals(id))
                continue;
            int state = gift.get("state").getAsInt();
            if (state == 3)
                return Reply.error("400", "该宝箱已打开");
            if (state != 2)
                return Reply.error("400", "宝箱暂未解锁");
            user.claimedGifts.add(id);
            user.cash += Store.num(gift, "reward");
            return Reply.ok(Reply.map("reward", Store.str(gift, "reward") + "元"));
        }
        return Reply.error("400", "宝箱不存在");
    }

    private Map<String, Object> noviceGiftVideoReport(Request req, Store.User user, St st) {
        String id = req.get("id");
        if (id == null || !st.videosDone.add(id))
            return Reply.error("400", "该视频任务已完成");
        user.doneTasks.add(id);
        return Reply.ok(Reply.map("reward", "0"));
    }

    /** Hands out the next red packet of the seeded kinds, kept until it is opened (a kind's countdown: not before). */
    private Map<String, Object> gainTask(Request req, Store.User user, St st) {
        JsonArray kinds = cfg.getAsJsonArray("redPackets188");
        JsonObject kind = kinds.get(st.packets.size() % kinds.size()).getAsJsonObject();
        String id = "rp" + (nextId++);
        String[] packet = {Store.str(kind, "type"), Store.str(kind, "reward"), "",
                String.valueOf(System.currentTimeMillis() + (long) (Store.num(kind, "countdown") * 1000)), Store.str(kind, "title")};
        st.packets.put(id, packet);
        return Reply.ok(Reply.map("id", id, "title", packet[4], "type", packet[0],
                "reward", packet[1], "balance", (float) user.cash, "countdown", secondsLeft(packet)));
    }

    private static int secondsLeft(String[] packet) {
        return (int) Math.max(0, (Long.parseLong(packet[3]) - System.currentTimeMillis() + 999) / 1000);
    }

    /** The tab's page also carries the newest unopened time-limited packet (type "2") with its seconds left. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> limited(Map<String, Object> reply, St st) {
        for (Map.Entry<String, String[]> e : st.packets.entrySet())
            if ("2".equals(e.getValue()[0]) && e.getValue()[2].isEmpty() && reply.get("data") instanceof Map)
                ((Map<String, Object>) reply.get("data")).put("limitedRedPackage", Reply.map("id", e.getKey(), "title", e.getValue()[4],
                        "type", "2", "reward", e.getValue()[1], "countdown", secondsLeft(e.getValue())));
        return reply;
    }

    private Map<String, Object> gainReward(Request req, Store.User user, St st) {
        String[] packet = st.packets.get(req.get("id"));
        if (packet == null)
            return Reply.error("400", "红包不存在");
        if (!packet[2].isEmpty())
            return Reply.error("400", "红包已领取");
        if (secondsLeft(packet) > 0)
            return Reply.error("400", "红包还未到开启时间");
        packet[2] = now();
        user.cash += Double.parseDouble(packet[1]);
        return Reply.ok(Reply.map("id", req.get("id"), "reward", packet[1] + "元", "balance", (float) user.cash));
    }

    /**
     * Withdraws from the 188 balance once it reaches the threshold: the sudoku prize is drawn among those the
     * balance covers, and its amount is taken from the balance (WalletApi pays it out to WeChat and records it).
     */
    private Map<String, Object> withdraw188(Request req, Store.User user, St st) {
        double need = Store.num(cfg, "withdraw188Min");
        List<JsonObject> covered = new ArrayList<JsonObject>();
        for (JsonElement e : store.seed.getAsJsonObject("sectionMiddle").getAsJsonArray("lotteryData"))
            if (Store.num(e.getAsJsonObject(), "amount") <= user.cash)
                covered.add(e.getAsJsonObject());
        if (user.cash < need || covered.isEmpty())
            return Reply.error("400", "余额满" + (int) need + "元才能提现");
        JsonObject prize = covered.get(random.nextInt(covered.size()));
        user.cash -= Store.num(prize, "amount");
        return Reply.ok(Reply.map("id", Store.str(prize, "id"), "reward", Store.str(prize, "amount") + "元", "balance", (float) user.cash,
                "amount", Store.num(prize, "amount")));
    }

    /** Retries a done cpl task's failed withdrawal (the seeded fail_reason): its reward goes out once. */
    private Map<String, Object> withdraw188Retry(Request req, Store.User user, St st) {
        String id = req.get("id");
        for (JsonElement e : store.seed.getAsJsonObject("sectionMiddle").getAsJsonArray("cplList")) {
            JsonObject row = e.getAsJsonObject();
            if (!Store.str(row, "id").equals(id) || !user.doneTasks.contains(id))
                continue;
            if (Store.str(row, "fail_reason").isEmpty() || !user.retriedWithdrawals.add(id))
                return Reply.error("400", "该任务已提现");
            return Reply.ok(Reply.map("id", id, "reward", Store.str(row, "reward") + "元"));
        }
        return Reply.error("400", "任务不存在");
    }

    // ---- daily sign and levels ----

    private int streak(St st) {
        int n = 0;
        while (st.signedDays.contains(day(-1 - n)))
            n++;
        return n;
    }

    private Map<String, Object> growing(Request req, Store.User user, St st) {
        if (!Store.today().equals(st.signTaskDate)) {
            st.signTaskDate = Store.today();
            st.signTasksDone.clear();
        }
        JsonArray rewards = cfg.getAsJsonArray("signExperience");
        int before = streak(st) % rewards.size();
        List<Object> signData = new ArrayList<Object>();
        for (int i = 0; i < rewards.size(); i++) {
            String date = day(i - before);
            boolean today = i == before;
            List<Object> videos = new ArrayList<Object>();
            if (today) {
                for (JsonElement e : cfg.getAsJsonArray("signTasks")) {
                    JsonObject task = e.getAsJsonObject();
                    videos.add(Reply.map("state", st.signTasksDone.contains(Store.str(task, "task_id")) ? 3 : 0,
                            "type", (int) Store.num(task, "kind"), "countdown", 0, "taskInfo", task));
                }
            }
            signData.add(Reply.map("date", date.substring(5).replace('-', '.'), "experience", "+" + rewards.get(i).getAsString(),
                    "isToday", today, "rewardVideos", videos, "state", st.signedDays.contains(date) ? 2 : today ? 0 : 1));
        }
        JsonObject level = store.level(user), next = store.nextLevel(user);
        int from = level.get("experience").getAsInt(), to = next.get("experience").getAsInt();
        Map<String, Object> data = Reply.map("broadcast", Store.str(cfg, "broadcast"), "broadcast_icon", "",
                "experienceToday", String.valueOf(experienceToday(st)), "experienceTotal", String.valueOf(user.experience),
                "experience_detail", "", "hint", to > user.experience ? "再获得" + (to - user.experience) + "鲸验值升级为" + Store.str(next, "name") : "已达最高等级",
                "level", level.get("level").getAsString(), "levelName", Store.str(level, "name"), "noviceRemainTime", 0,
                "percent", to > from ? Math.min(1f, (float) (user.experience - from) / (to - from)) : 1f,
                "privilegeData", privileges(level, "privileges1"), "privilege_hint", Store.str(level, "rewardDetail"),
                "signData", signData, "tasks", cfg.get("growTasks"), "tasksNovice", new ArrayList<Object>());
        return Reply.ok(data);
    }

    private int experienceToday(St st) {
        int sum = 0;
        for (String[] e : st.expLog)
            if (e[1].startsWith(Store.today()))
                sum += integer(e[2].substring(1));
        return sum;
    }

    /** One sign task watched; the day counts once, when its last task is reported. */
    private Map<String, Object> signInReport(Request req, Store.User user, St st) {
        if (st.signedDays.contains(Store.today()))
            return Reply.error("400", "今天已经签到过了，明天再来吧");
        String id = req.get("id");
        if (!Store.today().equals(st.signTaskDate)) {
            st.signTaskDate = Store.today();
            st.signTasksDone.clear();
        }
        int total = 0;
        boolean known = false;
        for (JsonElement e : cfg.getAsJsonArray("signTasks")) {
            total++;
            known |= Store.str(e.getAsJsonObject(), "task_id").equals(id);
        }
        if (!known)
            return Reply.error("400", "签到任务不存在");
        st.signTasksDone.add(id);
        if (st.signTasksDone.size() < total)
            return Reply.ok(Reply.map("reward", 0));
        JsonArray rewards = cfg.getAsJsonArray("signExperience");
        int reward = rewards.get(streak(st) % rewards.size()).getAsInt();
        st.signedDays.add(Store.today());
        addExperience(user, st, reward, "每日签到");
        return Reply.ok(Reply.map("reward", reward));
    }

    private Map<String, Object> growingLog(Request req, Store.User user, St st) {
        return Reply.ok(Reply.map("experienceToday", String.valueOf(experienceToday(st)),
                "experienceTotal", String.valueOf(user.experience), "list", items(st.expLog)));
    }

    private List<Object> privileges(JsonObject level, String key) {
        JsonElement list = cfg.getAsJsonObject("levelPrivileges").get(level.get("level").getAsString());
        return list == null || !list.getAsJsonObject().has(key) ? new ArrayList<Object>()
                : new ArrayList<Object>(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(list.getAsJsonObject().get(key), Object[].class)));
    }

    private Map<String, Object> levelBean(Store.User user, JsonObject level, JsonObject next) {
        int from = level.get("experience").getAsInt(), to = next.get("experience").getAsInt();
        boolean current = store.level(user).get("level").getAsInt() == level.get("level").getAsInt();
        float percent = user.experience >= to && to > from ? 1f : user.experience < from || to <= from ? 0f : (float) (user.experience - from) / (to - from);
        return Reply.map("level", level.get("level").getAsInt(), "levelName", Store.str(level, "name"),
                "levelExperience", String.valueOf(from), "extraReward", Store.str(level, "rewardDetail"),
                "privilegeData1", privileges(level, "privileges1"), "privilegeData2", privileges(level, "privileges2"),
                "tips1", "等级特权", "tips2", "升级礼包", "isCurrentLevel", current,
                "lackExperience", Math.max(0, from - user.experience), "percent", percent,
                "nextGiftBagTips", "", "isNoviceTime", false);
    }

    private Map<String, Object> growingDetail(Request req, Store.User user, St st) {
        JsonArray levels = store.seed.getAsJsonArray("levels");
        List<Object> beans = new ArrayList<Object>();
        for (int i = 0; i < levels.size(); i++)
            beans.add(levelBean(user, levels.get(i).getAsJsonObject(), levels.get(Math.min(i + 1, levels.size() - 1)).getAsJsonObject()));
        return Reply.ok(Reply.map("experienceTotal", String.valueOf(user.experience), "levelBeans", beans));
    }

    /** The new level once, the first time it is asked for after an upgrade. */
    private Map<String, Object> upgradeFlag(Request req, Store.User user, St st) {
        JsonObject level = store.level(user);
        if (level.get("level").getAsInt() <= st.levelSeen)
            return Reply.ok(null);
        st.levelSeen = level.get("level").getAsInt();
        return Reply.ok(levelBean(user, level, store.nextLevel(user)));
    }

    private Map<String, Object> webviewTasks(Request req, Store.User user, St st) {
        List<Object> tasks = new ArrayList<Object>();
        for (JsonElement e : cfg.getAsJsonArray("signTasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            task.addProperty("finish", st.signTasksDone.contains(Store.str(task, "task_id")));
            task.addProperty("url", store.link("/sign_task.html?id=" + Store.str(task, "task_id")));
            tasks.add(task);
        }
        return Reply.ok(Reply.map("task", tasks));
    }

    /** Daily red packet: any three game tasks finished today (tasks done since the day's first look), claimed once a day. */
    private Map<String, Object> dailySignInfo(Request req, Store.User user, St st) {
        if (!Store.today().equals(st.redDay)) {
            st.redDay = Store.today();
            st.redBase.clear();
            st.redBase.addAll(user.doneTasks);
        }
        List<Object> tasks = new ArrayList<Object>();
        for (String id : user.doneTasks) {
            if (st.redBase.contains(id))
                continue;
            String title = "任务" + id;
            for (JsonElement e : store.seed.getAsJsonArray("recommendTasks"))
                if (id.equals(Store.str(e.getAsJsonObject(), "task_id")))
                    title = Store.str(e.getAsJsonObject(), "app_name");
            tasks.add(Reply.map("title", title, "icon", "", "complete", true));
        }
        int need = (int) Store.num(cfg, "redPackageTasks");
        List<Object> progress = new ArrayList<Object>();
        for (int i = 1; i <= need; i++)
            progress.add(Reply.map("title", i < need ? "完成" + i + "个" : "领红包", "icon", "", "complete", tasks.size() >= i));
        int state = Store.today().equals(st.redPackageDate) ? 2 : tasks.size() >= need ? 1 : tasks.isEmpty() ? -1 : 0;
        return Reply.ok(Reply.map("requireTaskAmount", Math.max(0, need - tasks.size()), "state", state,
                "requireTaskTotalAmount", need, "taskList", tasks, "progressList", progress,
                "explain", Store.str(cfg, "redPackageExplain")));
    }

    private Map<String, Object> dailySignWithdraw(Request req, Store.User user, St st) {
        Map<String, Object> info = dailySignInfo(req, user, st);
        int state = (Integer) ((Map<?, ?>) info.get("data")).get("state");
        if (state == 2)
            return Reply.error("400", "今天的红包已经领过了");
        if (state != 1)
            return Reply.error("400", "完成任务后才能领取红包");
        st.redPackageDate = Store.today();
        user.cash += Store.num(cfg, "redPackageYuan");
        Map<String, Object> reply = Reply.ok(null);
        reply.put("approximate_time", "预计24小时内到账");
        return reply;
    }

    // ---- ssl lottery ----

    private JsonObject room(int type) {
        return cfg.getAsJsonObject("ssl").getAsJsonObject(type == 2 ? "senior" : "normal");
    }

    private static int type(Request req) {
        return "2".equals(req.get("type")) ? 2 : 1;
    }

    private long end(Period p) {
        return p.start + (long) (Store.num(cfg.getAsJsonObject("ssl"), "periodSeconds") * 1000);
    }

    /** Draws every period whose time is up and opens the next one; returns the current one. */
    private Period current(int type) {
        List<Period> list = periods.get(type);
        if (list == null) {
            list = new ArrayList<Period>();
            periods.put(type, list);
        }
        Period last = list.isEmpty() ? null : list.get(list.size() - 1);
        if (last != null && System.currentTimeMillis() >= end(last)) {
            draw(last);
            last = null;
        }
        if (last == null) {
            last = new Period();
            last.type = type;
            last.id = "p" + (nextId++);
            last.periodId = new SimpleDateFormat("MMdd").format(new Date()) + String.format("%03d", list.size() + 1);
            last.start = System.currentTimeMillis();
            last.poolBase = Store.num(room(type), "poolBase");
            list.add(last);
            for (Map.Entry<String, St> e : states.entrySet()) {
                Auto auto = e.getValue().auto.get(type);
                Store.User user = store.users.get(e.getKey());
                if (auto != null && user != null)
                    autoBuy(last, user, e.getValue(), auto);
            }
        }
        return last;
    }

    private double pool(Period p) {
        double pool = p.poolBase;
        for (Ticket t : p.tickets)
            pool += t.amount * Store.num(room(p.type), "price");
        return pool;
    }

    /** Normal: one ticket drawn from the entries takes the pool. Senior: a number 0-9 is drawn, its tickets share it. */
    private void draw(Period p) {
        p.drawn = true;
        double pool = pool(p);
        if (p.type == 2) {
            p.winNumber = random.nextInt(10);
            int winning = 0;
            for (Ticket t : p.tickets)
                winning += String.valueOf(p.winNumber).equals(t.number) ? t.amount : 0;
            for (Ticket t : p.tickets)
                if (String.valueOf(p.winNumber).equals(t.number))
                    pay(p, t.userId, Math.floor(pool * t.amount / winning));
        } else if (!p.tickets.isEmpty()) {
            int total = 0;
            for (Ticket t : p.tickets)
                total += t.amount;
            int pick = random.nextInt(total);
            for (Ticket t : p.tickets) {
                pick -= t.amount;
                if (pick < 0) {
                    p.winner = t;
                    break;
                }
            }
            pay(p, p.winner.userId, Math.floor(pool));
        }
        for (Map.Entry<String, St> e : states.entrySet()) {
            Auto auto = e.getValue().auto.get(p.type);
            if (auto != null) {
                auto.gain += p.income.containsKey(e.getKey()) ? p.income.get(e.getKey()) : 0;
                if (--auto.periodsLeft <= 0 || (auto.stopGain > 0 && auto.gain >= auto.stopGain))
                    e.getValue().lastAuto.put(p.type, e.getValue().auto.remove(p.type));
            }
        }
    }

    private void pay(Period p, String userId, double amount) {
        Store.User user = store.users.get(userId);
        p.income.put(userId, (p.income.containsKey(userId) ? p.income.get(userId) : 0) + amount);
        addDiamond(user, states.get(userId), amount, "时时乐" + p.periodId + "期中奖");
    }

    private int mine(Period p, String userId) {
        int n = 0;
        for (Ticket t : p.tickets)
            n += t.userId.equals(userId) ? t.amount : 0;
        return n;
    }

    private int total(Period p) {
        int n = 0;
        for (Ticket t : p.tickets)
            n += t.amount;
        return n;
    }

    private List<String> people(Period p) {
        List<String> ids = new ArrayList<String>();
        for (Ticket t : p.tickets)
            if (!ids.contains(t.userId))
                ids.add(t.userId);
        return ids;
    }

    private static String rate(int mine, int total) {
        return total == 0 ? "0%" : String.format(java.util.Locale.US, "%.2f%%", 100.0 * mine / total);
    }

    private Period find(String id) {
        for (List<Period> list : periods.values())
            for (Period p : list)
                if (p.id.equals(id))
                    return p;
        return null;
    }

    private String time(long millis) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(millis));
    }

    private Map<String, Object> periodBean(Period p, Store.User user) {
        int mine = mine(p, user.userId);
        Store.User winner = p.winner == null ? null : store.users.get(p.winner.userId);
        int winAmount = 0;
        for (Ticket t : p.tickets)
            winAmount += p.type == 2 && String.valueOf(p.winNumber).equals(t.number) ? t.amount : 0;
        Double income = p.income.get(user.userId);
        return Reply.map("id", p.id, "periodId", p.periodId, "rewardPool", String.valueOf((long) pool(p)),
                "participation", mine, "type", p.drawn ? 0 : 1, "participation_total", total(p),
                "income", String.valueOf(income == null ? 0 : income.longValue()), "win_number", p.winNumber,
                "win_amount", String.valueOf(p.type == 2 ? winAmount : winner == null ? 0 : 1),
                "winnerId", winner == null ? "" : winner.userId, "winnerName", winner == null ? "" : winner.nickname,
                "rewardTotal", String.valueOf((long) pool(p)), "win_rate", rate(mine, total(p)),
                "lotteryTime", time(end(p)), "countdown", p.drawn ? 0 : (int) Math.max(0, (end(p) - System.currentTimeMillis()) / 1000),
                "expend", String.valueOf((long) (mine * Store.num(room(p.type), "price"))), "closeTime", time(end(p)),
                "win", income != null, "haveWinner", !p.income.isEmpty());
    }

    private Map<String, Object> guessIndex(Request req, Store.User user, St st) {
        int type = type(req);
        Period cur = current(type);
        current(3 - type);
        List<Object> list = new ArrayList<Object>();
        list.add(periodBean(cur, user));
        List<Period> all = periods.get(type);
        Period previous = null, result = null;
        for (int i = all.size() - 2; i >= 0 && list.size() < 10; i--) {
            Period p = all.get(i);
            previous = previous == null ? p : previous;
            if (result == null && mine(p, user.userId) > 0 && st.seenResults.add(p.id))
                result = p;
            list.add(periodBean(p, user));
        }
        return Reply.ok(Reply.map("balance", String.valueOf((long) user.diamond), "avatar", user.avatar,
                "engage_normal", mine(current(1), user.userId) > 0, "engage_senior", mine(current(2), user.userId) > 0,
                "coupon_normal", st.couponNormal, "coupon_senior", st.couponSenior, "auto", st.auto.containsKey(type),
                "dialog_set_auto", "", "list", list, "url_rule", store.link(Store.str(cfg, "url_rule")),
                "previousPeriod", previous == null ? null : periodBean(previous, user),
                "periodResult", result == null ? null : periodBean(result, user)));
    }

    private List<Object> tickets(Period p, String userId) {
        List<Object> list = new ArrayList<Object>();
        for (Ticket t : p.tickets)
            if (userId == null || t.userId.equals(userId))
                list.add(Reply.map("ticketId", t.id, "ticketNumber", t.number, "ticketAmount", String.valueOf(t.amount),
                        "win", p.drawn && (p.winner == t || String.valueOf(p.winNumber).equals(t.number))));
        return list;
    }

    private List<Object> poolNumbers(Period p) {
        List<Object> list = new ArrayList<Object>();
        for (int d = 0; d < 10; d++) {
            int n = 0;
            for (Ticket t : p.tickets)
                n += String.valueOf(d).equals(t.number) ? t.amount : 0;
            list.add(Reply.map("ticketNumber", String.valueOf(d), "ticketAmount", String.valueOf(n), "win", d == p.winNumber));
        }
        return list;
    }

    private List<String> avatars(Period p) {
        List<String> list = new ArrayList<String>();
        for (String id : people(p))
            if (list.size() < 5)
                list.add(store.users.get(id).avatar);
        return list;
    }

    private Map<String, Object> guessInfo(Request req, Store.User user, St st) {
        int type = type(req);
        Period cur = current(type);
        Period p = find(req.get("id"));
        if (p == null)
            p = cur;
        int mine = mine(p, user.userId), total = total(p);
        List<Period> all = periods.get(type);
        Period prev = all.size() > 1 ? all.get(all.size() - 2) : null;
        Map<String, Object> data = Reply.map("top_msg", Store.str(room(type), "top_msg"), "id", p.id, "periodId", p.periodId,
                "win_rate", rate(mine, total), "win_number_previous_period", prev == null ? "-" : String.valueOf(prev.winNumber),
                "participation_total", total, "participation_people_amount", people(p).size() + "人",
                "participation_people_avatar", avatars(p), "my_participation_info", "我的奖券(" + mine + "张)",
                "my_ticket", tickets(p, user.userId), "participation", mine,
                "coupon_normal", st.couponNormal, "coupon_senior", st.couponSenior,
                "rewardPool", String.valueOf((long) pool(p)), "balance", (long) user.diamond,
                "url_rule", store.link(Store.str(cfg, "url_rule")),
                "periodResult", p.drawn ? periodBean(p, user) : null,
                "countdown", p.drawn ? 0 : (int) Math.max(0, (end(p) - System.currentTimeMillis()) / 1000),
                "pool_numbers", poolNumbers(p));
        for (int n : new int[]{1, 5, 10, 20, 50, 100})
            data.put("win_rate" + n, rate(mine + n, total + n));
        return Reply.ok(data);
    }

    /** Buys tickets: coupons first, then diamonds; the period must still be open. */
    private String buy(Period p, Store.User user, St st, int type, String amount, String numbers) {
        List<String[]> wanted = new ArrayList<String[]>();
        if (type == 2) {
            try {
                for (JsonElement e : JsonParser.parseString(numbers).getAsJsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    int digit = integer(Store.str(t, "ticketNumber"));
                    if (digit >= 0 && digit <= 9 && integer(Store.str(t, "ticketAmount")) > 0)
                        wanted.add(new String[]{String.valueOf(digit), Store.str(t, "ticketAmount")});
                }
            } catch (RuntimeException e) {
                wanted.clear();
            }
        } else if (amount != null && integer(amount) > 0) {
            wanted.add(new String[]{null, amount});
        }
        int count = 0;
        for (String[] w : wanted)
            count += integer(w[1]);
        if (count < 1)
            return "请选择要获取的奖券数";
        int coupons = Math.min(count, type == 2 ? st.couponSenior : st.couponNormal);
        double cost = (count - coupons) * Store.num(room(type), "price");
        if (cost > user.diamond)
            return "鲸钻不足";
        if (type == 2)
            st.couponSenior -= coupons;
        else
            st.couponNormal -= coupons;
        if (cost > 0)
            addDiamond(user, st, -cost, "时时乐" + p.periodId + "期获取奖券");
        for (String[] w : wanted) {
            Ticket t = new Ticket();
            t.id = "t" + (nextId++);
            t.userId = user.userId;
            t.number = w[0] != null ? w[0] : String.valueOf(100000 + total(p) + 1);
            t.amount = integer(w[1]);
            t.time = System.currentTimeMillis();
            p.tickets.add(t);
        }
        return null;
    }

    private Map<String, Object> addTicket(Request req, Store.User user, St st) {
        int type = type(req);
        Period cur = current(type);
        if (!cur.id.equals(req.get("id")))
            return Reply.error("400", "本期已截止，请参与下一期");
        String error = buy(cur, user, st, type, req.get("amount"), req.get("numbers"));
        return error != null ? Reply.error("400", error) : Reply.of(Reply.OK, "获取成功", null);
    }

    private void autoBuy(Period p, Store.User user, St st, Auto auto) {
        double before = user.diamond;
        String numbers = auto.tickets;
        if (p.type == 2 && (numbers == null || numbers.length() < 3)) {
            List<Object> picks = new ArrayList<Object>();
            for (int i = 0; i < auto.perPeriod; i++)
                picks.add(Reply.map("ticketNumber", String.valueOf(random.nextInt(10)), "ticketAmount", "1"));
            numbers = new com.google.gson.Gson().toJson(picks);
        }
        String error = buy(p, user, st, p.type, String.valueOf(auto.perPeriod), numbers);
        if (error == null) {
            auto.expend += before - user.diamond;
            auto.joined++;
        }
    }

    private Map<String, Object> closingInfo(Request req, Store.User user, St st) {
        current(type(req));
        Period p = find(req.get("id"));
        if (p == null)
            return Reply.error("400", "该期不存在");
        Map<String, Object> bean = periodBean(p, user);
        List<Object> winners = new ArrayList<Object>();
        for (Map.Entry<String, Double> e : p.income.entrySet()) {
            Store.User w = store.users.get(e.getKey());
            winners.add(Reply.map("avatar", w.avatar, "name", w.nickname, "amount", String.valueOf(mine(p, w.userId)),
                    "reward", String.valueOf(e.getValue().longValue())));
        }
        bean.put("win_number", p.winNumber < 0 ? "-" : String.valueOf(p.winNumber));
        bean.put("participation_people_amount", people(p).size() + "人");
        bean.put("my_participation_info", "我的奖券(" + mine(p, user.userId) + "张)");
        bean.put("win_people_amount", String.valueOf(p.income.size()));
        bean.put("my_ticket", tickets(p, user.userId));
        bean.put("pool_numbers", poolNumbers(p));
        bean.put("winner_list", winners);
        bean.put("participation_people_avatar", avatars(p));
        bean.put("winner_list_info", "中奖名单(" + winners.size() + "人)");
        return Reply.ok(bean);
    }

    private Map<String, Object> joinList(Request req, Store.User user, St st) {
        Period p = find(req.get("id"));
        if (p == null)
            return Reply.error("400", "该期不存在");
        List<Object> list = new ArrayList<Object>();
        for (int i = p.tickets.size() - 1; i >= 0; i--) {
            Ticket t = p.tickets.get(i);
            Store.User u = store.users.get(t.userId);
            list.add(Reply.map("avatar", u.avatar, "name", u.nickname, "number", t.amount + "张",
                    "time", time(t.time), "ticket_id", t.number));
        }
        return Reply.ok(Reply.map("list", list, "participation_list_info", "共" + total(p) + "张", "periodId", p.periodId));
    }

    private Map<String, Object> history(Request req, Store.User user, St st) {
        int type = type(req);
        current(type);
        List<Object> list = new ArrayList<Object>();
        long expend = 0, income = 0, incomeToday = 0;
        int joinedToday = 0, joined = 0;
        String today = new SimpleDateFormat("MMdd").format(new Date());
        for (Period p : periods.get(type)) {
            if (mine(p, user.userId) == 0)
                continue;
            Map<String, Object> bean = periodBean(p, user);
            list.add(0, bean);
            long in = p.income.containsKey(user.userId) ? p.income.get(user.userId).longValue() : 0;
            expend += (long) (mine(p, user.userId) * Store.num(room(type), "price"));
            income += in;
            joined++;
            if (p.periodId.startsWith(today)) {
                incomeToday += in;
                joinedToday++;
            }
        }
        return Reply.ok(Reply.map("list", list, "income_today", String.valueOf(incomeToday), "income_total", String.valueOf(income),
                "participation_info_today", "今日参与" + joinedToday + "期", "participation_info", "累计参与" + joined + "期",
                "expend_total", String.valueOf(expend)));
    }

    private Map<String, Object> trend(Request req, Store.User user, St st) {
        current(2);
        List<Period> all = periods.get(2);
        List<Object> list = new ArrayList<Object>();
        List<String> recent = new ArrayList<String>();
        int page = Math.max(1, integer(String.valueOf(req.get("pageIndex"))));
        int[] counts = new int[10];
        for (int i = all.size() - 1; i >= 0; i--) {
            Period p = all.get(i);
            if (!p.drawn)
                continue;
            counts[p.winNumber]++;
            int index = all.size() - 2 - i;
            if (index >= (page - 1) * 20 && index < page * 20)
                list.add(periodBean(p, user));
        }
        for (int c : counts)
            recent.add(String.valueOf(c));
        return Reply.ok(Reply.map("list", list, "amount_recent", recent));
    }

    private static Map<String, Object> participation(Auto auto) {
        return auto == null ? null : Reply.map("participation_amount", auto.joined + "期",
                "expend", String.valueOf((long) auto.expend), "gain", String.valueOf((long) auto.gain));
    }

    private Map<String, Object> autoInfo(Request req, Store.User user, St st) {
        Auto auto = st.auto.get(type(req));
        Map<String, Object> setting = auto == null ? null : Reply.map("amount_per_period", String.valueOf(auto.perPeriod),
                "period_amount", String.valueOf(auto.periodsLeft), "stop_gain", String.valueOf((long) auto.stopGain),
                "my_ticket", auto.tickets == null || auto.tickets.length() < 3 ? new ArrayList<Object>() : JsonParser.parseString(auto.tickets), "my_ticket_random", String.valueOf(auto.perPeriod));
        return Reply.ok(Reply.map("auto", auto != null, "balance", (long) user.diamond, "setting_info", setting,
                "current_participation_info", participation(auto), "last_participation_info", participation(st.lastAuto.get(type(req)))));
    }

    private Map<String, Object> beginAuto(Request req, Store.User user, St st) {
        int type = type(req);
        Auto auto = new Auto();
        auto.perPeriod = integer(String.valueOf(type == 2 ? req.get("my_ticket_random") : req.get("amount_per_period")));
        auto.periodsLeft = integer(String.valueOf(req.get("period_amount")));
        auto.stopGain = integer(String.valueOf(req.get("stop_gain")));
        auto.tickets = req.get("my_ticket");
        if ((auto.perPeriod < 1 && auto.tickets == null) || auto.periodsLeft < 1)
            return Reply.error("400", "请填写每期获取张数和参与期数");
        if (user.diamond < Math.max(1, auto.perPeriod) * Store.num(room(type), "price"))
            return Reply.error("400", "鲸钻不足");
        st.auto.put(type, auto);
        Period cur = current(type);
        if (mine(cur, user.userId) == 0)
            autoBuy(cur, user, st, auto);
        return Reply.of(Reply.OK, "已开启自动参与", null);
    }

    private Map<String, Object> stopAuto(Request req, Store.User user, St st) {
        Auto auto = st.auto.remove(type(req));
        if (auto == null)
            return Reply.error("400", "未开启自动参与");
        st.lastAuto.put(type(req), auto);
        return Reply.of(Reply.OK, "已停止自动参与", null);
    }

    private Map<String, Object> exchangeOption(Request req, Store.User user, St st) {
        return Reply.ok(Reply.map("balanceGold", (int) user.gold, "list", cfg.get("goldToDiamond")));
    }

    /** Gold to diamonds at a seeded option. */
    private Map<String, Object> exchange(Request req, Store.User user, St st) {
        int amount = integer(String.valueOf(req.get("amount")));
        for (JsonElement e : cfg.getAsJsonArray("goldToDiamond")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("amountDiamond").getAsInt() != amount)
                continue;
            double need = o.get("needGold").getAsDouble();
            if (user.gold < need)
                return Reply.error("400", "金币不足，请先去赚取金币");
            user.gold -= need;
            st.goldLog.add(new String[]{"兑换" + amount + "鲸钻", now(), "-" + (long) need});
            addDiamond(user, st, amount, "金币兑换");
            return Reply.ok(Reply.map("balance", (long) user.diamond, "balanceGold", (int) user.gold));
        }
        return Reply.error("400", "兑换选项不存在");
    }

    private Map<String, Object> detailAccount(Request req, Store.User user, St st) {
        return Reply.ok(Reply.map("diamond_available", String.valueOf((long) user.diamond),
                "diamond_all", String.valueOf((long) st.diamondAll), "diamond_exchanged", String.valueOf((long) st.diamondExchanged),
                "approximate_gold", "≈" + (long) (user.diamond / Store.num(cfg, "diamondPerGold")) + "金币",
                "list", items(st.diamondLog)));
    }

    private Map<String, Object> exchange1Option(Request req, Store.User user, St st) {
        return Reply.ok(Reply.map("diamond", (long) user.diamond, "list", cfg.get("diamondToGold"),
                "approximate", "≈" + (long) (user.diamond / Store.num(cfg, "diamondPerGold")) + "金币"));
    }

    /** Diamonds back to gold at a seeded option; logged for the exchange record. */
    private Map<String, Object> exchange1(Request req, Store.User user, St st) {
        int amount = integer(String.valueOf(req.get("amount")));
        for (JsonElement e : cfg.getAsJsonArray("diamondToGold")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("amountGold").getAsInt() != amount)
                continue;
            double need = o.get("needDiamond").getAsDouble();
            if (user.diamond < need)
                return Reply.error("400", "鲸钻不足");
            addDiamond(user, st, -need, "兑换" + amount + "金币");
            st.diamondExchanged += need;
            store.addGold(user, amount);
            st.goldLog.add(new String[]{amount + "金币", now(), String.valueOf((long) need)});
            Map<String, Object> reply = Reply.ok(null);
            reply.put("approximate_time", "已到账");
            return reply;
        }
        return Reply.error("400", "兑换选项不存在");
    }

    private Map<String, Object> exchange1Log(Request req, Store.User user, St st) {
        List<Object> list = new ArrayList<Object>();
        for (int i = st.goldLog.size() - 1; i >= 0; i--) {
            String[] e = st.goldLog.get(i);
            if (e[0].endsWith("金币"))
                list.add(Reply.map("id", String.valueOf(i), "cost", e[2], "title", e[0], "approximate_time", "",
                        "create_time", e[1], "iv_icon", "", "remsg", "", "status", "1"));
        }
        return Reply.ok(list);
    }

    // ---- dd lottery ----

    private JsonObject ddRoom(String room) {
        return cfg.getAsJsonObject("dd").getAsJsonObject(room);
    }

    private long ddEnd(DdRound r) {
        return r.start + (long) (Store.num(cfg.getAsJsonObject("dd"), "roundSeconds") * 1000);
    }

    /** Draws a round once its time is up: the seeded number of winners among the ticket holders. */
    private DdRound ddCurrent(String room) {
        List<DdRound> list = ddRounds.get(room);
        if (list == null)
            ddRounds.put(room, list = new ArrayList<DdRound>());
        DdRound last = list.isEmpty() ? null : list.get(list.size() - 1);
        if (last != null && System.currentTimeMillis() >= ddEnd(last)) {
            last.drawn = true;
            List<String> holders = new ArrayList<String>(last.tickets.keySet());
            int winners = Math.min(holders.size(), (int) Store.num(ddRoom(room), "winners"));
            for (int i = 0; i < winners; i++)
                last.winners.add(holders.remove(random.nextInt(holders.size())));
            for (String id : last.winners)
                store.addGold(store.users.get(id), Store.num(ddRoom(room), "rewardGold") / winners);
            last = null;
        }
        if (last == null) {
            last = new DdRound();
            last.room = room;
            last.id = "dd" + (nextId++);
            last.period = new SimpleDateFormat("MMdd").format(new Date()) + String.format("%02d", list.size() + 1);
            last.start = System.currentTimeMillis();
            list.add(last);
        }
        return last;
    }

    private DdRound ddFind(String id) {
        for (List<DdRound> list : ddRounds.values())
            for (DdRound r : list)
                if (r.id.equals(id))
                    return r;
        return null;
    }

    private Map<String, Object> ddModel(String room, Store.User user) {
        JsonObject c = ddRoom(room);
        DdRound cur = ddCurrent(room);
        String[] mine = cur.tickets.get(user.userId);
        List<Object> signData = new ArrayList<Object>();
        for (int step = 1; step <= 2; step++) {
            boolean done = mine != null && mine[step - 1] != null;
            // step 1 a reward video, step 2 a lottery web page (DdLotterySignWebview reports it)
            Map<String, Object> video = Reply.map("task_id", room + "_" + step, "type", "chuanshanjia", "slotId", "dd", "finish", done,
                    "url", store.link("/sign_task.html?id=" + room + "_" + step));
            List<Object> tasks = new ArrayList<Object>();
            tasks.add(video);
            signData.add(Reply.map("finish", done, "id", room + "_" + step, "title", step == 1 ? "看视频报名" : "抽奖试玩领第2张奖券",
                    "subtitle", "", "type", step == 1 ? "rewardVideo" : "webview", "tasks", tasks));
        }
        DdRound won = null, bag = null, previous = null;
        for (DdRound r : ddRounds.get(room)) {
            if (!r.drawn)
                continue;
            previous = r;
            if (r.winners.contains(user.userId))
                won = r;
            else if (r.tickets.containsKey(user.userId) && !r.bagsOpened.contains(user.userId))
                bag = r;
        }
        boolean record = false;
        for (DdRound r : ddRounds.get(room))
            record |= r.tickets.containsKey(user.userId);
        List<String> avatars = new ArrayList<String>();
        for (String id : cur.tickets.keySet())
            if (avatars.size() < 6)
                avatars.add(store.users.get(id).avatar);
        Map<String, Object> model = Reply.map("id", cur.id, "period", cur.period + "期", "period_info", cur.tickets.size() + "人已报名",
                "title", Store.str(c, "title"), "url_rule", store.link(Store.str(cfg, "url_rule")),
                "url_share", store.link("/img/dd_share_" + user.inviteCode + ".png"), // the poster image
                "ticket1", mine == null ? null : mine[0], "ticket2", mine == null ? null : mine[1],
                "reward", Store.str(c, "rewardGold") + "金币",
                "foreshow", Reply.map("time", time(ddEnd(cur)), "title", Store.str(c, "title"),
                        "amount", (int) Store.num(c, "winners") + "人", "reward", Store.str(c, "rewardGold") + "金币"),
                "win_period_id", won == null ? null : won.id, "win_period", won == null ? null : won.period,
                "lucky_bag_period_id", bag == null ? null : bag.id, "lucky_bag_period", bag == null ? null : bag.period,
                "countDown", (int) Math.max(0, (ddEnd(cur) - System.currentTimeMillis()) / 1000),
                "signData", signData, "previousInfo", previous == null ? null : ddHistory(previous, user), "avatars", avatars,
                "haveRecord", record);
        HomeApi.putLevel(model, store, user);
        return model;
    }

    private Map<String, Object> ddLottery(Request req, Store.User user, St st) {
        return Reply.ok(Reply.map("data888", ddModel("888", user), "data88888", ddModel("88888", user)));
    }

    /** A watched sign-up video gives the round's next ticket of the room. */
    private Map<String, Object> ddReportVideo(Request req, Store.User user, St st) {
        String id = String.valueOf(req.get("id"));
        int cut = id.lastIndexOf('_');
        if (cut < 0 || !(id.startsWith("888_") || id.startsWith("88888_")))
            return Reply.error("400", "任务不存在");
        int step = integer(id.substring(cut + 1));
        DdRound cur = ddCurrent(id.substring(0, cut));
        String[] mine = cur.tickets.get(user.userId);
        if (step < 1 || step > 2 || (step == 2 && mine == null))
            return Reply.error("400", "请先报名");
        if (mine == null)
            cur.tickets.put(user.userId, mine = new String[2]);
        if (mine[step - 1] != null)
            return Reply.error("400", "本期已获得该奖券");
        mine[step - 1] = String.format("%06d", random.nextInt(1000000));
        return Reply.ok(Reply.map("time", time(ddEnd(cur)), "ticket", mine[step - 1], "position", step));
    }

    /** A round taken part in without a win gives one lucky bag. */
    private Map<String, Object> ddLuckyBag(Request req, Store.User user, St st) {
        DdRound r = ddFind(req.get("id_period"));
        if (r == null || !r.drawn || !r.tickets.containsKey(user.userId) || r.winners.contains(user.userId))
            return Reply.error("400", "没有可领取的福袋");
        if (!r.bagsOpened.add(user.userId))
            return Reply.error("400", "福袋已领取");
        int reward = (int) Store.num(ddRoom(r.room), "luckyBagGold");
        store.addGold(user, reward);
        Map<String, Object> data = Reply.map("reward", reward + "金币");
        HomeApi.putLevel(data, store, user);
        return Reply.ok(data);
    }

    private Map<String, Object> ddHistory(DdRound r, Store.User user) {
        String[] mine = r.tickets.get(user.userId);
        List<Object> winners = new ArrayList<Object>();
        for (String id : r.winners)
            winners.add(Reply.map("avatar", store.users.get(id).avatar, "ticket", r.tickets.get(id)[0], "id", id, "myself", id.equals(user.userId)));
        boolean bag = mine != null && r.drawn && !r.winners.contains(user.userId);
        Map<String, Object> bean = Reply.map("id", r.id, "reward", r.winners.contains(user.userId) ? (long) (Store.num(ddRoom(r.room), "rewardGold") / r.winners.size()) + "金币" : "",
                "reward_total", Store.str(ddRoom(r.room), "rewardGold") + "金币", "amount", r.tickets.size() + "人",
                "state", r.winners.contains(user.userId) ? 1 : mine != null ? 2 : 0,
                "state_phrase", !r.drawn ? "待开奖" : r.winners.contains(user.userId) ? "已中奖" : mine != null ? "未中奖" : "未参与",
                "time", time(ddEnd(r)), "period", r.period + "期", "id_for_show", r.period, "type", "888".equals(r.room) ? 0 : 1,
                "lucky_bag", Reply.map("lucky_bag_state", !bag ? 0 : r.bagsOpened.contains(user.userId) ? 1 : 2,
                        "reward", Store.str(ddRoom(r.room), "luckyBagGold") + "金币"),
                "period_info", r.tickets.size() + "人参与", "avatars", new ArrayList<Object>(), "avatars2", winners,
                "ticket1", mine == null ? null : mine[0], "ticket2", mine == null ? null : mine[1]);
        HomeApi.putLevel(bean, store, user);
        return bean;
    }

    private Map<String, Object> ddDetail(Request req, Store.User user, St st) {
        DdRound r = ddFind(req.get("id"));
        return r == null ? Reply.error("400", "该期不存在") : Reply.ok(ddHistory(r, user));
    }

    private Map<String, Object> ddList(Request req, Store.User user, St st) {
        List<Object> my = new ArrayList<Object>(), blue = new ArrayList<Object>(), red = new ArrayList<Object>();
        for (String room : new String[]{"888", "88888"}) {
            ddCurrent(room);
            for (DdRound r : ddRounds.get(room)) {
                if (!r.drawn)
                    continue;
                Map<String, Object> bean = ddHistory(r, user);
                ("888".equals(room) ? blue : red).add(0, bean);
                if (r.tickets.containsKey(user.userId))
                    my.add(0, bean);
            }
        }
        return Reply.ok(Reply.map("list_my", my, "list_blue", blue, "list_red", red));
    }

    /** This month's winners by dd lottery gold won. */
    private Map<String, Object> ddRank(Request req, Store.User user, St st) {
        Map<String, double[]> won = new HashMap<String, double[]>();
        String month = new SimpleDateFormat("MM").format(new Date());
        for (List<DdRound> list : ddRounds.values())
            for (DdRound r : list)
                if (r.drawn && r.period.startsWith(month))
                    for (String id : r.winners) {
                        double[] w = won.containsKey(id) ? won.get(id) : new double[2];
                        w[0] += Store.num(ddRoom(r.room), "rewardGold") / r.winners.size();
                        w[1]++;
                        won.put(id, w);
                    }
        List<String> ids = new ArrayList<String>(won.keySet());
        ids.sort((a, b) -> Double.compare(won.get(b)[0], won.get(a)[0]));
        List<Object> list = new ArrayList<Object>();
        Map<String, Object> myself = null;
        for (int i = 0; i < ids.size(); i++) {
            Store.User u = store.users.get(ids.get(i));
            Map<String, Object> item = Reply.map("rank", String.valueOf(i + 1), "nickName", u.nickname, "avatar", u.avatar,
                    "reward", (long) won.get(u.userId)[0] + "金币", "winAmount", (long) won.get(u.userId)[1] + "次");
            list.add(item);
            if (u == user)
                myself = item;
        }
        if (myself == null)
            myself = Reply.map("rank", "未上榜", "nickName", user.nickname, "avatar", user.avatar, "reward", "0金币", "winAmount", "0次");
        return Reply.ok(Reply.map("myself", myself, "top3", new ArrayList<Object>(list.subList(0, Math.min(3, list.size()))),
                "list", list.size() > 3 ? new ArrayList<Object>(list.subList(3, list.size())) : new ArrayList<Object>(),
                "month", Integer.parseInt(month)));
    }

    // ---- scratch cards ----

    private int cards(St st, String type) {
        int n = 0;
        for (String t : st.cards.values())
            n += t.equals(type) ? 1 : 0;
        return n;
    }

    private Map<String, Object> level(Map<String, Object> data, Store.User user) {
        HomeApi.putLevel(data, store, user);
        return data;
    }

    private Map<String, Object> scratch(Request req, Store.User user, St st) {
        JsonObject rules = cfg.getAsJsonObject("scratchRules");
        return Reply.ok(level(Reply.map("gold_total", Reply.money(user.goldTotal), "gold_today", Reply.money(store.goldToday(user)),
                "tips", Store.str(cfg, "scratchTips"), "amountBrownCards", cards(st, "0"), "amountSilverCards", cards(st, "1"),
                "amountGoldCards", cards(st, "2"), "rewardBrownCards", top(rules, "0"), "rewardSilverCards", top(rules, "1"),
                "rewardGoldCards", top(rules, "2"), "entryBean1", cfg.getAsJsonArray("scratchEntries").get(0),
                "entryBean2", cfg.getAsJsonArray("scratchEntries").get(1)), user));
    }

    private static String top(JsonObject rules, String type) {
        JsonArray list = rules.getAsJsonArray(type);
        return "最高" + list.get(list.size() - 1).getAsString();
    }

    private Map<String, Object> scratchDetail(Request req, Store.User user, St st) {
        String type = req.get("type");
        JsonArray rules = cfg.getAsJsonObject("scratchRules").getAsJsonArray(type);
        if (rules == null)
            return Reply.error("400", "卡片类型不存在");
        double multiple = Double.parseDouble(Store.str(store.level(user), "multiplied"));
        List<Object> ruleList = new ArrayList<Object>();
        for (int i = 0; i < rules.size(); i++)
            ruleList.add(Reply.map("amount", String.valueOf(i + 1), "reward", rules.get(i).getAsString() + "金币",
                    "rewardFinal", (long) (rules.get(i).getAsInt() * multiple) + "金币"));
        List<Object> cards = new ArrayList<Object>();
        for (Map.Entry<String, String> e : st.cards.entrySet())
            if (e.getValue().equals(type))
                cards.add(Reply.map("type", type, "id", e.getKey()));
        return Reply.ok(level(Reply.map("rewardRules", ruleList, "cards", cards), user));
    }

    /** Decides a card's six slots here and pays it once; the card is used up. */
    private Map<String, Object> scratchResult(Request req, Store.User user, St st) {
        String type = st.cards.remove(req.get("id"));
        if (type == null)
            return Reply.error("400", "该卡片已刮过");
        boolean[] result = new boolean[6];
        int wins = 0;
        for (int i = 0; i < 6; i++) {
            result[i] = i == 0 || random.nextInt(3) == 0;
            wins += result[i] ? 1 : 0;
        }
        Map<String, Object> data = level(Reply.map("result", result, "coupon_ssl", 0), user);
        if (!"0".equals(type) && random.nextDouble() < Store.num(cfg, "scratchCouponChance")) {
            data.put("coupon_ssl", "2".equals(type) ? 2 : 1);
            if ("2".equals(type))
                st.couponSenior++;
            else
                st.couponNormal++;
            data.put("result", new boolean[6]);
            data.put("reward", "");
            data.put("tips", "");
            return Reply.ok(data);
        }
        int reward = (int) (cfg.getAsJsonObject("scratchRules").getAsJsonArray(type).get(wins - 1).getAsInt()
                * Double.parseDouble(Store.str(store.level(user), "multiplied")));
        store.addGold(user, reward);
        data.put("reward", reward + "金币");
        data.put("tips", wins == 6 ? "6个全中，运气爆棚！" : "刮中" + wins + "个");
        return Reply.ok(data);
    }

    // ---- withdraw lottery ----

    private Map<String, Object> withdrawLotteryHome(Request req, Store.User user, St st) {
        double need = Store.num(cfg, "withdrawLotteryGold");
        return Reply.ok(Reply.map("balance", user.gold, "percent", (int) Math.min(100, user.gold * 100 / need),
                "listSwitcher", cfg.get("withdrawLotterySwitcher"), "lotteryData", cfg.get("withdrawLotteryPrizes"),
                "availableToday", !Store.today().equals(st.withdrawLotteryDate)));
    }

    /** Once a day with enough gold: the gold is spent and a seeded prize drawn and paid to cash. */
    private Map<String, Object> withdrawLottery(Request req, Store.User user, St st) {
        double need = Store.num(cfg, "withdrawLotteryGold");
        if (Store.today().equals(st.withdrawLotteryDate))
            return Reply.error("400", "今天已经抽过奖了，明天再来吧");
        if (user.gold < need)
            return Reply.error("400", "金币不足" + (long) need + "，快去赚金币吧");
        JsonArray prizes = cfg.getAsJsonArray("withdrawLotteryPrizes");
        JsonObject prize = prizes.get(random.nextInt(prizes.size())).getAsJsonObject();
        st.withdrawLotteryDate = Store.today();
        user.gold -= need;
        user.cash += Store.num(prize, "amount");
        return Reply.ok(Reply.map("balance", (float) user.cash, "id", Store.str(prize, "id"), "countdown", 0,
                "reward", Store.str(prize, "amount"), "showWxRedEnvelope", false)); // the result dialog adds 元
    }
}
