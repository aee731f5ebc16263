// Backend stand-in: the server's data, loaded from seed.json and changed by the calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

class Data {
    static JsonObject db;
    /** uploaded images by path */
    static final Map<String, byte[]> uploads = new HashMap<>();

    static void load() {
        // Rows live only in memory. Every load, and so every reset, goes back to the seed and
        // drops whatever earlier calls changed or uploaded.
        db = JsonParser.parseReader(new InputStreamReader(Data.class.getResourceAsStream("/seed.json"), UTF_8)).getAsJsonObject();
        uploads.clear();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** null values are left out */
    static void put(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else if (v != null) {
            o.addProperty(k, v.toString());
        }
    }

    static JsonArray arr(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    static List<JsonObject> all(String arr, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(arr)) {
            if (f.test(e.getAsJsonObject())) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    static JsonObject find(String arr, String key, String value) {
        List<JsonObject> l = all(arr, x -> value != null && value.equals(str(x, key)));
        return l.isEmpty() ? null : l.get(0);
    }

    /** a user's rows, newest first */
    static List<JsonObject> mine(String arr, JsonObject user) {
        List<JsonObject> l = all(arr, x -> num(x, "user") == num(user, "id"));
        Collections.reverse(l);
        return l;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
