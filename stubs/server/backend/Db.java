/*
 * Stand-in for the app's backend (the real server can't be had): the in-memory data of the
 * replacement server. Named record stores (users, supply, circle, book, orders, ...), the
 * settings objects (system configuration, member settings, version, units), token sessions,
 * uploaded files, and the list helpers every module shares (filters, ordering, paging).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Keeps every store by name and creates a fresh Store the first time any name is asked for, so a
 * misspelled name gives a new store, not an error. Access and refresh tokens each map to a session
 * holding only a user id, which is read from the users store on every lookup; an expired session
 * is dropped only when looked up or revoked. issueToken keeps a refresh token it is given, so a
 * refresh issues just a new access token. Seed rows without updateTime are spaced an hour apart,
 * the third getting now minus 7,200,000, so NEWEST and TOP_NEWEST keep the file's order.
 */
final class Db {

    /** Lifetime of an access token; a request with an older one gets HTTP 401. */
    static final long ACCESS_SECONDS = 2 * 60 * 60;
    static final long REFRESH_SECONDS = 30L * 24 * 60 * 60;

    private final Map<String, Store> stores = new HashMap<>();
    /** Seeded objects: systemConfig, memberShow, version, units. */
    final JSONObject settings = new JSONObject(true);
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    /** Uploaded files by their path under the base address ("/upload/..."). */
    final Map<String, Req.Part> files = new HashMap<>();
    /** "userId:messageId" of the system messages each user has read. */
    final Set<String> reads = new HashSet<>();
    /** Videos already handed out by /video/getRandomVideo, per device. */
    final Map<String, Set<String>> servedVideos = new HashMap<>();

    Store store(String name) {
        return stores.computeIfAbsent(name, n -> new Store());
    }

    /**
     * Loads a seed document: each array becomes the rows of the store of that name, each object
     * a settings entry. Rows without updateTime get one that keeps the file's order (first =
     * newest).
     */
    void load(String json) {
        JSONObject seed = JSON.parseObject(json, Feature.OrderedField);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getValue() instanceof JSONArray) {
                JSONArray rows = (JSONArray) e.getValue();
                for (int i = 0; i < rows.size(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    if (!row.containsKey("updateTime")) {
                        row.put("updateTime", now - i * 3600_000L);
                    }
                    if (!row.containsKey("createTime")) {
                        row.put("createTime", row.get("updateTime"));
                    }
                    store(e.getKey()).add(row);
                }
            } else if (e.getValue() instanceof JSONObject) {
                settings.put(e.getKey(), e.getValue());
            }
        }
    }

    // ---- tokens ----

    /** Issues an access token (and, unless given, a refresh token) for the user, in the OAuth reply shape. */
    JSONObject issueToken(JSONObject user, String refreshToken) {
        long now = System.currentTimeMillis();
        String userId = user.getString("id");
        String access = UUID.randomUUID().toString();
        accessTokens.put(access, new Session(userId, now + ACCESS_SECONDS * 1000));
        if (refreshToken == null) {
            refreshToken = UUID.randomUUID().toString();
            refreshTokens.put(refreshToken, new Session(userId, now + REFRESH_SECONDS * 1000));
        }
        JSONObject t = new JSONObject(true);
        t.put("access_token", access);
        t.put("token_type", "bearer");
        t.put("refresh_token", refreshToken);
        t.put("expires_in", ACCESS_SECONDS);
        t.put("scope", "all");
        t.put("userId", userId);
        return t;
    }

    /** Ends every session of the user. */
    void revokeTokens(String userId) {
        accessTokens.values().removeIf(t -> t.userId.equals(userId));
        refreshTokens.values().removeIf(t -> t.userId.equals(userId));
    }

    JSONObject userForAccessToken(String token) {
        return userOf(accessTokens, token);
    }

    JSONObject userForRefreshToken(String token) {
        return userOf(refreshTokens, token);
    }

    private JSONObject userOf(Map<String, Session> sessions, String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            return null;
        }
        if (s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return store("users").get(s.userId);
    }

    private static final class Session {
        final String userId;
        final long expiresAt;

        Session(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    // ---- users ----

    JSONObject userByPhone(String phone) {
        return store("users").first(u -> phone.equals(u.getString("phone")));
    }

    /** The fields of a user's profile, which the app reads and saves back whole. */
    static final String[] PROFILE = {"name", "avatarUrl", "userType", "district", "companyName",
            "companyProfile", "mainProducts", "supplyInfo", "demandInfo", "adPic", "companyPic", "factoryLogo",
            "factoryPic", "productPic", "productPicIntroduce", "enterpriseAlbum", "enterpriseAlbumIntroduce"};

    /**
     * A user's profile as the app reads it: every stored field but the password, and every
     * profile field, unset ones empty, as a stored row has each column.
     */
    static JSONObject profile(JSONObject user) {
        JSONObject v = new JSONObject(true);
        for (String k : PROFILE) {
            v.put(k, "");
        }
        v.putAll(user);
        v.remove("password");
        v.put("userId", user.getString("id"));
        return v;
    }

    // ---- list helpers ----

    static String str(JSONObject row, String field) {
        Object v = row.get(field);
        return v == null ? "" : String.valueOf(v);
    }

    static boolean same(JSONObject row, String field, String value) {
        return value != null && value.equals(str(row, field));
    }

    /**
     * A filter built from request parameters. Each spec names a parameter, optionally mapped to
     * a field ("category=categoryId"); a leading "~" matches when the field contains the value,
     * and several fields may be given ("~keyWord=companyName|name"). Parameters that were not
     * sent or are empty do not filter.
     */
    static Predicate<JSONObject> match(Req r, String... specs) {
        Predicate<JSONObject> p = row -> true;
        for (String spec : specs) {
            boolean like = spec.startsWith("~");
            String s = like ? spec.substring(1) : spec;
            int eq = s.indexOf('=');
            String param = eq < 0 ? s : s.substring(0, eq);
            String[] fields = (eq < 0 ? s : s.substring(eq + 1)).split("\\|");
            String value = r.text(param);
            if (value.isEmpty()) {
                continue;
            }
            p = p.and(row -> {
                for (String f : fields) {
                    String have = str(row, f);
                    if (like ? have.contains(value) : have.equals(value)) {
                        return true;
                    }
                }
                return false;
            });
        }
        return p;
    }

    /** A time field as epoch milliseconds; 0 when it is missing or not a number (e.g. a date text). */
    static long time(JSONObject row, String field) {
        Object v = row.get(field);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? 0 : Long.parseLong(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Pinned ("top") rows first, then the most recently updated. */
    static final Comparator<JSONObject> TOP_NEWEST = Comparator
            .comparing((JSONObject row) -> !row.getBooleanValue("top"))
            .thenComparing(row -> -time(row, "updateTime"));

    /** The most recently created first. */
    static final Comparator<JSONObject> NEWEST = Comparator
            .comparing((JSONObject row) -> -time(row, "createTime"))
            .thenComparing(row -> -time(row, "updateTime"));

    static List<JSONObject> sorted(List<JSONObject> rows, Comparator<JSONObject> order) {
        List<JSONObject> out = new ArrayList<>(rows);
        Collections.sort(out, order);
        return out;
    }

    /**
     * One page of {@code rows} for the request's page (0-based) and size parameters, in the
     * shape of a Spring Data page: content, last, first, totalElements, totalPages, number,
     * size, numberOfElements, empty.
     */
    static JSONObject page(List<JSONObject> rows, Req r, int defaultSize) {
        int page = Math.max(0, r.intParam("page", 0));
        int size = r.intParam("size", defaultSize);
        if (size <= 0) {
            size = defaultSize;
        }
        long total = rows.size();
        long from = Math.min(total, (long) page * size);
        long to = Math.min(total, from + size);
        JSONArray content = new JSONArray(new ArrayList<Object>(rows.subList((int) from, (int) to)));
        JSONObject p = new JSONObject(true);
        p.put("content", content);
        p.put("last", to >= total);
        p.put("first", page == 0);
        p.put("totalElements", total);
        p.put("totalPages", (total + size - 1) / size);
        p.put("number", page);
        p.put("size", size);
        p.put("numberOfElements", content.size());
        p.put("empty", content.isEmpty());
        return p;
    }
}
