// Replacement for the app's server (not to be had here): gold box, tree, race, invite, wallet and shop endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of the app's gold tree, gold box, gold race, invites, wallet, withdraw, coupons, shop. */
class WalletApi {

    /** One user's wallet: withdraw password, withdrawals, coupons, gold income/payout, tree, orders, races. */
    static final class Wallet {
        String password, passwordCodeDay = "", withdrawDay = "";
        boolean codeVerified;
        int withdrawsToday;
        final List<Map<String, Object>> withdrawals = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> coupons = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> income = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> payout = new ArrayList<Map<String, Object>>();
        /** Gold tree: type 0 none / 1 / 2, stage 0..5, water in the stage, drops not yet poured. */
        int treeType, stage, water, nextDrop;
        final List<Integer> drops = new ArrayList<Integer>();
        final List<Map<String, Object>> trees = new ArrayList<Map<String, Object>>();
        final List<String> treeSigns = new ArrayList<String>();
        final Map<String, String> treeTasks = new HashMap<String, String>();
        final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        /** Race period id -> deposit paid. */
        final Map<String, Integer> races = new HashMap<String, Integer>();
    }

    final Store store;
    final JsonObject seed;
    final Map<String, Wallet> wallets = new HashMap<String, Wallet>();

    WalletApi(Store store) {
        this.store = store;
        this.seed = store.seed.getAsJsonObject("wallet");
    }

    static void register(Backend backend) {
        WalletApi api = new WalletApi(backend.store);
        backend.route("/api/act/goldBoxReport", api.user(api::goldBoxReport));
        backend.route("/api/act/goldBoxPendingReward", api.user(api::goldBoxPendingReward));
        backend.route("/app/ad/dailyReward", api.user(api::dailyReward));
        backend.route("/api/act/sc", api.user((req, u, w) -> Reply.ok(null)));
        backend.route("/api/act/goldBoxStrategy", api.user(api::goldBoxStrategy));
        backend.route("/api/act/goldBoxIncomeDetail", api.user(api::goldBoxIncomeDetail));
        backend.route("/api/user/wxWithDraw", api.user(api::withdrawModel));
        backend.route("/api/user/wxPay", api.user(api::wxPay));
        backend.route("/api/user/wxpay_convenient", api.user(api::wxPayConvenient));
        backend.route("/api/user/exchange", api.user((req, u, w) -> Reply.ok(w.withdrawals)));
        backend.route("/api/user/user_coupon", api.user(api::userCoupon));
        backend.route("/api/user/coupon", api.user(api::coupons));
        backend.route("/api/income/homeV2", api.user(api::incomeHome));
        backend.route("/api/pass/withdrawPasswordCodeVerify", api.user(api::verifyCode));
        backend.route("/api/pass/setWithdrawPassword", api.user(api::setPassword));
        backend.route("/api/pass/setWithdrawPasswordByOldPassword", api.user(api::changePassword));
        backend.route("/api/invite/history", api.user(api::inviteHistory));
        backend.route("/api/invite/invite_graph", api.user(api::inviteGraph));
        backend.route("/api/invite/inviteReportForm", api.user(api::inviteReportForm));
        Backend.Handler taskIncome = backend.handler("/api/income/detail");
        backend.route("/api/income/detail", api.user((req, u, w) -> "invite".equals(req.get("type")) ? api.incomeDetail(req, u, w) : taskIncome.handle(req)));
        Backend.Handler draw188 = backend.handler("/api/act/everyday188withdrawLottery");
        backend.route("/api/act/everyday188withdrawLottery", api.user((req, u, w) -> api.paidOut188(draw188.handle(req), u, w)));
        backend.route("/api/ad/rank", api.user(api::rank));
        backend.route("/api/develop/home", api.user(api::treeHome));
        backend.route("/api/develop/watering", api.user(api::treeWatering));
        backend.route("/api/develop/reward", api.user(api::treeReward));
        backend.route("/api/develop/signIn", api.user(api::treeSignIn));
        backend.route("/api/develop/startTask", api.user(api::treeStartTask));
        backend.route("/api/develop/finishTask", api.user(api::treeFinishTask));
        backend.route("/api/develop/history", api.user(api::treeHistory));
        backend.route("/api/shop/list", api.user(api::shopList));
        backend.route("/api/shop/detail", api.user(api::shopDetail));
        backend.route("/api/shop/exchange", api.user(api::shopExchange));
        backend.route("/api/shop/orderfl", api.user(api::shopOrder));
        backend.route("/api/shop/history", api.user((req, u, w) -> Reply.ok(Reply.map("list", w.orders))));
        backend.route("/api/act/goldRace", api.user(api::race));
        backend.route("/api/act/goldRaceEngage", api.user(api::raceEngage));
        backend.route("/api/act/goldRaceHistory", api.user(api::raceHistory));
    }

    interface UserHandler {
        Map<String, Object> handle(Request req, Store.User user, Wallet wallet);
    }

    /** Answers 444 without a valid token; otherwise hands over the user and their wallet. */
    Backend.Handler user(UserHandler handler) {
        return req -> {
            Store.User user = req.user();
            return user == null ? Reply.tokenExpired() : handler.handle(req, user, wallet(user));
        };
    }

    Wallet wallet(Store.User user) {
        Wallet w = wallets.get(user.userId);
        if (w == null) {
            w = new Wallet();
            wallets.put(user.userId, w);
            for (JsonElement e : seed.getAsJsonArray("newUserCoupons"))
                w.coupons.add(coupon(e.getAsJsonObject()));
        }
        return w;
    }

    static Map<String, Object> coupon(JsonObject c) {
        Map<String, Object> coupon = Reply.map("state", 0, "title", Store.str(c, "title"), "subtitle", Store.str(c, "subtitle"),
                "amount", Store.str(c, "amount"), "amount_gold", (int) Store.num(c, "amount_gold"),
                "expire_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7L * 86400000)),
                "is_wx_coupon", true, "task_id", "", "url_browser", "");
        return coupon;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** PasscodeUtil.generate: lower-case hex MD5 of userId + "|" + id. */
    static boolean passcodeOk(Request req, Store.User user, String id) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((user.userId + "|" + id).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d)
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString().equals(req.get("passcode"));
        } catch (Exception e) {
            return false;
        }
    }

    /** Credits gold and lists it in the user's income. */
    void credit(Store.User user, Wallet w, double gold, String title) {
        store.addGold(user, gold);
        w.income.add(0, Reply.map("title", title, "subtitle", now(), "reward", "+" + (long) gold));
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ---- gold box ----

    Map<String, Object> goldBoxReport(Request req, Store.User user, Wallet w) {
        String id = req.get("id");
        if (id == null || !passcodeOk(req, user, id))
            return Reply.error("500", "校验失败，请重试");
        JsonObject box = store.seed.getAsJsonObject("goldBox");
        for (JsonElement e : box.getAsJsonArray("bubbles")) {
            JsonObject bubble = e.getAsJsonObject();
            JsonObject task = bubble.getAsJsonObject("taskInfo");
            if (task == null || !id.equals(Store.str(task, "task_id")))
                continue;
            if (!user.doneTasks.add(id))
                return Reply.error("500", "已经领取过了");
            double reward = Store.num(bubble, "reward");
            credit(user, w, reward, "宝箱-" + Store.str(bubble, "title"));
            return Reply.ok(Reply.map("reward", (long) reward + "金币", "capacity", box.get("capacity").getAsInt()));
        }
        if (id.equals(Store.str(box, "shakeId")) || id.equals(Store.str(seed, "finishDialogTaskId"))) {
            String key = id + "@" + Store.today();
            if (!user.doneTasks.add(key))
                return Reply.error("500", "今天已经领取过了");
            double reward = Store.num(seed, "shakeReward");
            credit(user, w, reward, "摇一摇奖励");
            return Reply.ok(Reply.map("reward", (long) reward + "金币", "capacity", box.get("capacity").getAsInt()));
        }
        return Reply.error("500", "任务不存在");
    }

    Map<String, Object> goldBoxPendingReward(Request req, Store.User user, Wallet w) {
        String id = req.get("id");
        JsonObject box = store.seed.getAsJsonObject("goldBox");
        if (id == null || !id.equals(Store.str(box, "pendingTaskId")) || !passcodeOk(req, user, id))
            return Reply.error("500", "校验失败，请重试");
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) HomeApi.goldBox(req).get("data");
        float pending = (Float) data.get("pendingGold");
        if (pending < 10)
            return Reply.error("500", "满10金币才可收取");
        credit(user, w, pending, "宝箱收取");
        user.goldBoxCollectedAt = System.currentTimeMillis();
        return Reply.ok(Reply.map("reward", (long) pending + "金币", "capacity", data.get("capacity")));
    }

    /** A main task of the gold box that carries a reward, claimed once. */
    Map<String, Object> dailyReward(Request req, Store.User user, Wallet w) {
        String id = req.get("id");
        if (id == null || !passcodeOk(req, user, id))
            return Reply.error("500", "校验失败，请重试");
        for (JsonElement e : store.seed.getAsJsonObject("goldBox").getAsJsonArray("mainTasks")) {
            JsonObject task = e.getAsJsonObject();
            if (!id.equals(Store.str(task, "id")) || !task.has("reward"))
                continue;
            if (!user.doneTasks.add(id))
                return Reply.error("500", "已经领取过了");
            double reward = Store.num(task, "reward");
            credit(user, w, reward, Store.str(task, "title"));
            return Reply.ok(Reply.map("reward", (long) reward + "金币", "msg", Store.str(task, "title"),
                    "couponList", new ArrayList<Object>()));
        }
        return Reply.error("500", "任务不存在");
    }

    Map<String, Object> goldBoxStrategy(Request req, Store.User user, Wallet w) {
        List<Object> levels = new ArrayList<Object>();
        for (JsonElement e : store.seed.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            levels.add(Reply.map("lv", level.get("level").getAsInt(),
                    "capacity", String.valueOf((int) (store.seed.getAsJsonObject("goldBox").get("capacity").getAsInt()
                            * Double.parseDouble(Store.str(level, "multiplied"))))));
        }
        return Reply.ok(Reply.map("currentLv", store.level(user).get("level").getAsInt(), "levels", levels));
    }

    Map<String, Object> goldBoxIncomeDetail(Request req, Store.User user, Wallet w) {
        return Reply.ok(Reply.map("income", w.income, "exchange", w.payout, "gold_all", String.valueOf((long) user.goldTotal),
                "gold_exchanged", exchanged(w), "gold_available", String.valueOf((long) user.gold)));
    }

    /** Gold paid out (withdrawals, shop, race deposits). */
    static String exchanged(Wallet w) {
        long sum = 0;
        for (Map<String, Object> row : w.payout)
            sum -= Long.parseLong((String) row.get("reward"));
        return String.valueOf(sum);
    }

    Map<String, Object> incomeHome(Request req, Store.User user, Wallet w) {
        return Reply.ok(Reply.map("gold_available", String.valueOf((long) user.gold),
                "gold_exchanged", exchanged(w),
                "gold_all", String.valueOf((long) user.goldTotal),
                "approximate_money", "≈" + Reply.money(store.yuan(user.gold)) + "元",
                "goldIncome", w.income, "goldExchange", w.payout));
    }

    // ---- withdraw ----

    int withdrawsLeft(Wallet w) {
        if (!Store.today().equals(w.withdrawDay)) {
            w.withdrawDay = Store.today();
            w.withdrawsToday = 0;
        }
        return Math.max(0, seed.get("withdrawsPerDay").getAsInt() - w.withdrawsToday);
    }

    Map<String, Object> withdrawModel(Request req, Store.User user, Wallet w) {
        List<Object> list = new ArrayList<Object>();
        int left = withdrawsLeft(w);
        String idState = ProfileApi.of(store).profile(user).idCardState;
        for (JsonElement e : seed.getAsJsonArray("withdrawOptions")) {
            JsonObject o = e.getAsJsonObject();
            double gold = Store.num(o, "amount");
            // an option that needs a verified ID card carries it until the card is bound (state 1 while photos are reviewed)
            JsonObject card = o.has("idCard") && !"bound".equals(idState) ? o.getAsJsonObject("idCard").deepCopy() : null;
            if (card != null)
                card.addProperty("state", "reviewing".equals(idState) ? 1 : 0);
            list.add(Reply.map("amount", gold, "amount_show", Reply.money(store.yuan(gold)) + "元",
                    "amount_sub_show", o.has("coupon") ? "需提现券" : "需" + (long) gold + "金币",
                    "amount_cny", Reply.money(store.yuan(gold)), "withdrawTimeToday", left, "tag", o.has("tag") ? o.get("tag").getAsInt() : -1,
                    "idCard", card));
        }
        return Reply.ok(Reply.map("gold", Reply.money(user.gold), "goldText", String.valueOf((long) user.gold),
                "goldApproximate", "≈" + Reply.money(store.yuan(user.gold)) + "元",
                "wx_bind_phrase", "请先授权绑定微信", "unavailable", "", "list", list,
                "real_name", user.realName, "name_unmodifiable", !user.realName.isEmpty()));
    }

    /** Order of checks: password set, amount offered, ID card bound, password right (250), balance, daily count, coupon, real name. */
    Map<String, Object> wxPay(Request req, Store.User user, Wallet w) {
        if (w.password == null)
            return Reply.error("500", "请先设置提现密码");
        JsonObject option = null;
        double gold = parse(req.get("amount"));
        for (JsonElement e : seed.getAsJsonArray("withdrawOptions"))
            if (Store.num(e.getAsJsonObject(), "amount") == gold)
                option = e.getAsJsonObject();
        if (option == null)
            return Reply.error("500", "请选择提现金额");
        if (option.has("idCard") && !"bound".equals(ProfileApi.of(store).profile(user).idCardState))
            return Reply.error("500", "请先完成身份验证");
        if (!w.password.equals(req.get("withdrawPassword")))
            return Reply.error("250", "提现密码错误");
        if (user.gold < gold)
            return Reply.error("500", "金币余额不足");
        if (withdrawsLeft(w) == 0)
            return Reply.error("500", "今日提现次数已用完");
        String name = req.get("realName");
        if (name == null || name.trim().isEmpty() || !user.realName.isEmpty() && !name.equals(user.realName) && !name.startsWith("*"))
            return Reply.error("500", "请输入与微信实名一致的真实姓名");
        Map<String, Object> coupon = null;
        if (option.has("coupon")) {
            for (Map<String, Object> c : w.coupons)
                if (Integer.valueOf(0).equals(c.get("state")) && ((Integer) c.get("amount_gold")) == (int) gold)
                    coupon = c;
            if (coupon == null)
                return Reply.error("500", "没有可用的提现券");
            coupon.put("state", 1);
        }
        if (user.realName.isEmpty())
            user.realName = name.trim();
        w.withdrawsToday++;
        boolean examine = gold >= Store.num(seed, "examineFromGold");
        withdraw(user, w, gold, store.yuan(gold), examine);
        Map<String, Object> reply = Reply.ok(null);
        reply.put("noQuota", false);
        reply.put("needExamine", examine);
        reply.put("approximate_time", examine ? "预计24小时内到账" : "");
        return reply;
    }

    /** Lowers the gold (0 for a task reward paid straight to WeChat) and records the withdrawal. */
    void withdraw(Store.User user, Wallet w, double gold, double yuan, boolean examine) {
        String title = "提现" + Reply.money(yuan) + "元到微信";
        user.gold -= gold;
        if (gold > 0)
            w.payout.add(0, Reply.map("title", title, "subtitle", now(), "reward", "-" + (long) gold));
        w.withdrawals.add(0, Reply.map("id", String.valueOf(w.withdrawals.size() + 1), "cost", Reply.money(yuan) + "元",
                "title", title, "approximate_time", examine ? "预计24小时内到账" : "", "create_time", now(), "iv_icon", "",
                "remsg", "", "status", examine ? "审核中" : "提现成功"));
    }

    /** A task reward paid straight to WeChat, or gold exchanged at once (amount_gold > 0); each task once. */
    Map<String, Object> wxPayConvenient(Request req, Store.User user, Wallet w) {
        String name = req.get("realName"), taskId = req.get("task_id");
        int gold = (int) parse(req.get("amount_gold"));
        double yuan = parse(req.get("amount"));
        if (name == null || name.trim().isEmpty())
            return Reply.error("500", "请输入真实姓名");
        if (!user.realName.isEmpty() && !name.equals(user.realName))
            return Reply.error("250", "姓名与微信实名不一致");
        if (yuan <= 0 || gold > 0 && user.gold < gold)
            return Reply.error("500", "金币余额不足");
        if (!user.doneTasks.add("convenient_" + taskId))
            return Reply.error("500", "该任务奖励已提现");
        user.realName = name.trim();
        withdraw(user, w, gold, yuan, false);
        return Reply.ok(Reply.map("gold", String.valueOf((long) user.gold), "money", Reply.money(yuan)));
    }

    Map<String, Object> userCoupon(Request req, Store.User user, Wallet w) {
        Map<String, Object> reply = Reply.ok(null);
        reply.put("coupon_data", w.coupons);
        return reply;
    }

    Map<String, Object> coupons(Request req, Store.User user, Wallet w) {
        List<Object> available = new ArrayList<Object>(), unavailable = new ArrayList<Object>();
        for (Map<String, Object> c : w.coupons)
            (Integer.valueOf(0).equals(c.get("state")) ? available : unavailable).add(c);
        return Reply.ok(Reply.map("available_list", available, "unavailable_list", unavailable));
    }

    // ---- withdraw password ----

    Map<String, Object> verifyCode(Request req, Store.User user, Wallet w) {
        String code = req.get("vercode");
        if (code == null || !ProfileApi.of(store).useCode(user.mobile, code))
            return Reply.error("500", "验证码错误");
        w.codeVerified = true;
        return Reply.ok(null);
    }

    Map<String, Object> setPassword(Request req, Store.User user, Wallet w) {
        String password = req.get("withdraw_password");
        if (!w.codeVerified)
            return Reply.error("500", "请先验证手机号");
        if (password == null || !password.matches("\\d{6}"))
            return Reply.error("500", "密码必须是6位数字组成");
        w.codeVerified = false;
        w.password = password;
        user.withdrawPassword = true;
        return Reply.ok(null);
    }

    Map<String, Object> changePassword(Request req, Store.User user, Wallet w) {
        String old = req.get("password"), password = req.get("new_password");
        if (w.password == null || !w.password.equals(old))
            return Reply.error("500", "原提现密码错误");
        if (password == null || !password.matches("\\d{6}"))
            return Reply.error("500", "密码必须是6位数字组成");
        w.password = password;
        return Reply.ok(null);
    }

    // ---- invites ----

    /** The user's invitees, newest first. */
    List<Store.User> invitees(Store.User user) {
        List<Store.User> list = new ArrayList<Store.User>();
        for (String id : user.invitees)
            list.add(0, store.users.get(id));
        return list;
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** The invite master's reward steps (rewardList of AccountApi's /api/invite/index). */
    static JsonArray inviteRewards(Store store, Store.User user) {
        return store.seed.getAsJsonObject("wallet").getAsJsonArray("masterRewards");
    }

    Map<String, Object> inviteHistory(Request req, Store.User user, Wallet w) {
        int page = Math.max(0, (int) parse(req.get("page_index")));
        List<Store.User> all = invitees(user);
        List<Object> list = new ArrayList<Object>();
        for (int i = page * 20; i < Math.min(all.size(), (page + 1) * 20); i++) {
            Store.User u = all.get(i);
            list.add(Reply.map("id", u.userId, "nickname", u.nickname, "avatar", u.avatar,
                    "reward", "+" + (long) Store.num(store.seed, "inviteRewardGold"), "time", day(u.created),
                    "active", u.goldTotal > Store.num(store.seed, "newUserGold"), "level", store.level(u).get("level").getAsInt()));
        }
        return Reply.ok(Reply.map("rewardTotal", Reply.money(user.inviteRewardTotal), "rewardPending", Reply.money(0),
                "inviteTotal", String.valueOf(all.size()), "list", list));
    }

    /** Invitees and their rewards for each of the last 7 days, oldest first. */
    Map<String, Object> inviteGraph(Request req, Store.User user, Wallet w) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 6; i >= 0; i--) {
            String date = day(System.currentTimeMillis() - i * 86400000L);
            int people = 0;
            for (Store.User u : invitees(user))
                if (day(u.created).equals(date))
                    people++;
            items.add(Reply.map("label", i == 0 ? "今日" : date.substring(5), "date", date, "position", 6 - i, "people", people,
                    "amount", (float) store.yuan(people * Store.num(store.seed, "inviteRewardGold")), "amount_second", 0f));
        }
        return Reply.ok(items);
    }

    /** One row per day with invitees, newest first, 20 to a page. */
    Map<String, Object> inviteReportForm(Request req, Store.User user, Wallet w) {
        Map<String, Integer> byDay = new java.util.LinkedHashMap<String, Integer>();
        for (Store.User u : invitees(user))
            byDay.put(day(u.created), byDay.containsKey(day(u.created)) ? byDay.get(day(u.created)) + 1 : 1);
        List<Object> rows = new ArrayList<Object>();
        double per = Store.num(store.seed, "inviteRewardGold");
        for (Map.Entry<String, Integer> e : byDay.entrySet())
            rows.add(Reply.map("date", e.getKey(), "people", String.valueOf(e.getValue()),
                    "totalReward", String.valueOf((long) (per * e.getValue())), "average", String.valueOf((long) per),
                    "totalRewardDetail", e.getValue() + "人 × " + (long) per + "金币"));
        int page = Math.max(0, (int) parse(req.get("page_index")));
        return Reply.ok(rows.subList(Math.min(rows.size(), page * 20), Math.min(rows.size(), (page + 1) * 20)));
    }

    /** Reward detail by type ("invite": one row per invitee). */
    /** Invite income: one paid row (3) per invitee, 20 to a page; pending is what the rows hold back (a row submitted, 1). */
    Map<String, Object> incomeDetail(Request req, Store.User user, Wallet w) {
        List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
        for (Store.User u : invitees(user))
            info.add(Reply.map("id", u.userId, "status", "3", "type", day(u.created).equals(Store.today()) ? "1" : "2", "source", "1",
                    "remark", "邀请好友" + u.nickname, "price", String.valueOf((long) Store.num(store.seed, "inviteRewardGold")),
                    "user_id", user.userId, "create_time", day(u.created), "cpdate", day(u.created), "title", "邀请奖励"));
        long pending = 0;
        for (Map<String, Object> row : info)
            if ("1".equals(row.get("status")))
                pending += parse((String) row.get("price"));
        int page = Math.max(0, (int) parse(req.get("page_index")));
        return Reply.ok(Reply.map("invite", Reply.map("pending_rewards", String.valueOf(pending),
                "info", info.subList(Math.min(info.size(), page * 20), Math.min(info.size(), (page + 1) * 20)), "name", "邀请收益",
                "total", String.valueOf((long) user.inviteRewardTotal))));
    }

    /** The 188 prize drawn is paid out to WeChat and listed in the user's withdrawals. */
    @SuppressWarnings("unchecked")
    Map<String, Object> paidOut188(Map<String, Object> reply, Store.User user, Wallet w) {
        if (Reply.OK.equals(reply.get("code")))
            withdraw(user, w, 0, (Double) ((Map<String, Object>) reply.get("data")).get("amount"), false);
        return reply;
    }

    /**
     * Users by gold earned, for the rank's three tabs (RankActivity: weekly_* on 今日榜, monthly_* on 昨日榜, totally_* on
     * 总榜): today, yesterday and in all; each lists its top 20 that earned any, and the user's own place.
     */
    Map<String, Object> rank(Request req, Store.User user, Wallet w) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        for (int field : new int[]{java.util.Calendar.HOUR_OF_DAY, java.util.Calendar.MINUTE, java.util.Calendar.SECOND, java.util.Calendar.MILLISECOND})
            day.set(field, 0);
        long today = day.getTimeInMillis();
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        long yesterday = day.getTimeInMillis();
        Map<String, Object> reply = Reply.ok(null);
        String[] tabs = {"weekly", "monthly", "totally"};
        long[][] spans = {{today, Long.MAX_VALUE}, {yesterday, today}, {Long.MIN_VALUE, Long.MAX_VALUE}};
        for (int p = 0; p < tabs.length; p++) {
            final Map<Store.User, Double> earned = new HashMap<Store.User, Double>();
            for (Store.User u : store.users.values())
                earned.put(u, p == 2 ? u.goldTotal : store.goldBetween(u, spans[p][0], spans[p][1]));
            List<Store.User> users = new ArrayList<Store.User>(store.users.values());
            users.sort((a, b) -> Double.compare(earned.get(b), earned.get(a)));
            List<Object> list = new ArrayList<Object>();
            Object mine = null;
            for (int i = 0; i < users.size(); i++) {
                Map<String, Object> row = Reply.map("serial_number", String.valueOf(i + 1), "icon", users.get(i).avatar,
                        "user_id", users.get(i).userId, "reward", String.valueOf((long) (double) earned.get(users.get(i))));
                if (i < 20 && earned.get(users.get(i)) > 0)
                    list.add(row);
                if (users.get(i) == user)
                    mine = row;
            }
            reply.put(tabs[p] + "_data", list);
            reply.put(tabs[p] + "_mine", mine);
        }
        return reply;
    }

    // ---- gold tree ----

    JsonObject tree() {
        return seed.getAsJsonObject("tree");
    }

    int stageWater(Wallet w) {
        return tree().get("stageWater").getAsInt() * w.treeType;
    }

    String stageName(int stage) {
        return tree().getAsJsonArray("stageNames").get(stage).getAsString();
    }

    void addDrop(Wallet w) {
        w.drops.add(++w.nextDrop);
    }

    Map<String, Object> treeHome(Request req, Store.User user, Wallet w) {
        JsonObject t = tree();
        int type = (int) parse(req.get("treeType"));
        if (w.treeType == 0 && (type == 1 || type == 2)) {
            w.treeType = type;
            w.stage = 0;
            w.water = 0;
            for (int i = 0; i < t.get("startDrops").getAsInt(); i++)
                addDrop(w);
        }
        List<Object> bubbles = new ArrayList<Object>();
        for (int i = 0; i < w.drops.size() && i < 5; i++)
            bubbles.add(Reply.map("title", "水滴", "position", i, "reward", t.get("dropWater").getAsInt() + "g", "visible", true,
                    "state", 0, "type", 2, "countdown", 0, "taskInfo", Reply.map("task_id", "drop_" + w.drops.get(i))));
        List<Object> signs = new ArrayList<Object>();
        for (int i = 0; i < 7; i++)
            signs.add(Reply.map("day", "第" + (i + 1) + "天", "reward", t.get("dropWater").getAsInt() + "g",
                    "isToday", i == w.treeSigns.size() - (w.treeSigns.contains(Store.today()) ? 1 : 0), "finish", i < w.treeSigns.size()));
        List<Object> tasks = new ArrayList<Object>();
        for (JsonElement e : t.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            String state = w.treeTasks.get(Store.str(task, "id"));
            task.addProperty("state", Store.today().equals(state) ? 3 : state != null && !state.contains("-") ? 1 : 0);
            task.add("taskInfo", new com.google.gson.Gson().toJsonTree(Reply.map("task_id", Store.str(task, "id"))));
            tasks.add(task);
        }
        List<Object> rank = new ArrayList<Object>();
        List<Store.User> users = new ArrayList<Store.User>(store.users.values());
        users.sort((a, b) -> Integer.compare(wallet(b).trees.size(), wallet(a).trees.size()));
        for (int i = 0; i < users.size() && i < 10; i++)
            rank.add(Reply.map("avatar", users.get(i).avatar, "nickName", users.get(i).nickname, "rank", String.valueOf(i + 1),
                    "treeAmount", wallet(users.get(i)).trees.size() + "棵", "reward", (long) treeGold(users.get(i)) + "金币"));
        return Reply.ok(Reply.map("balance", (long) user.gold, "balanceStr", String.valueOf((long) user.gold),
                "type1Reward", t.get("type1Reward").getAsInt() + "金币", "type2Reward", t.get("type2Reward").getAsInt() + "金币",
                "type1CostTime", "约1天", "type2CostTime", "约3天", "isType2Available", true,
                "percentage", w.treeType == 0 || w.stage == 5 ? 100f : w.water * 100f / stageWater(w),
                "commodityList", seed.getAsJsonArray("shop"), "bubbleTaskBeans", bubbles, "moreTaskBeans", tasks,
                "signTaskBeans", signs, "rankList", rank, "stage", w.stage, "stageName", stageName(w.stage),
                "type", w.treeType, "gifUrl", "", "tips", w.stage == 5 ? "果实成熟啦，快去领取吧" : "浇水让树长大，成熟后可领取金币",
                "strategyUrl", store.link("/tree_strategy.html")));
    }

    double treeGold(Store.User user) {
        double sum = 0;
        for (Map<String, Object> tree : wallet(user).trees)
            sum += Double.parseDouble((String) tree.get("reward"));
        return sum;
    }

    /** Pours one drop into the tree: the water moves the stage on, five stages make it ripe. */
    Map<String, Object> treeWatering(Request req, Store.User user, Wallet w) {
        String id = req.get("id");
        if (id == null || !passcodeOk(req, user, id))
            return Reply.error("500", "校验失败，请重试");
        if (w.treeType == 0)
            return Reply.error("500", "请先选择要种的树");
        if (w.stage == 5)
            return Reply.error("500", "树已成熟，请先领取奖励");
        Integer drop = id.startsWith("drop_") ? (int) parse(id.substring(5)) : -1;
        if (!w.drops.remove(drop))
            return Reply.error("500", "水滴不足");
        int last = w.stage;
        w.water += tree().get("dropWater").getAsInt();
        if (w.water >= stageWater(w)) {
            w.water -= stageWater(w);
            w.stage++;
        }
        return Reply.ok(Reply.map("lastStage", last, "lastStageName", stageName(last),
                "upgradeStageName", w.stage > last ? stageName(w.stage) : ""));
    }

    Map<String, Object> treeReward(Request req, Store.User user, Wallet w) {
        if (w.stage != 5)
            return Reply.error("500", "树还没有成熟");
        double gold = tree().get("type" + w.treeType + "Reward").getAsInt();
        credit(user, w, gold, "摇钱树成熟");
        w.trees.add(0, Reply.map("id", String.valueOf(w.trees.size() + 1), "time", now(), "reward", String.valueOf((long) gold),
                "type", w.treeType, "stage", 5));
        w.treeType = 0;
        w.stage = 0;
        w.water = 0;
        w.drops.clear();
        Map<String, Object> reply = Reply.of(Reply.OK, (long) gold + "金币", Reply.map());
        return reply;
    }

    Map<String, Object> treeSignIn(Request req, Store.User user, Wallet w) {
        if (w.treeSigns.contains(Store.today()))
            return Reply.error("500", "今天已经签到过了");
        if (w.treeSigns.size() >= 7)
            w.treeSigns.clear();
        w.treeSigns.add(Store.today());
        addDrop(w);
        return Reply.of(Reply.OK, "签到成功，获得1滴水", null);
    }

    Map<String, Object> treeStartTask(Request req, Store.User user, Wallet w) {
        String id = req.get("id");
        if (id == null || !passcodeOk(req, user, id))
            return Reply.error("500", "校验失败，请重试");
        if (Store.today().equals(w.treeTasks.get(id)))
            return Reply.error("500", "今天已完成该任务");
        w.treeTasks.put(id, String.valueOf(System.currentTimeMillis()));
        return Reply.ok(null);
    }

    /** A started task pays one drop, once a day. */
    Map<String, Object> treeFinishTask(Request req, Store.User user, Wallet w) {
        String id = req.get("id");
        if (id == null || !passcodeOk(req, user, id))
            return Reply.error("500", "校验失败，请重试");
        String state = w.treeTasks.get(id);
        if (state == null || state.contains("-"))
            return Reply.error("500", state == null ? "请先开始任务" : "今天已完成该任务");
        w.treeTasks.put(id, Store.today());
        addDrop(w);
        return Reply.of(Reply.OK, "任务完成，获得1滴水", null);
    }

    Map<String, Object> treeHistory(Request req, Store.User user, Wallet w) {
        return Reply.ok(Reply.map("finishAmount", String.valueOf(w.trees.size()), "goldAmount", String.valueOf((long) treeGold(user)),
                "list", w.trees));
    }

    // ---- shop ----

    JsonObject item(String id) {
        for (JsonElement e : seed.getAsJsonArray("shop"))
            if (Store.str(e.getAsJsonObject(), "id").equals(id))
                return e.getAsJsonObject();
        return null;
    }

    Map<String, Object> shopList(Request req, Store.User user, Wallet w) {
        return Reply.ok(Reply.map("list", seed.getAsJsonArray("shop"), "avatar", user.avatar, "nickname", user.nickname,
                "balance", (long) user.gold));
    }

    Map<String, Object> shopDetail(Request req, Store.User user, Wallet w) {
        JsonObject item = item(req.get("id"));
        return item == null ? Reply.error("500", "商品不存在") : Reply.ok(item);
    }

    /** Lowers the gold by the price and adds an order; the item's parameter (an account) is required when it asks one. */
    Map<String, Object> shopExchange(Request req, Store.User user, Wallet w) {
        JsonObject item = item(req.get("id"));
        if (item == null)
            return Reply.error("500", "商品不存在");
        String account = req.get("needed_param");
        if (!Store.str(item, "needed_param_hint").isEmpty() && (account == null || account.trim().isEmpty()))
            return Reply.error("500", Store.str(item, "needed_param_hint"));
        long price = item.get("price").getAsLong();
        if (user.gold < price)
            return Reply.error("500", "金币不足");
        user.gold -= price;
        w.payout.add(0, Reply.map("title", "兑换" + Store.str(item, "title"), "subtitle", now(), "reward", "-" + price));
        String orderId = user.userId + "-" + (w.orders.size() + 1);
        w.orders.add(0, Reply.map("order_id", orderId, "title", Store.str(item, "title"), "expend", price + "金币",
                "time_stamp", now(), "img", Store.str(item, "img"), "state", 1,
                "redeem_code", Store.str(item, "needed_param_hint").isEmpty() ? Integer.toHexString(orderId.hashCode()).toUpperCase() : "",
                "target_account", account == null ? "" : account));
        return Reply.ok(Reply.map("order_id", orderId));
    }

    Map<String, Object> shopOrder(Request req, Store.User user, Wallet w) {
        for (Map<String, Object> order : w.orders)
            if (order.get("order_id").equals(req.get("order_id")))
                return Reply.ok(Reply.map("state", order.get("state"), "redeem_code", order.get("redeem_code"),
                        "msg", "兑换成功", "target_account", order.get("target_account")));
        return Reply.error("500", "订单不存在");
    }

    // ---- gold race ----

    /** Two races a day (type 0 and 1): today's period, then the next days' (not started). */
    Map<String, Object> period(Store.User user, Wallet w, int type, int daysAhead) {
        JsonObject r = seed.getAsJsonObject("race");
        String date = day(System.currentTimeMillis() + daysAhead * 86400000L).replace("-", "");
        String id = "race_" + type + "_" + date;
        int target = r.getAsJsonArray("targetGold").get(type).getAsInt();
        int players = 0;
        for (Wallet other : wallets.values())
            if (other.races.containsKey(id))
                players++;
        boolean engaged = w.races.containsKey(id);
        double reward = r.getAsJsonArray("rewardTotal").get(type).getAsDouble();
        return Reply.map("state", daysAhead > 0 ? 5 : engaged ? 1 : 0, "targetGold", target, "type", type, "id", id,
                "reward_total", String.valueOf((long) reward), "race_amount", String.valueOf((long) reward),
                "complete_amount", String.valueOf(engaged && store.goldToday(user) >= target ? 1 : 0), "period_id", date,
                "rewardGold", String.valueOf((long) (reward / Math.max(1, players))), "haveNext", true,
                "tips", "今日赚满<font color='#ff6600'>" + target + "</font>金币即可瓜分", "overTime", "24:00",
                "overTimeSec", (int) ((86400000L - System.currentTimeMillis() % 86400000L) / 1000),
                "participate_amount", players + "人已报名", "previous_info", "", "deposit", r.getAsJsonArray("deposit").get(type).getAsInt());
    }

    Map<String, Object> race(Request req, Store.User user, Wallet w) {
        Map<String, Object> data = Reply.map("gold_available", (int) user.gold, "url_rule", store.link("/race_rule.html"),
                "record", new ArrayList<Object>(), "stage_info", "",
                "entryBean1", seed.getAsJsonObject("race").getAsJsonArray("entries").get(0),
                "entryBean2", seed.getAsJsonObject("race").getAsJsonArray("entries").get(1));
        int[][] slots = {{1, 0, 0}, {2, 1, 0}, {3, 0, 1}, {4, 0, 2}, {5, 0, 3}, {6, 1, 1}, {7, 1, 2}, {8, 1, 3}};
        for (int[] slot : slots)
            data.put("period" + slot[0], period(user, w, slot[1], slot[2]));
        HomeApi.putLevel(data, store, user);
        return Reply.ok(data);
    }

    /** Signs up for today's period: pays the deposit in gold, once. */
    Map<String, Object> raceEngage(Request req, Store.User user, Wallet w) {
        String id = req.get("id");
        Map<String, Object> today = null;
        for (int type = 0; type < 2; type++)
            if (period(user, w, type, 0).get("id").equals(id))
                today = period(user, w, type, 0);
        if (today == null)
            return Reply.error("500", "本期比赛尚未开始");
        if (w.races.containsKey(id))
            return Reply.error("500", "您已报名本期比赛");
        int deposit = (Integer) today.get("deposit");
        if (user.gold < deposit)
            return Reply.error("500", "金币不足，报名需要" + deposit + "金币");
        user.gold -= deposit;
        w.races.put(id, deposit);
        w.payout.add(0, Reply.map("title", "金币大赛报名", "subtitle", now(), "reward", "-" + deposit));
        return Reply.of(Reply.OK, "报名成功", null);
    }

    Map<String, Object> raceHistory(Request req, Store.User user, Wallet w) {
        List<Object> record = new ArrayList<Object>();
        for (String id : w.races.keySet()) {
            int type = id.charAt(5) - '0';
            Map<String, Object> p = period(user, w, type, 0);
            if (!p.get("id").equals(id))
                p.put("state", 4);
            p.put("id", id);
            p.put("period_id", id.substring(7));
            record.add(p);
        }
        return Reply.ok(Reply.map("completeTime", "0", "goldTotal", "0", "participateTime", String.valueOf(record.size()), "record", record));
    }
}
