/*
 * Stand-in for the app's backend (the real server can't be had): one in-memory table of records.
 * Every module (supply, circle, book, card, order, ...) keeps its rows in a Store; a row is a
 * fastjson JSONObject holding the fields that were posted or seeded, keyed by its string id.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    private final Map<String, JSONObject> rows = new LinkedHashMap<>();
    private long nextId = 1;

    /** Adds {@code row}, giving it the next free id when it has none; returns the row. */
    JSONObject add(JSONObject row) {
        String id = row.getString("id");
        if (id == null || id.isEmpty()) {
            while (rows.containsKey(String.valueOf(nextId))) {
                nextId++;
            }
            id = String.valueOf(nextId++);
            row.put("id", id);
        } else {
            row.put("id", id);
            try {
                nextId = Math.max(nextId, Long.parseLong(id) + 1);
            } catch (NumberFormatException ignored) {
                // non-numeric seed ids keep the counter as it is
            }
        }
        rows.put(id, row);
        return row;
    }

    JSONObject get(String id) {
        return id == null ? null : rows.get(id);
    }

    JSONObject remove(String id) {
        return rows.remove(id);
    }

    /** The rows matching {@code filter}, in insertion order. */
    List<JSONObject> find(Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows.values()) {
            if (filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    JSONObject first(Predicate<JSONObject> filter) {
        for (JSONObject row : rows.values()) {
            if (filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    List<JSONObject> all() {
        return new ArrayList<>(rows.values());
    }
}
