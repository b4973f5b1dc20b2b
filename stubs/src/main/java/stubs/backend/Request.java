// Replacement for the app's server (not to be had here): one decoded request.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/** One call: its form fields, the decrypted "param" and "pjson", and the user its token names. */
public class Request {
    public final Store store;
    public final String path;
    public final Map<String, String> form;
    public final JsonObject param;
    public final JsonObject env;

    Request(Store store, String path, Map<String, String> form) {
        this.store = store;
        this.path = path;
        this.form = form;
        param = parse(Crypto.decrypt(form.get("param")));
        env = parse(form.get("pjson"));
    }

    private static JsonObject parse(String json) {
        if (json == null)
            return new JsonObject();
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A value from the decrypted param, else from the plain form fields. */
    public String get(String key) {
        JsonElement value = param.get(key);
        if (value != null && !value.isJsonNull())
            return value.getAsString();
        return form.get(key);
    }

    /** The user whose user_id and token the param carries, or null. */
    public Store.User user() {
        Store.User user = store.userByToken(get("token"));
        if (user == null || !user.userId.equals(get("user_id")))
            return null;
        return user;
    }

    public String deviceId() {
        String id = get("android_id");
        return id == null || id.isEmpty() ? get("imei") : id;
    }
}
