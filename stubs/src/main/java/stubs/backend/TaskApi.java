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
 * Endpoints of the app's task lists and task kinds. Tasks come from seed "tasks" (screenshot, cpl, trial,
 * miniProgram); a user grabs one (limited quantity, expiry), uploads proof, abandons it or finishes it, and a
 * finished task pays its reward_gold into the user's gold.
 */
final class TaskApi {

    /** One user's hold on one task: status 0 none (freed), 1 going, 2 check pending, 3 success, 4 check failed. */
    static class Mine {
        String taskId, error = "";
        int status, progress;
        long grabbedAt, reviewAt;
        boolean timedOut;
        final Map<String, String> uploads = new LinkedHashMap<String, String>();
    }

    final Store store;
    /** user id -> task id -> hold. */
    final Map<String, Map<String, Mine>> holds = new HashMap<String, Map<String, Mine>>();

    TaskApi(Store store) {
        this.store = store;
    }

    static void register(Backend backend) {
        final TaskApi api = new TaskApi(backend.store);
        backend.route("/api/task/pTaskList", api.user(api::pTaskList));
        backend.route("/api/task/pTaskDetail", api.user(api::pTaskDetail));
        backend.route("/api/task/checkQtyAndExpire", api.user(api::grab));
        backend.route("/api/task/checkQtyCpl", api.user(api::checkDone));
        backend.route("/api/task/abandon", api.user(api::abandon));
        backend.route("/api/task/errorReport", api.user(api::errorReport));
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
        if (m != null && m.grabbedAt > 0) {
            t.addProperty("cpdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.grabbedAt)));
            long left = m.grabbedAt + (long) Store.num(t, "expire_seconds") * 1000 - System.currentTimeMillis();
            t.addProperty("expire_time", status == 1 ? (int) Math.max(0, left / 1000) : 0);
        }
        if (status == 3)
            t.addProperty("fail_reason", "");
        if (t.has("task_operation_url"))
            t.addProperty("task_operation_url", store.link(Store.str(t, "task_operation_url")));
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
}
