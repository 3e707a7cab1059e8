// Stands in for the backend's database: all state in memory, seeded once from stubs/data.json.
// Handlers run one at a time under this class's lock (StandInServer.answer), so they may read and
// change the tree freely; the helpers below take the same lock for use from elsewhere.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private static JsonObject root = new JsonObject();
    private static final Map<String, Integer> lastId = new HashMap<>();

    static synchronized void load(String path) throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The whole tree. */
    public static synchronized JsonObject data() { return root; }

    /** The array at the top-level key, made empty when missing (collections need no seed entry). */
    public static synchronized JsonArray list(String key) {
        if (!root.has(key) || !root.get(key).isJsonArray()) root.add(key, new JsonArray());
        return root.getAsJsonArray(key);
    }

    /** The object at the top-level key, made empty when missing. */
    public static synchronized JsonObject obj(String key) {
        if (!root.has(key) || !root.get(key).isJsonObject()) root.add(key, new JsonObject());
        return root.getAsJsonObject(key);
    }

    /** The next free numeric "id" in list(kind): above every seeded or handed-out one. */
    public static synchronized int nextId(String kind) {
        int max = lastId.getOrDefault(kind, 0);
        for (JsonElement e : list(kind)) {
            try { max = Math.max(max, Integer.parseInt(StandInServer.str(e.getAsJsonObject(), "id"))); } catch (RuntimeException ignored) { }
        }
        lastId.put(kind, max + 1);
        return max + 1;
    }

    /** Entries of list(kind) whose field, as text, equals value ignoring case. */
    public static synchronized List<JsonObject> where(String kind, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(kind)) {
            if (e.isJsonObject() && StandInServer.str(e.getAsJsonObject(), field).equalsIgnoreCase(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first such entry, or null. */
    public static synchronized JsonObject find(String kind, String field, String value) {
        List<JsonObject> l = where(kind, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Removes the entries of list(kind) whose field equals value; returns how many went. */
    public static synchronized int remove(String kind, String field, String value) {
        JsonArray a = list(kind);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            JsonElement e = a.get(i);
            if (e.isJsonObject() && StandInServer.str(e.getAsJsonObject(), field).equalsIgnoreCase(value)) { a.remove(i); n++; }
        }
        return n;
    }
}
