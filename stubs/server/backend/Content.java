/*
 * Stand-in for the app's backend (the real server can't be had): the content modules of the
 * replacement server. Supply/demand posts, circle posts and comments, industry books, patents,
 * overviews and drawings, videos, and business cards. They share one set of generic handlers
 * (add, update, remove, enable/disable, collect, detail, lists with filters and paging) over
 * their record stores.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Content {

    /** Fields a client cannot set by posting them. */
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList(
            "id", "ids", "userId", "status", "dealStatus", "top", "createTime", "updateTime", "key"));

    /** The fields of a circle post that the app reads (and its edit form posts back whole). */
    private static final String[] CIRCLE = {"userName", "userPhone", "avatar", "userType", "title", "district", "pic",
            "videoUrl", "videoPic", "shareTitle", "shareContent", "shareUrl"};

    private final BackendServer s;
    private final Db db;

    /** A content module: its record store and the parameter that names one record. */
    private final class Module {
        final String name;
        final String idParam;
        /** Member type of the single purchase that opens this module's files (industry modules). */
        final String memberType;

        Module(String name, String idParam, String memberType) {
            this.name = name;
            this.idParam = idParam;
            this.memberType = memberType;
        }

        Store store() {
            return db.store(name);
        }

        JSONObject need(Req r) {
            return need(r.need(idParam));
        }

        JSONObject need(String id) {
            JSONObject row = store().get(id);
            if (row == null) {
                throw Req.Fail.of("404", "信息不存在或已删除");
            }
            return row;
        }
    }

    Content(BackendServer server) {
        s = server;
        db = server.db;
        supply();
        circle();
        industry(new Module("book", "bookId", "1728"), "/industryBook", "/add", "/update",
                "/getIndustryBooksDetail", "/getIndustryBooksList", "/getRecommendList", "/getSourceFile",
                "/mine/getMyBuyBooksList");
        industry(new Module("patent", "patentId", "1528"), "/industryInformation", "/addPatent", "/updatePatent",
                "/getPatentDetail", "/getIndustryPatentList", null, "/getSourceFile",
                "/mine/getMyBuyPatentList");
        industry(new Module("summary", "overviewId", "1628"), "/IndustryOverview", "/add", "/update",
                "/getIndustryOverviewDetail", "/getIndustryOverviewList", "/getRecommendList", "/getSourceFile",
                "/mine/getMyBuyIndustryOverviewList");
        industry(new Module("drawing", "drawingId", "1428"), "/drawing", "/add", "/update",
                "/getDetail", "/getList", "/getRecommendList", "/getOriginalDrawing",
                "/mine/getMyBuyDrawingList");
        video();
        cards();
    }

    // ---- modules ----

    /** Supply (supplyType "2") and demand (supplyType "4") posts. */
    private void supply() {
        Module m = new Module("supply", "supplyId", null);
        common(m, "/supply");
        s.write("/supply/add", r -> add(m, r, "发布成功"));
        s.write("/supply/update", r -> update(m, r));
        s.read("/supply/getDetail", r -> view(m, m.need(r), r.user));
        s.read("/supply/getList", r -> {
            if ("6".equals(r.text("supplyType"))) {
                r.params.remove("supplyType"); // the module as a whole (ClassificationModule.MODULE_SUP_DEM)
            }
            return list(m, r, 20, "supplyType", "userId", "category=categoryId", "~title", "~district");
        });
        collects(m, "/supply", "supplyType");
        s.write("/supply/complain/add", r -> complain(m, r));
        // The poster's contact number, for the poster, supply/demand members and holders of a
        // single purchase (328) of the poster; others get code 802.
        s.read("/supply/getUserPhone", r -> {
            JSONObject u = r.user();
            JSONObject row = m.need(r);
            String poster = row.getString("userId");
            if (!Db.same(u, "id", poster) && !entitled(u, "211", poster) && !entitled(u, "411", poster)
                    && !entitled(u, "611", poster) && !entitled(u, "328", poster)) {
                throw Req.Fail.of("802", "开通供求会员或单条购买后可查看联系方式");
            }
            String phone = Db.str(row, "userPhone");
            if (phone.isEmpty()) {
                JSONObject owner = db.store("users").get(row.getString("userId"));
                phone = owner == null ? "" : Db.str(owner, "phone");
            }
            return phone;
        });
        // Units as one comma-separated string: unitCategory 1 = quantity units, 2 = price units.
        s.read("/supply/getUnit", r -> {
            JSONObject units = db.settings.getJSONObject("units");
            String category = r.text("unitCategory").isEmpty() ? "1" : r.text("unitCategory");
            return units == null ? "" : Db.str(units, category);
        });
        s.read("/supply/getRecommendList", r -> views(m, visible(m, r, Db.TOP_NEWEST, "supplyType"), r.intParam("number", 4), r.user));
        s.read("/supply/getNewSupplyList", r -> views(m, visible(m, r, Db.NEWEST, "supplyType"), r.intParam("number", 10), r.user));
        s.read("/mine/getSupplyList", r -> mine(m, r, 10, "supplyType", "dealStatus"));
    }

    /** Circle posts with their comments. */
    private void circle() {
        Module m = new Module("circle", "circleId", null);
        common(m, "/circle");
        s.write("/circle/add", r -> add(m, r, "发布成功"));
        s.write("/circle/update", r -> update(m, r));
        s.read("/circle/getDetail", r -> view(m, viewable(m.need(r), r.user), r.user));
        s.read("/circle/getList", r -> list(m, r, 10, "supplyType", "userId", "~title", "~district"));
        collects(m, "/circle");
        s.write("/circle/complain/add", r -> complain(m, r));
        s.write("/circle/comment/add", r -> {
            JSONObject u = r.user();
            JSONObject circle = m.need(r);
            JSONObject c = new JSONObject(true);
            c.put("circleId", circle.getString("id"));
            c.put("userId", u.getString("id"));
            c.put("userName", u.getString("name"));
            c.put("avatar", u.getString("avatarUrl"));
            c.put("content", r.need("content"));
            c.put("createTime", System.currentTimeMillis());
            db.store("comments").add(c);
            r.message = "评论成功";
            return c.getString("id");
        });
        s.read("/circle/comment/getList", r -> Db.page(comments(r.need("circleId")), r, 10));
        // Deletes comments (ids) written by the user or on the user's own post.
        s.write("/circle/comment/delete", r -> {
            String userId = r.userId();
            for (String id : r.need("ids").split(",")) {
                JSONObject c = db.store("comments").get(id.trim());
                if (c == null) {
                    throw Req.Fail.of("404", "评论不存在");
                }
                JSONObject circle = m.store().get(c.getString("circleId"));
                if (!Db.same(c, "userId", userId) && (circle == null || !Db.same(circle, "userId", userId))) {
                    throw Req.Fail.of("403", "无权删除该评论");
                }
                db.store("comments").remove(c.getString("id"));
            }
            r.message = "删除成功";
            return r.text("ids");
        });
        // Counts a visit to the circle; the reply is the number of visits so far.
        s.write("/circle/circleStatistics", r -> {
            JSONObject visit = new JSONObject(true);
            visit.put("type", "circle");
            visit.put("userId", r.user == null ? "" : r.user.getString("id"));
            visit.put("createTime", System.currentTimeMillis());
            db.store("statistics").add(visit);
            return String.valueOf(db.store("statistics").find(v -> Db.same(v, "type", "circle")).size());
        });
        s.read("/mine/getCircleList", r -> mine(m, r, 15, "supplyType", "dealStatus"));
    }

    /**
     * The post, when the logged-in caller may open it: his own, or he is an enterprise member
     * (321) or holds a single purchase (328) of the poster, or he has shared it (/share/add,
     * moduleType 5, as the gate's 分享查看 offers), or it is among the circleViews.freePerDay other
     * posts he opens today; past that, code 800. Visitors are not counted.
     */
    private JSONObject viewable(JSONObject row, JSONObject u) {
        String poster = row.getString("userId");
        if (u == null || Db.same(u, "id", poster) || entitled(u, "321", poster) || entitled(u, "328", poster)
                || db.store("shares").first(sh -> Db.same(sh, "userId", u.getString("id"))
                        && Db.same(sh, "moduleType", "5") && Db.same(sh, "foreignId", row.getString("id"))) != null) {
            return row;
        }
        String day = java.time.LocalDate.now().toString();
        Predicate<JSONObject> today = v -> Db.same(v, "userId", u.getString("id")) && Db.same(v, "day", day);
        Store views = db.store("circleViews");
        if (views.first(today.and(v -> Db.same(v, "itemId", row.getString("id")))) == null) {
            JSONObject limit = db.settings.getJSONObject("circleViews");
            if (limit != null && views.find(today).size() >= limit.getIntValue("freePerDay")) {
                throw Req.Fail.of("800", "今日免费查看次数已用完，开通会员或单条购买后可继续查看");
            }
            JSONObject view = new JSONObject(true);
            view.put("userId", u.getString("id"));
            view.put("itemId", row.getString("id"));
            view.put("day", day);
            views.add(view);
        }
        return row;
    }

    /** An industry module (books, patents, overviews, drawings); route names differ per module. */
    private void industry(Module m, String prefix, String add, String update, String detail, String list,
                          String recommend, String sourceFile, String bought) {
        common(m, prefix);
        s.write(prefix + add, r -> add(m, r, "发布成功"));
        s.write(prefix + update, r -> update(m, r));
        s.read(prefix + detail, r -> view(m, m.need(r), r.user));
        s.read(prefix + list, r -> list(m, r, 15, "userId", "~title=title|name", "~keyWord=title|name"));
        if (recommend != null) {
            s.read(prefix + recommend, r -> views(m, visible(m, r, Db.TOP_NEWEST), r.intParam("size", 10), r.user));
        }
        collects(m, prefix);
        // The original file, for its uploader and for holders of a single purchase of the uploader
        // (member type of the module, foreignId = uploader); others get code 700.
        s.read(prefix + sourceFile, r -> {
            JSONObject u = r.user();
            JSONObject row = m.need(r);
            String owner = row.getString("userId");
            if (!Db.same(u, "id", owner) && !entitled(u, m.memberType, owner)) {
                throw Req.Fail.of("700", "该资料需开通会员（单条购买）后查看");
            }
            String file = Db.str(row, "sourceFile");
            if (file.isEmpty()) {
                throw Req.Fail.of("404", "暂无原文件");
            }
            return file;
        });
        // What the user's single purchases open: the items of the uploaders he holds one for.
        s.read(bought, r -> {
            JSONObject u = r.user();
            List<JSONObject> rows = Db.sorted(m.store().find(row -> visible(row)
                    && !Db.same(row, "userId", u.getString("id"))
                    && entitled(u, m.memberType, row.getString("userId"))), Db.TOP_NEWEST);
            return viewsOfPage(m, Db.page(rows, r, 15), u);
        });
    }

    private void video() {
        Module m = new Module("video", "videoId", null);
        common(m, "/video");
        s.write("/video/add", r -> add(m, r, "发布成功"));
        s.write("/video/update", r -> update(m, r));
        s.read("/video/getDetails", r -> view(m, m.need(r), r.user));
        s.read("/video/getList", r -> list(m, r, 15, "userId", "~describe"));
        collects(m, "/video");
        s.read("/video/getTopVideo", r -> views(m, m.store().find(row -> visible(row) && row.getBooleanValue("top")),
                Integer.MAX_VALUE, r.user));
        // A batch of up to 5 videos (not pinned ones) that this device has not been given yet;
        // once all were given, the round starts again.
        s.read("/video/getRandomVideo", r -> {
            Set<String> served = db.servedVideos.computeIfAbsent(r.text("uniqueIdentification"), d -> new HashSet<>());
            Predicate<JSONObject> candidate = row -> visible(row) && !row.getBooleanValue("top");
            List<JSONObject> pool = m.store().find(candidate.and(row -> !served.contains(row.getString("id"))));
            if (pool.isEmpty()) {
                served.clear();
                pool = m.store().find(candidate);
            }
            Collections.shuffle(pool);
            List<JSONObject> batch = pool.subList(0, Math.min(5, pool.size()));
            for (JSONObject row : batch) {
                served.add(row.getString("id"));
            }
            return views(m, batch, batch.size(), r.user);
        });
        s.read("/mine/getVideoList", r -> mine(m, r, 15));
    }

    /**
     * Business cards. A card row holds its user and flags (top = key manufacturer, recommend =
     * powerful enterprise); what is shown comes from the user's current profile.
     */
    private void cards() {
        String[] filters = {"~keyWord=companyName|name|mainProducts|mainLabel1|mainLabel2|mainLabel3", "~district", "userType"};
        s.read("/card/getList", r -> Db.page(cardViews(r, c -> true, filters), r, 20));
        s.read("/card/getRecommendAllList", r -> Db.page(cardViews(r, c -> c.getBooleanValue("recommend"), filters), r, 20));
        s.read("/card/getRecommendList", r -> cardViews(r, c -> c.getBooleanValue("recommend")));
        s.read("/card/getTopManufactor", r -> cardViews(r, c -> c.getBooleanValue("top")));
        // Manufacturers of one product class (manufacturerClassificationId, listed in the card's
        // comma-separated classificationIds).
        s.read("/manufactor/getRecommend2AllList", r -> {
            String classId = r.text("manufacturerClassificationId");
            return Db.page(cardViews(r, c -> classId.isEmpty()
                    || Arrays.asList(Db.str(c, "classificationIds").split(",")).contains(classId)), r, 10);
        });
        s.read("/card/getDetail", this::cardOfUser);
        s.read("/card/getFabricantDetail", this::cardOfUser);
    }

    private Object cardOfUser(Req r) {
        String userId = r.need("userId");
        JSONObject card = db.store("cards").first(c -> Db.same(c, "userId", userId) && visible(c));
        if (card == null) {
            throw Req.Fail.of("404", "该用户暂无名片");
        }
        return cardView(card);
    }

    private List<JSONObject> cardViews(Req r, Predicate<JSONObject> which, String... filters) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject card : Db.sorted(db.store("cards").find(which.and(this::visible)), Db.TOP_NEWEST)) {
            out.add(cardView(card));
        }
        out.removeIf(Db.match(r, filters).negate());
        return out;
    }

    private JSONObject cardView(JSONObject card) {
        JSONObject v = new JSONObject(true);
        JSONObject user = db.store("users").get(card.getString("userId"));
        if (user != null) {
            v.putAll(Db.profile(user));
        }
        v.putAll(card);
        v.putIfAbsent("enterpriseIntroduction", Db.str(v, "companyProfile"));
        v.putIfAbsent("companyProfileDetailsUrl", s.base() + "/card/companyProfile?userId=" + Db.str(card, "userId"));
        String[] labels = Db.str(v, "mainProducts").split("[,，、\\s]+");
        for (int i = 0; i < 3; i++) {
            if (Db.str(v, "mainLabel" + (i + 1)).isEmpty() && i < labels.length && !labels[i].isEmpty()) {
                v.put("mainLabel" + (i + 1), labels[i]);
            }
        }
        return v;
    }

    // ---- generic handlers ----

    /** remove, enable and disable (all by "ids", comma-separated) under the module's prefix. */
    private void common(Module m, String prefix) {
        s.write(prefix + "/remove", r -> {
            for (String id : r.need("ids").split(",")) {
                JSONObject row = own(r, m.need(id.trim()));
                m.store().remove(row.getString("id"));
                for (JSONObject c : db.store("collects").find(c -> isCollect(c, m, row.getString("id")))) {
                    db.store("collects").remove(c.getString("id"));
                }
            }
            r.message = "删除成功";
            return r.text("ids");
        });
        s.write(prefix + "/enable", r -> setStatus(m, r, 1, "已启用"));
        s.write(prefix + "/disable", r -> setStatus(m, r, 0, "已停用"));
    }

    private Object setStatus(Module m, Req r, int status, String message) {
        for (String id : r.need("ids").split(",")) {
            JSONObject row = own(r, m.need(id.trim()));
            row.put("status", status);
            row.put("updateTime", System.currentTimeMillis());
        }
        r.message = message;
        return r.text("ids");
    }

    /**
     * Stores a new record from the posted fields, owned by the caller, enabled (status 1) and
     * approved (dealStatus "0", there being no reviewer); the reply is its id.
     */
    private Object add(Module m, Req r, String message) {
        JSONObject u = r.user();
        JSONObject row = new JSONObject(true);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!RESERVED.contains(e.getKey())) {
                row.put(e.getKey(), e.getValue());
            }
        }
        long now = System.currentTimeMillis();
        row.put("userId", u.getString("id"));
        row.put("status", 1);
        row.put("dealStatus", "0");
        row.put("top", false);
        row.put("createTime", now);
        row.put("updateTime", now);
        m.store().add(row);
        r.message = message;
        return row.getString("id");
    }

    /** Changes the posted fields of the caller's record named by the module's id parameter. */
    private Object update(Module m, Req r) {
        JSONObject row = own(r, m.need(r));
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!RESERVED.contains(e.getKey()) && !e.getKey().equals(m.idParam)) {
                row.put(e.getKey(), e.getValue());
            }
        }
        row.put("updateTime", System.currentTimeMillis());
        r.message = "修改成功";
        return row.getString("id");
    }

    /** The row, when the caller owns it or is an administrator (role "2"). */
    private JSONObject own(Req r, JSONObject row) {
        JSONObject u = r.user();
        if (!Db.same(row, "userId", u.getString("id")) && !Db.same(u, "role", "2")) {
            throw Req.Fail.of("403", "无权操作该信息");
        }
        return row;
    }

    private Object complain(Module m, Req r) {
        JSONObject row = m.need(r);
        JSONObject c = new JSONObject(true);
        c.put("module", m.name);
        c.put("itemId", row.getString("id"));
        c.put("userId", r.userId());
        c.put("content", r.need("content"));
        c.put("reportType", r.text("reportType"));
        c.put("createTime", System.currentTimeMillis());
        db.store("complaints").add(c);
        r.message = "举报已提交，我们会尽快处理";
        return c.getString("id");
    }

    /** collect/add, collect/cancel (by the module's id parameter) and collect/mine. */
    private void collects(Module m, String prefix, String... mineFilters) {
        s.write(prefix + "/collect/add", r -> {
            String userId = r.userId();
            JSONObject row = m.need(r);
            if (!collected(userId, m, row.getString("id"))) {
                JSONObject c = new JSONObject(true);
                c.put("userId", userId);
                c.put("module", m.name);
                c.put("itemId", row.getString("id"));
                c.put("createTime", System.currentTimeMillis());
                db.store("collects").add(c);
            }
            r.message = "收藏成功";
            return row.getString("id");
        });
        s.write(prefix + "/collect/cancel", r -> {
            String userId = r.userId();
            String id = r.need(m.idParam);
            for (JSONObject c : db.store("collects").find(c -> isCollect(c, m, id) && Db.same(c, "userId", userId))) {
                db.store("collects").remove(c.getString("id"));
            }
            r.message = "已取消收藏";
            return id;
        });
        // The user's collected records, most recently collected first.
        s.read(prefix + "/collect/mine", r -> {
            String userId = r.userId();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : Db.sorted(db.store("collects").find(c -> Db.same(c, "userId", userId)
                    && Db.same(c, "module", m.name)), Db.NEWEST)) {
                JSONObject row = m.store().get(c.getString("itemId"));
                if (row != null) {
                    rows.add(row);
                }
            }
            rows.removeIf(Db.match(r, mineFilters).negate());
            return viewsOfPage(m, Db.page(rows, r, 15), r.user);
        });
    }

    private static boolean isCollect(JSONObject c, Module m, String itemId) {
        return Db.same(c, "module", m.name) && Db.same(c, "itemId", itemId);
    }

    private boolean collected(String userId, Module m, String itemId) {
        return db.store("collects").first(c -> isCollect(c, m, itemId) && Db.same(c, "userId", userId)) != null;
    }

    /** Enabled and approved records, the ones everybody sees. */
    private boolean visible(JSONObject row) {
        String deal = Db.str(row, "dealStatus");
        return (!row.containsKey("status") || "1".equals(Db.str(row, "status"))) && (deal.isEmpty() || "0".equals(deal));
    }

    private List<JSONObject> visible(Module m, Req r, java.util.Comparator<JSONObject> order, String... filters) {
        return Db.sorted(m.store().find(Db.match(r, filters).and(this::visible)), order);
    }

    /** A page of the visible records matching the filters, pinned first, then newest. */
    private JSONObject list(Module m, Req r, int size, String... filters) {
        if (r.param("status") != null && r.user != null && Db.same(r.user, "role", "2")) {
            // An administration list (it sends "status", "" = all): records in every state.
            List<JSONObject> rows = m.store().find(Db.match(r, filters).and(Db.match(r, "status")));
            return viewsOfPage(m, Db.page(Db.sorted(rows, Db.TOP_NEWEST), r, size), r.user);
        }
        return viewsOfPage(m, Db.page(visible(m, r, Db.TOP_NEWEST, filters), r, size), r.user);
    }

    /** A page of the caller's own records (all states), newest first. */
    private JSONObject mine(Module m, Req r, int size, String... filters) {
        String userId = r.userId();
        List<JSONObject> rows = Db.sorted(m.store().find(Db.match(r, filters)
                .and(row -> Db.same(row, "userId", userId))), Db.NEWEST);
        return viewsOfPage(m, Db.page(rows, r, size), r.user);
    }

    private JSONObject viewsOfPage(Module m, JSONObject page, JSONObject user) {
        JSONArray content = page.getJSONArray("content");
        List<JSONObject> out = new ArrayList<>();
        for (Object row : content) {
            out.add(view(m, (JSONObject) row, user));
        }
        page.put("content", out);
        return page;
    }

    private List<JSONObject> views(Module m, List<JSONObject> rows, int limit, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (out.size() >= limit) {
                break;
            }
            out.add(view(m, row, user));
        }
        return out;
    }

    /** A record as the app reads it: the stored fields plus what is derived (collect, owner, counts). */
    private JSONObject view(Module m, JSONObject row, JSONObject user) {
        JSONObject v = new JSONObject(true);
        v.putAll(row);
        String id = row.getString("id");
        v.put("collect", user != null && collected(user.getString("id"), m, id));
        JSONObject owner = db.store("users").get(row.getString("userId"));
        switch (m.name) {
            case "supply": {
                v.putIfAbsent("pic", "");
                v.put("category", Db.str(row, "categoryId"));
                JSONObject category = db.store("categories").get(row.getString("categoryId"));
                v.put("categoryDesc", category == null ? "" : Db.str(category, "categoryName"));
                if (owner != null) {
                    v.putIfAbsent("userCompany", owner.getString("companyName"));
                }
                break;
            }
            case "circle": {
                if (owner != null) {
                    v.putIfAbsent("userName", owner.getString("name"));
                    v.put("avatar", owner.getString("avatarUrl"));
                    v.put("userType", owner.getString("userType"));
                }
                // every field the app reads, unset ones empty (an old version's repost has no video or share texts)
                for (String k : CIRCLE) {
                    v.putIfAbsent(k, "");
                }
                List<JSONObject> comments = comments(id);
                v.put("countComment", String.valueOf(comments.size()));
                v.put("countCollect", String.valueOf(db.store("collects").find(c -> isCollect(c, m, id)).size()));
                v.put("comments", comments.subList(0, Math.min(3, comments.size())));
                break;
            }
            case "video": {
                v.put("videoId", id);
                if (owner != null) {
                    v.putIfAbsent("userPhone", owner.getString("phone"));
                }
                break;
            }
            default:
                break;
        }
        return v;
    }

    /** A post's comments, newest first, each with its time as the date text the app shows. */
    private List<JSONObject> comments(String circleId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Db.sorted(db.store("comments").find(c -> Db.same(c, "circleId", circleId)), Db.NEWEST)) {
            JSONObject v = new JSONObject(true);
            v.putAll(c);
            v.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new java.util.Date(Db.time(c, "createTime"))));
            out.add(v);
        }
        return out;
    }

    /**
     * Whether the user holds an open, unexpired membership of {@code memberType} for the given
     * uploader (foreignId), or one without foreignId.
     */
    private boolean entitled(JSONObject user, String memberType, String ownerId) {
        long now = System.currentTimeMillis();
        return db.store("members").first(mem -> Db.same(mem, "userId", user.getString("id"))
                && Db.same(mem, "memberType", memberType)
                && Db.same(mem, "openStatus", "1")
                && (mem.getLongValue("expireTime") == 0 || mem.getLongValue("expireTime") > now)
                && (Db.str(mem, "foreignId").isEmpty() || Db.same(mem, "foreignId", ownerId))) != null;
    }
}
