// Replacement for the app's server (not to be had here): task endpoints.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the app's task lists and task kinds. Tasks come from seed "tasks" (screenshot with game days, cpl,
 * trial, sign, miniProgram); a user grabs one (limited quantity, expiry), uploads proof, abandons it or finishes it, and a
 * finished task pays its reward_gold into the user's gold.
 */
final class TaskApi {

    /** One user's hold on one task: status 0 none (freed), 1 going, 2 check pending, 3 success, 4 check failed. */
    static class Mine {
        String taskId, error = "";
        int status, progress, reportedStep, wrong;
        String phone = "", signedOn = "";
        /** A CPL appeal: feedback_state 1 pending, with the account, reason, text and screenshot names. */
        JsonObject feedback;
        long grabbedAt, reviewAt;
        boolean timedOut;
        final Map<String, String> uploads = new LinkedHashMap<String, String>();
    }

    final Store store;
    /** user id -> task id -> hold. */
    final Map<String, Map<String, Mine>> holds = new HashMap<String, Map<String, Mine>>();
    /** user id -> days a back reward was claimed ("yyyy-MM-dd"); WeChat group QR answers (user id, type, reason). */
    final Map<String, List<String>> backRewards = new HashMap<String, List<String>>();
    final List<String[]> wxGroupAnswers = new ArrayList<String[]>();

    TaskApi(Store store) {
        this.store = store;
    }

    static void register(Backend backend) {
        final TaskApi api = new TaskApi(backend.store);
        backend.route("/api/task/pTaskList", api.user(api::pTaskList));
        backend.route("/api/task/pTaskDetail", api.user(api::pTaskDetail));
        backend.route("/api/task/gameTaskDetail", api.user(api::pTaskDetail));
        backend.route("/api/task/checkQtyAndExpire", api.user(api::grab));
        backend.route("/api/task/checkQtyCpl", api.user(api::checkDone));
        backend.route("/api/task/abandon", api.user(api::abandon));
        backend.route("/api/task/errorReport", api.user(api::errorReport));
        backend.route("/api/task/cplTaskList", api.user(api::cplTaskList));
        backend.route("/api/task/cplDetail", api.user(api::cplDetail));
        backend.route("/api/task/bind_phone", api.user(api::bindPhone));
        backend.route("/api/task/cpl_user_rank", api.user(api::cplRank));
        backend.route("/api/task/report", api.user(api::report));
        backend.route("/api/task/qTaskList", api.user(api::qTaskList));
        backend.route("/api/task/ongoing", api.user(api::ongoing));
        backend.route("/api/task/miniProgram", api.user(api::miniProgram));
        backend.route("/api/task/dialogTask", api.user(api::dialogTask));
        backend.route("/api/invite/bind", api.user(api::bindInviter));
        backend.route("/api/act/backReward", api.user(api::backReward));
        backend.route("/api/act/wxGroupQr", api.user(api::wxGroupQr));
        backend.route("/api/ad/screenshotRedlist", api.user(api::screenshotIncome));
        backend.route("/api/home", api.user(api::home));
        backend.route("/api/income/detail", api.user(api::incomeDetail)); // the task kinds; WalletApi answers "invite"
        backend.route("/api/act/cplFeedback", api.user(api::cplFeedback));
        backend.route("/api/task/uploadCplFeedback", api.user(api::uploadCplFeedback));
        backend.route("/api/task/qTaskReport", api.user(api::qTaskReport));
        backend.route("/api/catch/updateTask/", api.user((req, user) -> api.progress(req, user, false)));
        backend.route("/api/catch/finishTask/", api.user((req, user) -> api.progress(req, user, true)));
        final Backend.Handler upload = backend.handler("/api/task/upload");
        backend.route("/api/task/upload", req -> api.upload(req, upload));
    }

    interface UserHandler {
        Map<String, Object> handle(Request req, Store.User user);
    }

    Backend.Handler user(final UserHandler handler) {
        return req -> {
            Store.User user = req.user();
            return user == null ? Reply.tokenExpired() : handler.handle(req, user);
        };
    }

    JsonArray tasks(String kind) {
        JsonArray list = store.seed.getAsJsonObject("tasks").getAsJsonArray(kind);
        return list == null ? new JsonArray() : list;
    }

    JsonObject task(String id) {
        for (Map.Entry<String, JsonElement> kind : store.seed.getAsJsonObject("tasks").entrySet()) {
            if (!kind.getValue().isJsonArray())
                continue;
            for (JsonElement e : kind.getValue().getAsJsonArray()) {
                if (id != null && id.equals(Store.str(e.getAsJsonObject(), "task_id")))
                    return e.getAsJsonObject();
                JsonArray days = e.getAsJsonObject().getAsJsonArray("day_request"); // a game task's day subtasks
                for (int i = 0; days != null && i < days.size(); i++)
                    if (id != null && id.equals(Store.str(days.get(i).getAsJsonObject(), "task_id")))
                        return days.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    Map<String, Mine> holds(Store.User user) {
        Map<String, Mine> map = holds.get(user.userId);
        if (map == null)
            holds.put(user.userId, map = new LinkedHashMap<String, Mine>());
        return map;
    }

    /** The user's hold on the task after expiry and review are applied, or null. */
    Mine held(Store.User user, String taskId) {
        Mine m = holds(user).get(taskId);
        if (m != null)
            refresh(user, m);
        return m;
    }

    void refresh(Store.User user, Mine m) {
        JsonObject t = task(m.taskId);
        long now = System.currentTimeMillis();
        if (m.status == 1 && now > m.grabbedAt + (long) Store.num(t, "expire_seconds") * 1000) {
            m.status = 0;
            m.timedOut = true;
        }
        if (m.status == 2 && now >= m.reviewAt)
            finish(user, m);
    }

    /** Marks the task done and pays its reward. */
    void finish(Store.User user, Mine m) {
        m.status = 3;
        store.addGold(user, Store.num(task(m.taskId), "reward_gold"));
        user.doneTasks.add(m.taskId);
    }

    /** Quantity left: the seeded quantity (-1 unlimited) less the holds of all users. */
    int remain(JsonObject t) {
        int quantity = (int) Store.num(t, "quantity");
        if (quantity < 0)
            return -1;
        String id = Store.str(t, "task_id");
        int taken = 0;
        for (Map.Entry<String, Map<String, Mine>> e : holds.entrySet()) {
            Mine m = e.getValue().get(id);
            if (m != null) {
                refresh(store.users.get(e.getKey()), m);
                if (m.status > 0)
                    taken++;
            }
        }
        return Math.max(0, quantity - taken);
    }

    /** A screenshot task as ScreenshotTaskBean reads it, with this user's state. */
    JsonObject screenshotTask(Store.User user, JsonObject seeded) {
        JsonObject t = seeded.deepCopy();
        Mine m = held(user, Store.str(t, "task_id"));
        int status = m == null ? 0 : m.status;
        t.addProperty("status", status);
        t.addProperty("mine", status > 0 ? 1 : 0);
        t.addProperty("task_remain", remain(seeded));
        t.addProperty("isTimeOut", m != null && m.timedOut ? 1 : 0);
        t.addProperty("error_reported", m != null && !m.error.isEmpty());
        t.addProperty("total_reward", Store.str(t, "rewards"));
        t.addProperty("receivedReward", status == 3 ? Store.str(t, "rewards") : "0");
        if (m != null && m.grabbedAt > 0)
            t.addProperty("cpdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.grabbedAt)));
        // time left (a task not grabbed offers its whole limit): seconds for expire_time, whole days for task_time_remain
        long limit = (long) Store.num(t, "expire_seconds") * 1000;
        long left = status == 0 ? limit : status == 1 ? Math.max(0, m.grabbedAt + limit - System.currentTimeMillis()) : 0;
        t.addProperty("expire_time", (int) (left / 1000));
        t.addProperty("task_time_remain", (int) (left / 86400000));
        if (status == 3)
            t.addProperty("fail_reason", "");
        if (!Store.str(t, "app_url").isEmpty())
            t.addProperty("app_url", store.link(Store.str(t, "app_url")));
        if (t.has("task_operation_url"))
            t.addProperty("task_operation_url", store.link(Store.str(t, "task_operation_url")));
        // a game task's days: each with the user's state, a day unlocked once the one before succeeded
        JsonArray days = t.getAsJsonArray("day_request");
        for (int i = 0, before = 3; days != null && i < days.size(); i++) {
            JsonObject d = screenshotTask(user, days.get(i).getAsJsonObject());
            if (before != 3)
                d.addProperty("status", -3);
            d.addProperty("is_current", before == 3 && d.get("status").getAsInt() != 3);
            before = d.get("status").getAsInt();
            if (d.get("mine").getAsInt() == 1)
                t.addProperty("mine", 1);
            days.set(i, d);
        }
        JsonArray samples = t.getAsJsonArray("screenshot_samples");
        if (samples != null && m != null) {
            for (JsonElement e : samples) {
                JsonObject s = e.getAsJsonObject();
                String file = m.uploads.get(Store.str(s, "id"));
                if (file != null)
                    s.addProperty("uploaded", file);
            }
        }
        return t;
    }

    Map<String, Object> pTaskList(Request req, Store.User user) {
        List<Object> open = new ArrayList<Object>();
        List<Object> mine = new ArrayList<Object>();
        for (JsonElement e : tasks("screenshot")) {
            JsonObject t = screenshotTask(user, e.getAsJsonObject());
            (t.get("status").getAsInt() > 0 ? mine : open).add(t);
        }
        Map<String, Object> reply = Reply.ok(null);
        reply.put("screenshot_task_list", open);
        reply.put("screenshot_my_task_list", mine);
        return reply;
    }

    Map<String, Object> pTaskDetail(Request req, Store.User user) {
        JsonObject t = task(req.get("id"));
        if (t == null)
            return Reply.error("404", "任务不存在");
        return Reply.ok(screenshotTask(user, t));
    }

    /** Grabs the task: 200 it is the user's, 401 none left, 402 no such task, 407 the task has expired. */
    Map<String, Object> grab(Request req, Store.User user) {
        String id = req.get("task_id");
        JsonObject t = task(id);
        if (t == null)
            return Reply.error("402", "任务不存在");
        if (t.has("expired") && t.get("expired").getAsBoolean())
            return Reply.error("407", "任务已过期");
        Mine m = held(user, id);
        if (m != null && t.has("sign_days") && Store.today().equals(m.signedOn))
            return Reply.error("403", "今天已签到，明天再来");
        if (m != null && m.status > 0)
            return Reply.error(Reply.OK, "");
        if (remain(t) == 0)
            return Reply.error("401", "任务已被抢完");
        if (m == null)
            holds(user).put(id, m = new Mine());
        m.taskId = id;
        m.status = 1;
        m.timedOut = false;
        m.grabbedAt = System.currentTimeMillis();
        return Reply.error(Reply.OK, "");
    }

    Map<String, Object> checkDone(Request req, Store.User user) {
        Mine m = held(user, req.get("task_id"));
        return m != null && m.status == 3 ? Reply.error(Reply.OK, "任务已完成") : Reply.error("402", "任务未完成");
    }

    /** Frees a going task for others. */
    Map<String, Object> abandon(Request req, Store.User user) {
        Mine m = held(user, req.get("id"));
        if (m == null || m.status != 1)
            return Reply.error("400", "任务不在进行中，无法放弃");
        holds(user).remove(m.taskId);
        return Reply.ok(null);
    }

    Map<String, Object> errorReport(Request req, Store.User user) {
        String id = req.get("task_id"), error = req.get("error");
        if (task(id) == null)
            return Reply.error("402", "任务不存在");
        if (error == null || error.isEmpty())
            return Reply.error("400", "请选择问题类型");
        Mine m = held(user, id);
        if (m == null) {
            holds(user).put(id, m = new Mine());
            m.taskId = id;
        }
        m.error = error;
        return Reply.ok(null);
    }

    /**
     * Proof for a going (or failed) task: every non-guide sample needs its file; the files are stored by the
     * generic upload, the task goes to check pending and is reviewed after seed tasks.reviewSeconds.
     * Uploads for anything else pass to the generic upload unchanged.
     */
    Map<String, Object> upload(Request req, Backend.Handler generic) {
        Store.User user = req.user();
        JsonObject t = user == null ? null : task(req.get("task_id"));
        if (t == null)
            return generic != null ? generic.handle(req) : Reply.tokenExpired();
        Mine m = held(user, Store.str(t, "task_id"));
        if (m == null || (m.status != 1 && m.status != 4))
            return Reply.error("400", "任务不在进行中，请先开始任务");
        Map<String, String> files = new LinkedHashMap<String, String>();
        JsonArray samples = t.getAsJsonArray("screenshot_samples");
        for (JsonElement e : samples == null ? new JsonArray() : samples) {
            JsonObject s = e.getAsJsonObject();
            String id = Store.str(s, "id");
            if (!Store.str(s, "picture_introduce").isEmpty() || m.uploads.containsKey(id))
                continue;
            String file = req.form.get(id);
            if (file == null || file.isEmpty())
                return Reply.error("400", "请上传全部截图");
            files.put(id, file);
        }
        Map<String, Object> reply = generic != null ? generic.handle(req) : Reply.ok(null);
        if (!Reply.OK.equals(reply.get("code")))
            return reply;
        m.uploads.putAll(files);
        m.status = 2;
        m.reviewAt = System.currentTimeMillis()
                + (long) Store.num(store.seed.getAsJsonObject("tasks"), "reviewSeconds") * 1000;
        reply.put("timeline", new ArrayList<Object>());
        reply.put("reward", "");
        HomeApi.putLevel(reply, store, user);
        return reply;
    }

    /** A CPL task as the list (CplTaskBean) reads it: type 2 going. */
    JsonObject cplItem(Store.User user, JsonObject seeded) {
        JsonObject t = seeded.deepCopy();
        Mine m = held(user, Store.str(t, "task_id"));
        t.addProperty("name", Store.str(t, "app_name"));
        t.addProperty("type", m != null && m.status == 1 ? 2 : 0);
        t.addProperty("reward_received", receivedYuan(m, seeded));
        t.addProperty("feedback_state", m == null || m.feedback == null ? 0 : 1);
        t.remove("normal_reward");
        return t;
    }

    String receivedYuan(Mine m, JsonObject t) {
        double gold = 0;
        JsonArray stages = t.getAsJsonArray("normal_reward");
        for (int i = 0; m != null && stages != null && i < m.progress && i < stages.size(); i++)
            gold += Store.num(stages.get(i).getAsJsonObject(), "reward_gold");
        return Reply.money(store.yuan(gold));
    }

    Map<String, Object> cplTaskList(Request req, Store.User user) {
        List<Object> open = new ArrayList<Object>();
        List<Object> mine = new ArrayList<Object>();
        for (JsonElement e : tasks("cpl")) {
            JsonObject t = cplItem(user, e.getAsJsonObject());
            Mine m = held(user, Store.str(t, "task_id"));
            (m != null && m.status > 0 ? mine : open).add(t);
        }
        return Reply.ok(Reply.map("task_list", open, "my_task_list", mine, "broadcast", "",
                "haveCoupon", false, "haveReceiveCoupon", false));
    }

    /** A CPL task's detail (ScreenshotTaskBean): its stages, received ones status 1. */
    Map<String, Object> cplDetail(Request req, Store.User user) {
        JsonObject seeded = task(req.get("id"));
        if (seeded == null)
            return Reply.error("404", "任务不存在");
        JsonObject t = screenshotTask(user, seeded);
        Mine m = held(user, req.get("id"));
        JsonArray stages = t.getAsJsonArray("normal_reward");
        for (int i = 0; stages != null && i < stages.size(); i++)
            stages.get(i).getAsJsonObject().addProperty("status", m != null && i < m.progress ? 1 : 0);
        t.addProperty("binded_phone_number", m == null ? "" : m.phone);
        t.addProperty("cpl_data_synchronized", m != null && !m.phone.isEmpty());
        t.addProperty("receivedReward", receivedYuan(m, seeded));
        return Reply.ok(t);
    }

    Map<String, Object> bindPhone(Request req, Store.User user) {
        String phone = req.get("phone_number");
        if (phone == null || !phone.matches("1\\d{10}"))
            return Reply.error("400", "请输入正确的手机号");
        Mine m = held(user, req.get("task_id"));
        if (m == null || m.status == 0)
            return Reply.error("400", "请先开始任务");
        m.phone = phone;
        return Reply.ok(null);
    }

    /** Users holding the CPL task, by stages reached; "rank" and "my" at the top level. */
    Map<String, Object> cplRank(Request req, Store.User user) {
        final String id = req.get("id");
        JsonObject t = task(id);
        if (t == null)
            return Reply.error("404", "任务不存在");
        List<Store.User> players = new ArrayList<Store.User>();
        for (Map.Entry<String, Map<String, Mine>> e : holds.entrySet()) {
            Mine m = e.getValue().get(id);
            if (m != null && m.status > 0)
                players.add(store.users.get(e.getKey()));
        }
        players.sort((a, b) -> holds(b).get(id).progress - holds(a).get(id).progress);
        List<Object> rank = new ArrayList<Object>();
        Object my = null;
        for (int i = 0; i < players.size(); i++) {
            Store.User u = players.get(i);
            Mine m = holds(u).get(id);
            JsonArray stages = t.getAsJsonArray("normal_reward");
            Object row = Reply.map("serial_number", String.valueOf(i + 1), "icon", u.avatar, "title", u.nickname,
                    "sub_title", m.progress == 0 ? "未完成阶段" : Store.str(stages.get(m.progress - 1).getAsJsonObject(), "title"),
                    "reward", receivedYuan(m, t));
            rank.add(row);
            if (u == user)
                my = row;
        }
        Map<String, Object> reply = Reply.ok(null);
        reply.put("rank", rank);
        reply.put("my", my != null ? my : Reply.map("serial_number", "未上榜", "icon", user.avatar, "title", user.nickname,
                "sub_title", "未开始", "reward", "0.00"));
        return reply;
    }

    /** A task step report (TaskReportRequest): the step is kept on the user's hold (the install report names it in "name"). */
    Map<String, Object> report(Request req, Store.User user) {
        Mine m = held(user, task(req.get("task_id")) != null ? req.get("task_id") : req.get("name"));
        if (m == null || m.status == 0)
            return Reply.error("400", "任务未开始");
        try {
            m.reportedStep = Math.max(m.reportedStep, Integer.parseInt(req.get("status")));
        } catch (RuntimeException ignored) {
        }
        return Reply.ok(null);
    }

    /** The task workers' update (one more stage reached, its reward paid) and finish (all stages, task done). */
    Map<String, Object> progress(Request req, Store.User user, boolean finish) {
        String id = req.get("task_id");
        Mine m = held(user, id);
        if (m == null || m.status != 1)
            return Reply.error("400", "任务未在进行中");
        JsonArray stages = task(id).getAsJsonArray("normal_reward");
        int count = stages == null ? 0 : stages.size();
        do {
            if (m.progress < count)
                store.addGold(user, Store.num(stages.get(m.progress++).getAsJsonObject(), "reward_gold"));
        } while (finish && m.progress < count);
        if (m.progress >= count) {
            m.status = 3;
            user.doneTasks.add(id);
        }
        return Reply.ok(null);
    }

    /** A trial/answer task as TaskManageTaskItem reads it (answers without their right flags). */
    JsonObject trialItem(Store.User user, JsonObject seeded) {
        JsonObject t = seeded.deepCopy();
        Mine m = held(user, Store.str(t, "task_id"));
        t.addProperty("id", Store.str(t, "task_id"));
        t.addProperty("download_url", store.link(Store.str(t, "download_url")));
        t.addProperty("status", m != null && m.status == 1 ? 1 : 0);
        t.addProperty("rob", m != null && m.status > 0 ? 0 : 1);
        t.addProperty("remain", remain(seeded) < 0 ? 99 : remain(seeded));
        t.addProperty("finished_today", m != null && m.status == 3 ? 1 : 0);
        t.addProperty("currentQuestion", m == null ? 0 : m.progress);
        t.addProperty("got_reward", m != null && m.status == 3 ? Store.str(t, "total_reward") : "0.00");
        if (m != null && m.status == 1)
            t.addProperty("expire_time", (m.grabbedAt + (long) Store.num(t, "expire_seconds") * 1000 - System.currentTimeMillis()) / 1000);
        for (JsonElement q : t.getAsJsonArray("questions"))
            for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers"))
                a.getAsJsonObject().remove("rightAnswer");
        return t;
    }

    Map<String, Object> qTaskList(Request req, Store.User user) {
        // back from a sign task's app (requestTaskId) with today's sign grabbed: the day is signed and paid
        JsonObject back = task(req.get("requestTaskId"));
        Mine m = back == null || !back.has("sign_days") ? null : held(user, Store.str(back, "task_id"));
        if (m != null && m.status == 1 && !Store.today().equals(m.signedOn)) {
            m.signedOn = Store.today();
            store.addGold(user, Store.num(back, "reward_gold"));
            m.status = ++m.progress >= Store.num(back, "sign_days") ? 3 : 0;
        }
        List<Object> running = new ArrayList<Object>(), all = new ArrayList<Object>(), done = new ArrayList<Object>();
        for (JsonElement e : tasks("trial")) {
            JsonObject t = trialItem(user, e.getAsJsonObject());
            m = held(user, Store.str(t, "task_id"));
            (m == null || m.status == 0 ? all : m.status == 1 ? running : done).add(t);
        }
        int toSign = 0;
        for (JsonElement e : tasks("sign")) { // sign tasks: one grab, app opened and sign a day, sign_days days
            m = held(user, Store.str(e.getAsJsonObject(), "task_id"));
            boolean signed = m != null && Store.today().equals(m.signedOn), going = signed || m != null && m.status == 1;
            if (m != null && m.status == 3 && !signed)
                continue;
            JsonObject t = trialItem(user, e.getAsJsonObject());
            int days = m == null ? 0 : m.progress;
            t.addProperty("status", going ? 1 : 0);
            t.addProperty("rob", going ? 0 : 1);
            t.addProperty("finished_today", signed ? 1 : 0);
            t.addProperty("day", signed ? days : days + 1);
            t.addProperty("got_reward", Reply.money(store.yuan(days * Store.num(t, "reward_gold"))));
            JsonArray timeline = new JsonArray();
            for (int i = 1; i <= Store.num(t, "sign_days"); i++)
                timeline.add(com.google.gson.JsonParser.parseString("{\"title\":\"第" + i + "天签到\",\"sub_title\":\""
                        + (i <= days ? "已签到" : Store.str(t, "today_reward") + "元") + "\"}"));
            t.add("timeline", timeline);
            toSign += signed ? 0 : 1;
            done.add(t);
        }
        return Reply.ok(Reply.map("running_task", Reply.map("tasks", running),
                "all_task", Reply.map("tasks", all, "today_over", all.isEmpty() ? "今日任务已抢完" : ""),
                "started_task", Reply.map("tasks", done, "need_sign_task_number", toSign),
                "about_to_start_task", Reply.map("tasks", new ArrayList<Object>(), "total", "0"),
                "wx_group_url", store.link("/wxgroup.html"), "isVip", false));
    }

    /**
     * A trial task's answer (qa [{qid, aid}]): right and more to go 200, right on the last question 200 with
     * the reward paid ("price"), wrong 405 with the tries left, none left 406 (the task is freed). Without qa
     * it is a step report.
     */
    Map<String, Object> qTaskReport(Request req, Store.User user) {
        String id = req.get("task_id"), qa = req.get("qa");
        if (qa == null)
            return report(req, user);
        Mine m = held(user, id);
        if (m == null || m.status != 1)
            return Reply.error("409", "任务未在进行中");
        JsonObject answer = com.google.gson.JsonParser.parseString(qa).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject t = task(id);
        JsonArray questions = t.getAsJsonArray("questions");
        boolean right = false;
        for (JsonElement q : questions)
            if (q.getAsJsonObject().get("qid").getAsInt() == answer.get("qid").getAsInt())
                for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers"))
                    right |= a.getAsJsonObject().get("aid").getAsInt() == answer.get("aid").getAsInt()
                            && Store.num(a.getAsJsonObject(), "rightAnswer") == 1;
        if (!right) {
            int left = (int) Store.num(t, "tries") - ++m.wrong;
            if (left <= 0)
                holds(user).remove(id);
            Map<String, Object> reply = Reply.error(left <= 0 ? "406" : "405", "答案不正确");
            reply.put("qa_left_qty", String.valueOf(Math.max(0, left)));
            return reply;
        }
        Map<String, Object> reply = Reply.ok(null);
        if (++m.progress >= questions.size()) {
            finish(user, m);
            reply.put("price", Reply.money(store.yuan(Store.num(t, "reward_gold"))));
            reply.put("other", Reply.map("timeline", Reply.map("pending_reward", "0", "data", new ArrayList<Object>())));
            HomeApi.putLevel(reply, store, user);
        }
        return reply;
    }

    /** The user's tasks by state, as OngoingTaskBean rows: type "0" going, "1" in review, "2" finished. */
    Map<String, Object> ongoing(Request req, Store.User user) {
        int wanted = "1".equals(req.get("type")) ? 2 : "2".equals(req.get("type")) ? 3 : 1;
        List<Object> list = new ArrayList<Object>();
        for (Mine m : holds(user).values()) {
            refresh(user, m);
            JsonObject t = task(m.taskId);
            if (m.status != wanted || t == null)
                continue;
            boolean trial = t.has("questions"), cpl = t.has("normal_reward");
            int type = wanted == 2 ? 10 : trial ? 2 : cpl ? 5 : 3;
            long left = m.grabbedAt + (long) Store.num(t, "expire_seconds") * 1000 - System.currentTimeMillis();
            list.add(Reply.map("task_id", m.taskId, "type", type, "title", Store.str(t, "app_name"),
                    "subtitle", Store.str(t, "title"), "icon", Store.str(t, "app_logo"),
                    "reward", Store.str(t, t.has("rewards") ? "rewards" : t.has("reward") ? "reward" : "total_reward"),
                    "rewardGained", cpl ? receivedYuan(m, t) : wanted == 3 ? Reply.money(store.yuan(Store.num(t, "reward_gold"))) : "0.00",
                    "remainTime", (int) Math.max(0, left / 1000), "checkTime", Store.str(t, "estimateCheckTime"), "failReason", ""));
        }
        return Reply.ok(Reply.map("list", list, "list_recommend", new ArrayList<Object>()));
    }

    /**
     * Mini-program tasks; coming back from one (currentTaskId) after its seeded seconds in it finishes it and
     * pays. list: open ones, my_list: the user's, taskStateBean: the one still going.
     */
    Map<String, Object> miniProgram(Request req, Store.User user) {
        String current = req.get("currentTaskId");
        Mine cur = current == null ? null : held(user, current);
        if (cur != null && cur.status == 1 && System.currentTimeMillis() - cur.grabbedAt
                >= (long) Store.num(task(current), "need_seconds") * 1000)
            finish(user, cur);
        List<Object> open = new ArrayList<Object>(), mine = new ArrayList<Object>();
        Object going = null;
        for (JsonElement e : tasks("miniProgram")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            Mine m = held(user, Store.str(t, "task_id"));
            t.addProperty("state", m == null ? 0 : m.status);
            t.addProperty("total_reward", Store.str(t, "rewards"));
            t.addProperty("receivedReward", m != null && m.status == 3 ? Store.str(t, "rewards") : "0");
            (m != null && m.status > 0 ? mine : open).add(t);
            if (m != null && m.status == 1) {
                t.addProperty("tips", "在小程序里停留" + (int) Store.num(t, "need_seconds") + "秒后返回领取奖励");
                going = t;
            }
        }
        return Reply.ok(Reply.map("list", open, "my_list", mine, "taskStateBean", going));
    }

    /**
     * The home one-task dialog (HomeTaskModelBean): the tasks the user holds none of, as HomeTaskBean (type 0 trial,
     * 1 screenshot, 2 game screenshot, 3 CPL); quick ones are trial/screenshot, high reward CPL, time limited games.
     */
    Map<String, Object> dialogTask(Request req, Store.User user) {
        List<Object> all = new ArrayList<Object>(), quick = new ArrayList<Object>(), high = new ArrayList<Object>(), limited = new ArrayList<Object>();
        for (String kind : new String[]{"trial", "screenshot", "cpl"})
            for (JsonElement e : tasks(kind)) {
                JsonObject t = e.getAsJsonObject();
                Mine m = held(user, Store.str(t, "task_id"));
                if (m != null && m.status > 0 || remain(t) == 0)
                    continue;
                int type = "trial".equals(kind) ? 0 : "cpl".equals(kind) ? 3 : Store.num(t, "taskType") == 2 ? 2 : 1;
                Map<String, Object> bean = Reply.map("taskId", Store.str(t, "task_id"), "type", type, "title", Store.str(t, "app_name"),
                        "subTitle", Store.str(t, "title"), "iconUrl", Store.str(t, t.has("app_logo") ? "app_logo" : "image_thumb"),
                        "timeLine", java.util.Collections.singletonList(Reply.map("title", "完成任务", "reward",
                                Store.str(t, t.has("rewards") ? "rewards" : t.has("reward") ? "reward" : "total_reward") + "元", "multipliedLevel", 0)));
                all.add(bean);
                (type <= 1 ? quick : type == 3 ? high : limited).add(bean);
            }
        return Reply.ok(Reply.map("recommendList", all, "quickList", quick, "highRewardList", high, "timeLimitedList", limited));
    }

    /** Binds the inviter's code within the seeded hours after registering: once, not one's own. */
    Map<String, Object> bindInviter(Request req, Store.User user) {
        Store.User inviter = store.userByInviteCode(req.get("inviteCode"));
        long window = (long) (Store.num(store.seed, "inputInviteCodeHours") * 3600 * 1000);
        if (user.inviterId != null)
            return Reply.error("400", "您已绑定过邀请人");
        if (System.currentTimeMillis() - user.created > window)
            return Reply.error("400", "已超过填写邀请码的时间");
        if (inviter == null || inviter == user)
            return Reply.error("400", "邀请码不正确");
        user.inviterId = inviter.userId;
        inviter.invitees.add(user.userId);
        double reward = Store.num(store.seed, "inviteRewardGold");
        store.addGold(inviter, reward);
        inviter.inviteRewardTotal += reward;
        return Reply.ok(null);
    }

    /** The return reward: once a day, its gold paid, with tasks to go on with. */
    Map<String, Object> backReward(Request req, Store.User user) {
        List<String> days = backRewards.get(user.userId);
        if (days == null)
            backRewards.put(user.userId, days = new ArrayList<String>());
        if (days.contains(Store.today()))
            return Reply.error("400", "今天已领取过回归奖励");
        days.add(Store.today());
        JsonObject reward = store.seed.getAsJsonObject("tasks").getAsJsonObject("backReward");
        double gold = Store.num(reward, "gold");
        store.addGold(user, gold);
        return Reply.ok(Reply.map("amount", Reply.money(store.yuan(gold)), "balance", Reply.money(store.yuan(user.gold)),
                "hint", Store.str(reward, "hint"), "taskList", reward.get("taskList")));
    }

    Map<String, Object> wxGroupQr(Request req, Store.User user) {
        wxGroupAnswers.add(new String[]{user.userId, req.get("type"), req.get("reason")});
        return Reply.ok(null);
    }

    /** The rewards of the user's screenshot tasks: paid ones listed (page 1 holds all), in review pending. */
    Map<String, Object> screenshotIncome(Request req, Store.User user) {
        List<Object> info = new ArrayList<Object>();
        double total = 0, pending = 0;
        for (JsonElement e : tasks("screenshot")) {
            JsonObject t = e.getAsJsonObject();
            Mine m = held(user, Store.str(t, "task_id"));
            double yuan = store.yuan(Store.num(t, "reward_gold"));
            if (m != null && m.status == 2)
                pending += yuan;
            if (m == null || m.status != 3)
                continue;
            total += yuan;
            if ("1".equals(req.get("page_index")))
                info.add(Reply.map("id", m.taskId, "task_id", m.taskId, "status", "1", "type", "1", "source", "1",
                        "remark", Store.str(t, "name"), "price", Reply.money(yuan), "user_id", user.userId,
                        "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.grabbedAt))));
        }
        return Reply.ok(Reply.map("screenshotRedPackage", Reply.map("name", user.nickname, "info", info,
                "total", Reply.money(total), "pending_rewards", Reply.money(pending))));
    }

    static final Map<String, String> INCOME_NAMES = new LinkedHashMap<String, String>();
    static {
        INCOME_NAMES.put("screenshot", "截图任务收益");
        INCOME_NAMES.put("cpl", "游戏任务收益");
        INCOME_NAMES.put("trial", "试玩答题收益");
        INCOME_NAMES.put("sign", "签到任务收益");
        INCOME_NAMES.put("miniProgram", "小程序任务收益");
    }

    /**
     * Income of one task kind (IncomeDetailBean under data.{type}): the user's submitted (1), failed (2) and paid (3)
     * tasks, 20 to a page; total is what was paid, pending_rewards what is in review.
     */
    Map<String, Object> incomeDetail(Request req, Store.User user) {
        String type = req.get("type");
        if (!INCOME_NAMES.containsKey(type))
            return Reply.error("400", "收益类型不存在");
        List<Object> info = new ArrayList<Object>();
        double total = 0, pending = 0;
        for (JsonElement e : tasks(type)) {
            JsonObject t = e.getAsJsonObject();
            Mine m = held(user, Store.str(t, "task_id"));
            // paid by stage (cpl) or by day (sign) while going; other kinds once checked
            boolean staged = "cpl".equals(type) || "sign".equals(type);
            if (m == null || (staged ? m.progress == 0 : m.status < 2))
                continue;
            double yuan = "cpl".equals(type) ? Double.parseDouble(receivedYuan(m, t))
                    : store.yuan(Store.num(t, "reward_gold") * ("sign".equals(type) ? m.progress : 1));
            String status = m.status == 2 ? "1" : m.status == 4 ? "2" : "3";
            if (m.status == 2)
                pending += yuan;
            else if (m.status != 4)
                total += yuan;
            String name = Store.str(t, "name").isEmpty() ? Store.str(t, "app_name") : Store.str(t, "name");
            info.add(Reply.map("id", m.taskId, "task_id", m.taskId, "status", status, "type", WalletApi.day(m.grabbedAt).equals(Store.today()) ? "1" : "2",
                    "source", "1", "title", name, "remark", status.equals("1") ? "审核中" : status.equals("2") ? "审核未通过" : name,
                    "price", Reply.money(yuan), "user_id", user.userId, "create_time", WalletApi.day(m.grabbedAt), "cpdate", WalletApi.day(m.grabbedAt)));
        }
        int page = 0;
        try {
            page = Math.max(0, Integer.parseInt(req.get("page_index")));
        } catch (RuntimeException ignored) {
        }
        return Reply.ok(Reply.map(type, Reply.map("name", INCOME_NAMES.get(type), "total", Reply.money(total),
                "pending_rewards", Reply.money(pending),
                "info", info.subList(Math.min(info.size(), page * 20), Math.min(info.size(), (page + 1) * 20)))));
    }

    /** The older home page (HomeModelBean): today's gold, entries to the task kinds, invite-code window. */
    Map<String, Object> home(Request req, Store.User user) {
        long age = System.currentTimeMillis() - user.created;
        long window = (long) (Store.num(store.seed, "inputInviteCodeHours") * 3600 * 1000);
        return Reply.ok(Reply.map("goldToday", Reply.money(store.goldToday(user)), "nickname", user.nickname,
                "level", String.valueOf(store.level(user).get("level").getAsInt()), "msgNumber", user.unreadMessages,
                "newUser", age < 24L * 3600 * 1000, "share_url", store.baseUrl + "/share.html?sfrom=android&id=" + user.inviteCode,
                "input_invite_code_remain_time", user.inviterId == null && age < window ? (int) ((window - age) / 1000) : 0,
                "homeEntryList", store.seed.getAsJsonObject("tasks").get("homeEntries"),
                "bottomEntryList", bottomEntries(),
                "floatEntry", store.seed.getAsJsonObject("tasks").get("floatEntry")));
    }

    /** The home page's row of entries (seed homeBottomEntries), their links as addresses under this server. */
    JsonArray bottomEntries() {
        JsonArray entries = store.seed.getAsJsonArray("homeBottomEntries").deepCopy();
        for (JsonElement e : entries)
            if (e.getAsJsonObject().has("link_url"))
                e.getAsJsonObject().addProperty("link_url", store.link(Store.str(e.getAsJsonObject(), "link_url")));
        return entries;
    }

    /** The appeal page of a CPL task the user holds (CplFeedbackBean). */
    Map<String, Object> cplFeedback(Request req, Store.User user) {
        JsonObject t = task(req.get("id"));
        Mine m = held(user, req.get("id"));
        if (t == null || m == null || m.status == 0)
            return Reply.error("400", "请先开始任务");
        JsonObject bean = m.feedback != null ? m.feedback.deepCopy() : new JsonObject();
        bean.addProperty("id", m.taskId);
        bean.addProperty("title", Store.str(t, "app_name"));
        bean.addProperty("app_logo", Store.str(t, "app_logo"));
        bean.addProperty("feedback_state", m.feedback == null ? 0 : 1);
        bean.addProperty("yellow_hint", "请上传游戏内能看到进度的截图，客服将在48小时内处理");
        bean.add("screenshot_samples", com.google.gson.JsonParser.parseString("[{\"id\":\"f1\",\"sample\":\"\",\"upload_introduce\":\"游戏进度截图\"}]"));
        return Reply.ok(bean);
    }

    Map<String, Object> uploadCplFeedback(Request req, Store.User user) {
        Mine m = held(user, req.get("id"));
        if (m == null || m.status == 0)
            return Reply.error("400", "请先开始任务");
        if (m.feedback != null)
            return Reply.error("400", "反馈正在处理中，请耐心等待");
        String account = req.get("game_account"), reason = req.get("reason"), file = req.form.get("f1");
        if (account == null || account.trim().isEmpty())
            return Reply.error("400", "请填写游戏账号");
        if (reason == null || reason.startsWith("-"))
            return Reply.error("400", "请选择反馈原因");
        if (file == null || file.isEmpty())
            return Reply.error("400", "请上传截图");
        m.feedback = new JsonObject();
        m.feedback.addProperty("game_account", account);
        m.feedback.addProperty("reason", Integer.parseInt(reason));
        m.feedback.addProperty("more_info", req.get("more_info"));
        m.feedback.addProperty("feedback", "");
        m.uploads.put("feedback", file);
        return Reply.error(Reply.OK, "提交成功，请耐心等待处理");
    }
}
