/*
 * Stand-in for the app's backend (the real server can't be had): the old version's ".ashx"
 * interfaces (application.InterfaceUrl.fanUrl + name + ".ashx", names in res/values/old.xml and
 * oldbase.xml). They work on the same stores as the current paths: a member is a row of "users"
 * (memberId = its id), so a user registered here logs in on /oauth/token and the other way round.
 * Replies are the old shape {"status":"1","desc":...,"data":[rows]}; a refusal has another status
 * and desc. Payments are the billing stand-in: orders are recorded and stay unpaid.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class OldRoutes {

    private final BackendServer s;
    private final Db db;
    private final java.util.Random random = new java.security.SecureRandom();
    private long uploads;

    OldRoutes(BackendServer server) {
        s = server;
        db = server.db;
        account();
        approvals();
        payments();
        posts();
        circles();
        companies();
        news();
    }

    private Store store(String name) {
        return db.store(name);
    }

    /** An interface of the old version; a refusal (Req.Fail) answers {"status":code,"desc":message}. */
    private void on(String name, BackendServer.Handler h) {
        s.read("/" + name + ".ashx", r -> {
            try {
                return h.handle(r);
            } catch (Req.Fail f) {
                JSONObject o = new JSONObject(true);
                o.put("status", f.code);
                o.put("desc", f.getMessage());
                o.put("data", new JSONArray());
                return new Req.Raw(200, o);
            }
        });
    }

    static Req.Raw ok(String desc, Object... rows) {
        JSONObject o = new JSONObject(true);
        o.put("status", "1");
        o.put("desc", desc);
        JSONArray data = new JSONArray();
        for (Object row : rows) {
            data.add(row);
        }
        o.put("data", data);
        return new Req.Raw(200, o);
    }

    static Req.Raw list(List<JSONObject> rows) {
        return ok("成功", rows.toArray());
    }

    static Req.Fail refuse(String status, String desc) {
        return Req.Fail.of(status, desc);
    }

    /** The member named by "memberId"; an unknown one is refused. */
    JSONObject member(Req r) {
        JSONObject u = store("users").get(r.text("memberId"));
        if (u == null) {
            throw refuse("-1", "请先登录");
        }
        return u;
    }

    /** Keeps an uploaded part (field {@code name}) as a file and returns its address, or null. */
    String keepFile(Req r, String name) {
        for (Req.Part part : r.files) {
            if (part.name.equals(name) && part.bytes.length > 0) {
                String path = "/upload/old/" + (++uploads) + "-" + part.filename.replaceAll("[^A-Za-z0-9._-]", "");
                db.files.put(path, part);
                return s.base() + path;
            }
        }
        return null;
    }

    // ---- account: code, register, login, password, profile ----

    private void account() {
        // Update check of the start screen, answered as text "status;download address;notes"
        // (status 0 = up to date, 1 = may update), from the same version as /config/getNewVersion.
        on("getUpdate", r -> {
            JSONObject v = db.settings.getJSONObject("version");
            String have = r.text("verson_movemain");
            boolean newer = v != null && !Db.str(v, "downloadUrl").isEmpty() && !Db.str(v, "versionName").equals(have);
            return new Req.Raw(200, (newer
                    ? "1;" + Db.str(v, "downloadUrl") + ";" + Db.str(v, "updateContent") : "0;;"));
        });
        // Verification code: stored as the current /user/sms/getVerify does (the server's outbox),
        // and handed back, since the old screens compare it themselves. isCheckUser 1 = the number
        // must be new (registration), 0 = it must be registered (password reset).
        on("getMsgCode", r -> {
            String phone = r.text("mobile");
            if (phone.isEmpty()) {
                throw refuse("-1", "请输入手机号");
            }
            boolean registered = db.userByPhone(phone) != null;
            if ("1".equals(r.text("isCheckUser")) && registered) {
                throw refuse("-2", "该手机号已注册");
            }
            if ("0".equals(r.text("isCheckUser")) && !registered) {
                throw refuse("-2", "该手机号未注册");
            }
            JSONObject sms = new JSONObject(true);
            sms.put("phone", phone);
            sms.put("code", String.format("%06d", random.nextInt(1000000)));
            sms.put("used", false);
            sms.put("createTime", System.currentTimeMillis());
            store("sms").add(sms);
            System.out.println("backend: SMS to " + phone + ": 验证码 " + sms.getString("code"));
            JSONObject o = new JSONObject(true);
            o.put("code", sms.getString("code"));
            return ok("验证码已发送", o);
        });
        on("register", r -> {
            String phone = r.text("mobile");
            String password = r.text("password");
            if (phone.isEmpty() || password.isEmpty()) {
                throw refuse("-1", "手机号和密码不能为空");
            }
            if (db.userByPhone(phone) != null) {
                throw refuse("-2", "该手机号已注册");
            }
            JSONObject u = new JSONObject(true);
            u.put("phone", phone);
            u.put("password", password);
            u.put("role", "1");
            u.put("name", phone);
            long now = System.currentTimeMillis();
            u.put("createTime", now);
            u.put("updateTime", now);
            store("users").add(u);
            return ok("注册成功", memberRow(u));
        });
        on("login", r -> {
            JSONObject u = db.userByPhone(r.text("mobile"));
            if (u == null || !r.text("password").equals(u.getString("password"))) {
                throw refuse("0", "用户名或密码错误");
            }
            return ok("登录成功", memberRow(u));
        });
        on("findPassword", r -> {
            JSONObject u = db.userByPhone(r.text("mobile"));
            if (u == null) {
                throw refuse("-1", "该手机号未注册");
            }
            String password = r.text("newPassword");
            if (password.isEmpty() || !password.equals(r.text("confirmPwd"))) {
                throw refuse("-2", "两次输入的密码不一致");
            }
            u.put("password", password);
            return ok("密码已重置");
        });
        // getType 0 = authentication state, others = the profile; one row holds both.
        // With "userid": another member's card (name, company, chat account); else the caller's own.
        on("getMemberInfo", r -> {
            JSONObject viewer = member(r);
            JSONObject u = r.text("userid").isEmpty() ? viewer : store("users").get(r.text("userid"));
            if (u == null) {
                throw refuse("-1", "该会员不存在");
            }
            JSONObject o = memberRow(u);
            o.put("headBig", o.getString("headPIC"));
            o.put("hx_friendId", o.getString("hx_memberId"));
            o.put("approveIcon", "");
            o.put("isViewButton", u == viewer ? "0" : "1");
            return ok("成功", o);
        });
        on("getIdentityList", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject t : store("userTypes").all()) {
                JSONObject o = new JSONObject(true);
                o.put("identityId", t.getString("id"));
                o.put("identityName", t.getString("name"));
                rows.add(o);
            }
            return ok("成功", rows.toArray());
        });
        on("savePerfactInfo", this::saveProfile);
        on("saveMemberInfo", this::saveProfile);
        on("feedback", r -> {
            JSONObject u = member(r);
            if (r.text("content").isEmpty()) {
                throw refuse("-1", "请输入反馈内容");
            }
            JSONObject o = new JSONObject(true);
            o.put("title", r.text("title"));
            o.put("content", r.text("content"));
            o.put("userId", u.getString("id"));
            o.put("createTime", System.currentTimeMillis());
            store("suggestions").add(o);
            return ok("提交成功，感谢您的反馈");
        });
        // Invitation by SMS: recorded with the shared link; no SMS gateway, so it goes to the log.
        on("shareNodeNew", r -> {
            String to = r.text("invitePhone");
            if (!to.matches("1\\d{10}")) {
                throw refuse("-2", "输入的手机号为空或格式不正确!");
            }
            JSONObject o = new JSONObject(true);
            o.put("selfPhone", r.text("selfPhone"));
            o.put("invitePhone", to);
            o.put("url", r.text("url"));
            o.put("dealType", r.text("dealType"));
            o.put("createTime", System.currentTimeMillis());
            store("invites").add(o);
            System.out.println("backend: SMS to " + to + ": " + r.text("selfPhone") + " 邀请您 " + r.text("url"));
            return ok("发送成功");
        });
    }

    /** Name, company, area (ids and names), identity and head picture of the member. */
    private Object saveProfile(Req r) {
        JSONObject u = member(r);
        if (r.text("memberName").isEmpty()) {
            throw refuse("-1", "姓名不能为空");
        }
        u.put("name", r.text("memberName"));
        u.put("companyName", r.text("companyName"));
        for (String k : new String[]{"provinceId", "cityId", "countyId"}) {
            u.put(k, r.text(k));
        }
        StringBuilder district = new StringBuilder();
        for (String k : new String[]{"provinceName", "cityName", "countyName"}) {
            if (!r.text(k).isEmpty()) {
                district.append(district.length() > 0 ? "/" : "").append(r.text(k));
            }
        }
        u.put("district", district.toString());
        JSONObject type = store("userTypes").get(r.text("identityId"));
        if (type != null) {
            u.put("userType", type.getString("name"));
        }
        String head = keepFile(r, "headPIC");
        if (head != null) {
            u.put("avatarUrl", head);
        }
        u.put("updateTime", System.currentTimeMillis());
        return ok("保存成功", memberRow(u));
    }

    /** A member as the old screens read it, from the same user row the current paths use. */
    JSONObject memberRow(JSONObject u) {
        JSONObject o = new JSONObject(true);
        String id = u.getString("id");
        o.put("memberId", id);
        o.put("mobile", u.getString("phone"));
        o.put("memberName", Db.str(u, "name"));
        o.put("companyName", Db.str(u, "companyName"));
        o.put("headPIC", Db.str(u, "avatarUrl"));
        o.put("areaName", Db.str(u, "district").replace("/", "-"));
        o.put("provinceId", Db.str(u, "provinceId"));
        o.put("cityId", Db.str(u, "cityId"));
        o.put("countyId", Db.str(u, "countyId"));
        JSONObject type = store("userTypes").first(t -> Db.same(t, "name", Db.str(u, "userType")));
        o.put("identityId", type == null ? "" : type.getString("id"));
        o.put("identityName", Db.str(u, "userType"));
        // Chat account of the member (the JMessage stand-in keeps it in memory).
        o.put("hx_memberId", "fan" + id);
        o.put("hx_password", "fan" + id);
        // isGo 1 = the profile still lacks name, identity or area (the perfect-info screen follows).
        boolean done = !Db.str(u, "userType").isEmpty() && !Db.str(u, "district").isEmpty();
        o.put("isGo", done ? "0" : "1");
        o.put("viewAD", "0");
        for (String k : new String[]{"setType", "btnText", "btnUrl", "mobileShop", "shareTitle", "shareDesc"}) {
            o.put(k, "");
        }
        // Authentication: isApprove 1 person, 2 shop, 3 company (the latest application);
        // appAproveStatus 1/2/3 (person), 4/5/6 (shop), 7/8/9 (company) = passed/under review/rejected.
        JSONObject last = null;
        for (JSONObject a : store("approvals").find(a -> Db.same(a, "userId", id))) {
            last = a;
        }
        if (last == null) {
            o.put("isApprove", "0");
            o.put("appAproveStatus", "0");
        } else {
            int kind = Integer.parseInt(last.getString("getType"));
            int isApprove = kind == 1 ? 1 : kind == 2 ? 2 : 3;
            int state = Integer.parseInt(last.getString("state"));
            int offset = state == 1 ? 1 : state == 2 ? 2 : 3;
            o.put("isApprove", String.valueOf(isApprove));
            o.put("appAproveStatus", String.valueOf((isApprove - 1) * 3 + offset));
        }
        return o;
    }

    // ---- authentication (person 1, shop 2, company 3) ----

    private static final String[][] APPROVE_FIELDS = {
            {},
            {"name", "sex", "IDNumber"},
            {"merchantName", "manageName", "registerNum", "assuingAuthority", "applyName"},
            {"companyName", "registerNum", "representative", "registerAuthority", "organizationCode", "applyName"}};
    private static final String[][] APPROVE_FILES = {{}, {"picture", "frontIDCard", "reverseIDCard"}, {"licenseFront"}, {"licenseFront"}};

    private void approvals() {
        on("getApproveData", r -> {
            JSONObject u = member(r);
            String kind = r.text("getType");
            JSONObject a = store("approvals").first(x -> Db.same(x, "userId", u.getString("id")) && Db.same(x, "getType", kind));
            JSONObject o = new JSONObject(true);
            String state = a == null ? "0" : a.getString("state");
            String opinion = a == null ? "" : Db.str(a, "auditOpinion");
            if ("1".equals(kind)) {
                o.put("name", a == null ? "" : Db.str(a, "name"));
                o.put("sex", a == null ? "" : Db.str(a, "sex"));
                o.put("IDNumber", a == null ? "" : Db.str(a, "IDNumber"));
                o.put("picture", a == null ? "" : Db.str(a, "picture"));
                o.put("IDFront", a == null ? "" : Db.str(a, "frontIDCard"));
                o.put("IDReverse", a == null ? "" : Db.str(a, "reverseIDCard"));
                o.put("approveState", state);
            } else if ("2".equals(kind)) {
                o.put("approveMerchantName", a == null ? "" : Db.str(a, "merchantName"));
                o.put("approveManageName", a == null ? "" : Db.str(a, "manageName"));
                o.put("approveRegisterNum", a == null ? "" : Db.str(a, "registerNum"));
                o.put("approveAssuingAuthority", a == null ? "" : Db.str(a, "assuingAuthority"));
                o.put("approveApplyName", a == null ? "" : Db.str(a, "applyName"));
                o.put("approveLicenseFront", a == null ? "" : Db.str(a, "licenseFront"));
                o.put("approveStatus", state);
            } else {
                o.put("approveCompanyName", a == null ? "" : Db.str(a, "companyName"));
                o.put("approveRegisterNum", a == null ? "" : Db.str(a, "registerNum"));
                o.put("approveLegalRepresentative", a == null ? "" : Db.str(a, "representative"));
                o.put("approveRegisterAuthority", a == null ? "" : Db.str(a, "registerAuthority"));
                o.put("approveOrganizationCode", a == null ? "" : Db.str(a, "organizationCode"));
                o.put("approveApplyName", a == null ? "" : Db.str(a, "applyName"));
                o.put("approveLicenseFront", a == null ? "" : Db.str(a, "licenseFront"));
                o.put("approveComStatus", state);
            }
            o.put("auditOpinion", opinion);
            return ok("成功", o);
        });
        on("savePersonalApprove", r -> saveApprove(r, 1));
        on("saveMerchantApprove", r -> saveApprove(r, 2));
        on("saveCompanyApprove", r -> saveApprove(r, 3));
    }

    /** Stores an application (state 2 = under review); -2 when a field or picture is missing. */
    private Object saveApprove(Req r, int kind) {
        JSONObject u = member(r);
        JSONObject a = new JSONObject(true);
        for (String f : APPROVE_FIELDS[kind]) {
            if (r.text(f).isEmpty()) {
                throw refuse("-2", "信息不完整");
            }
            a.put(f, r.text(f));
        }
        for (String f : APPROVE_FILES[kind]) {
            String url = keepFile(r, f);
            if (url == null) {
                throw refuse("-2", "信息不完整");
            }
            a.put(f, url);
        }
        a.put("userId", u.getString("id"));
        a.put("getType", String.valueOf(kind));
        a.put("state", "2");
        a.put("createTime", System.currentTimeMillis());
        JSONObject old = store("approvals").first(x -> Db.same(x, "userId", u.getString("id")) && Db.same(x, "getType", String.valueOf(kind)));
        if (old != null) {
            store("approvals").remove(old.getString("id"));
        }
        store("approvals").add(a);
        return ok("已提交认证");
    }

    // ---- member purchase (billing stand-in) ----

    private static final String[] PAGE_TYPES = {"", "211", "411", "611", "321"};

    private void payments() {
        // The packages of one member type (page 1 supply, 2 purchase, 3 supply and demand,
        // 4 company), from the same packages as /member/model/getList.
        on("getOpenType", r -> {
            member(r);
            int page = r.intParam("getPage", 0);
            if (page < 1 || page >= PAGE_TYPES.length) {
                throw refuse("-1", "暂无该会员套餐");
            }
            String code = PAGE_TYPES[page];
            List<JSONObject> models = store("memberModels").find(m -> Db.same(m, "memberTypeCode", code));
            JSONObject product = new JSONObject(true);
            product.put("typeId", code);
            product.put("remark", models.isEmpty() ? "" : Db.str(models.get(0), "memberTypeDesc"));
            product.put("isViewLength", "1");
            product.put("isViewNum", "0");
            JSONArray length = new JSONArray();
            JSONArray price = new JSONArray();
            for (JSONObject m : models) {
                JSONObject l = new JSONObject(true);
                l.put("lengthId", m.getString("id"));
                l.put("lengthName", Db.str(m, "durationDesc"));
                l.put("lengthValue", Db.str(m, "duration"));
                l.put("isView", "1");
                length.add(l);
                JSONObject p = new JSONObject(true);
                p.put("lengthId", m.getString("id"));
                p.put("numId", "");
                p.put("originalPrice", Db.str(m, "priceOrig"));
                p.put("currentPrice", Db.str(m, "priceDisc"));
                price.add(p);
            }
            product.put("length", length);
            product.put("num", new JSONArray());
            product.put("price", price);
            return ok("成功", product);
        });
        // The member's latest membership from the current member records (getType 0 = none,
        // 1 = one is open): its span in days, used and left.
        on("getOpenMember", r -> {
            JSONObject u = member(r);
            JSONObject mem = latestMembership(u);
            JSONObject o = new JSONObject(true);
            long day = 24L * 60 * 60 * 1000;
            long now = System.currentTimeMillis();
            long start = mem == null ? 0 : Db.time(mem, "startTime");
            long end = mem == null ? 0 : Db.time(mem, "expireTime");
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
            JSONObject type = mem == null ? null : store("memberModels").first(m -> Db.same(m, "memberTypeCode", Db.str(mem, "memberType")));
            o.put("memberType", mem == null ? "" : Db.str(mem, "memberType"));
            o.put("gradeName", type == null ? "" : Db.str(type, "memberTypeDesc"));
            o.put("startTime", mem == null ? "" : f.format(new java.util.Date(start)));
            o.put("endTime", mem == null ? "" : f.format(new java.util.Date(end)));
            o.put("allDay", mem == null ? "" : String.valueOf(Math.max(0, (end - start) / day)));
            o.put("oldDay", mem == null ? "" : String.valueOf(Math.max(0, (now - start) / day)));
            o.put("newDay", mem == null ? "" : String.valueOf(Math.max(0, (end - now) / day)));
            o.put("menuType", mem == null ? "0" : "1");
            o.put("getType", mem == null ? "0" : "1");
            return ok("成功", o);
        });
        on("aliPay", r -> prepay(r, "支付宝", "ERROR"));
        on("pay", r -> prepay(r, "微信", "FAIL"));
        on("dealFailOrder", r -> {
            JSONObject order = store("orders").get(r.text("orderNum"));
            if (order != null && Db.same(order, "payStatus", "0")) {
                order.put("failed", true);
            }
            return ok("成功");
        });
    }

    /** The user's latest membership of a member type (the current member records). */
    private JSONObject latestMembership(JSONObject u) {
        JSONObject mem = null;
        for (JSONObject m : store("members").find(m -> Db.same(m, "userId", u.getString("id")) && !Db.str(m, "memberType").isEmpty())) {
            mem = m;
        }
        return mem;
    }

    /**
     * Records an unpaid member order for the chosen package and answers, in the pay interfaces'
     * XML, that there is no payment channel: the order stays unpaid.
     */
    private Object prepay(Req r, String channel, String failCode) {
        JSONObject u = member(r);
        JSONObject model = store("memberModels").get(r.text("lengthId"));
        JSONObject o = new JSONObject(true);
        o.put("kind", "apply");
        o.put("userId", u.getString("id"));
        o.put("userName", Db.str(u, "name"));
        o.put("userPhone", u.getString("phone"));
        o.put("modelId", r.text("lengthId"));
        o.put("memberType", r.text("typeId"));
        o.put("memberTypeDesc", model == null ? "" : Db.str(model, "memberTypeDesc"));
        o.put("priceDisc", model == null ? 0 : model.getDoubleValue("priceDisc"));
        o.put("payChannel", channel);
        o.put("paidPrice", 0);
        o.put("payStatus", "0");
        o.put("viewed", false);
        long now = System.currentTimeMillis();
        o.put("createTime", now);
        o.put("updateTime", now);
        store("orders").add(o);
        o.put("orderNo", o.getString("id"));
        String xml = "<xml><return_code>" + failCode + "</return_code><return_msg>支付通道未开通，订单"
                + o.getString("id") + "未支付</return_msg><orderNum>" + o.getString("id") + "</orderNum></xml>";
        return new Req.Raw(200, (xml));
    }

    // ---- supply and purchase posts ("apply" posts: the current supply store, tid 0 = supply
    // supplyType "2", tid 1 = purchase supplyType "4") and collections ----

    private static String kind(Req r) {
        return "1".equals(r.text("tid")) ? "4" : "2";
    }

    private static boolean shown(JSONObject row) {
        String deal = Db.str(row, "dealStatus");
        return (!row.containsKey("status") || "1".equals(Db.str(row, "status"))) && (deal.isEmpty() || "0".equals(deal));
    }

    /** Rows of one page; pageIndex counts from 1. */
    private static List<JSONObject> page(List<JSONObject> rows, Req r, int size) {
        int n = Math.max(1, r.intParam("pageSize", size));
        int from = Math.min(rows.size(), (Math.max(1, r.intParam("pageIndex", 1)) - 1) * n);
        return rows.subList(from, Math.min(rows.size(), from + n));
    }

    private static String date(JSONObject row) {
        long t = Db.time(row, "createTime");
        return t == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(t));
    }

    /** A post as a row of the old lists. */
    JSONObject applyRow(JSONObject p) {
        JSONObject o = new JSONObject(true);
        o.put("applyInfoId", p.getString("id"));
        o.put("title", Db.str(p, "title"));
        o.put("price", Db.str(p, "totalPrice"));
        o.put("num", Db.str(p, "count") + Db.str(p, "unit"));
        o.put("degree", Db.str(p, "oldAndNewDegree"));
        o.put("areaName", Db.str(p, "district").replace("/", "-"));
        JSONObject c = store("categories").get(Db.str(p, "categoryId"));
        o.put("classView", c == null ? "" : Db.str(c, "categoryName"));
        o.put("releaseTime", date(p));
        JSONObject owner = store("users").get(Db.str(p, "userId"));
        o.put("companyName", owner == null ? "" : Db.str(owner, "companyName"));
        o.put("memberId", Db.str(p, "userId"));
        String pic = Db.str(p, "pic");
        o.put("absoluteUrl", pic.isEmpty() ? "" : pic.split(",")[0]);
        o.put("isTop", p.getBooleanValue("top") ? "1" : "0");
        o.put("isAd", "0");
        o.put("adList", new JSONArray());
        o.put("approveIcon", "");
        o.put("auditOpinion", Db.str(p, "dealReason"));
        return o;
    }

    private boolean collected(String userId, String module, String itemId) {
        return store("collects").first(c -> Db.same(c, "userId", userId) && Db.same(c, "module", module)
                && Db.same(c, "itemId", itemId)) != null;
    }

    /** Collections are kept with the current ones: getType 0/1 = a post, 2/3 = a circle post. */
    private static String module(Req r) {
        return "2".equals(r.text("getType")) || "3".equals(r.text("getType")) ? "circle" : "supply";
    }

    private void posts() {
        on("getApplyClass", r -> {
            // leval 1 = the classes, 2 = their subclasses; a list page (getPage 1) asks for 2 but
            // shows the classes, which its posts are filed under
            boolean sub = "2".equals(r.text("leval")) && !"1".equals(r.text("getPage"));
            JSONArray rows = new JSONArray();
            for (JSONObject c : store("categories").find(c -> Db.same(c, "module", "6") && shown(c)
                    && Db.str(c, "parentId").isEmpty() != sub)) {
                JSONObject o = new JSONObject(true);
                o.put("classId", c.getString("id"));
                o.put("className", Db.str(c, "categoryName"));
                rows.add(o);
            }
            return ok("成功", rows.toArray());
        });
        on("getApplyList", r -> {
            String type = kind(r);
            String classId = r.text("classId");
            String keyword = r.text("keyword");
            List<JSONObject> rows = Db.sorted(store("supply").find(p -> shown(p) && Db.same(p, "supplyType", type)
                    && (classId.isEmpty() || "0".equals(classId) || Db.same(p, "categoryId", classId))
                    && Db.str(p, "title").contains(keyword)), Db.TOP_NEWEST);
            JSONArray out = new JSONArray();
            for (JSONObject p : page(rows, r, 30)) {
                out.add(applyRow(p));
            }
            return ok("成功", out.toArray());
        });
        on("getApplyInfo", r -> {
            JSONObject p = store("supply").get(r.text("applyInfoId"));
            if (p == null || !shown(p) && !Db.same(p, "userId", r.text("memberId"))) {
                throw refuse("-1", "该信息不存在");
            }
            JSONObject o = applyRow(p);
            o.put("contactPerson", Db.str(p, "userName"));
            o.put("details", Db.str(p, "remark"));
            o.put("detailAddress", Db.str(p, "detailedAddress"));
            o.put("traffic", Db.str(p, "flow"));
            o.put("pressure", Db.str(p, "pressure"));
            o.put("power", Db.str(p, "power"));
            o.put("speed", Db.str(p, "speed"));
            o.put("other", Db.str(p, "supplement"));
            o.put("manufacturer", o.getString("companyName"));
            o.put("equipmentStatusName", Db.str(p, "oldAndNewDegree"));
            o.put("priceType", "true".equals(Db.str(p, "tax")) ? "含税" : "");
            o.put("isCollect", collected(r.text("memberId"), "supply", p.getString("id")) ? "1" : "0");
            o.put("shareUrl", s.base() + "/share/supply/" + p.getString("id"));
            o.put("shareTitle", Db.str(p, "shareTitle"));
            o.put("shareDesc", Db.str(p, "shareContent"));
            o.put("singleImg", o.getString("absoluteUrl"));
            JSONArray imgs = new JSONArray();
            for (String pic : Db.str(p, "pic").split(",")) {
                if (!pic.isEmpty()) {
                    JSONObject i = new JSONObject();
                    i.put("absoluteUrl", pic);
                    imgs.add(i);
                }
            }
            o.put("imgList", imgs);
            JSONArray recommend = new JSONArray();
            for (JSONObject q : store("supply").find(q -> shown(q) && Db.same(q, "supplyType", Db.str(p, "supplyType"))
                    && !q.getString("id").equals(p.getString("id")))) {
                if (recommend.size() < 4) {
                    recommend.add(applyRow(q));
                }
            }
            o.put("recommendList", recommend);
            return ok("成功", o);
        });
        // The owner's phone: shown to a logged-in member.
        on("checkApplyPower", r -> {
            member(r);
            JSONObject p = store("supply").get(r.text("applyInfoId"));
            if (p == null) {
                throw refuse("-1", "该信息不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("mobile", Db.str(p, "userPhone"));
            return ok(Db.str(p, "userPhone"), o);
        });
        on("getMyApplyList", r -> {
            JSONObject u = member(r);
            String type = kind(r);
            // getType 1 = under review, 2 = published, 3 = rejected (the current dealStatus 1, 0, 2)
            String deal = "1".equals(r.text("getType")) ? "1" : "3".equals(r.text("getType")) ? "2" : "0";
            List<JSONObject> rows = Db.sorted(store("supply").find(p -> Db.same(p, "userId", u.getString("id"))
                    && Db.same(p, "supplyType", type) && (Db.str(p, "dealStatus").isEmpty() ? "0" : Db.str(p, "dealStatus")).equals(deal)), Db.NEWEST);
            JSONArray out = new JSONArray();
            for (JSONObject p : page(rows, r, 9)) {
                out.add(applyRow(p));
            }
            return ok("成功", out.toArray());
        });
        on("deleteApply", r -> {
            JSONObject u = member(r);
            JSONObject p = store("supply").get(firstOf(r, "applyInfoId", "msgId"));
            if (p == null || !Db.same(p, "userId", u.getString("id"))) {
                throw refuse("-1", "该信息不存在");
            }
            store("supply").remove(p.getString("id"));
            return ok("删除成功");
        });
        on("saveCollect", r -> {
            JSONObject u = member(r);
            String module = module(r);
            String id = r.text("msgId");
            if (store(module).get(id) == null) {
                throw refuse("-1", "该信息不存在");
            }
            if (!collected(u.getString("id"), module, id)) {
                JSONObject c = new JSONObject(true);
                c.put("userId", u.getString("id"));
                c.put("module", module);
                c.put("itemId", id);
                c.put("createTime", System.currentTimeMillis());
                store("collects").add(c);
            }
            return ok("收藏成功");
        });
        on("deleteCollect", r -> {
            JSONObject u = member(r);
            String id = r.text("msgId");
            String module = module(r);
            for (JSONObject c : store("collects").find(c -> Db.same(c, "userId", u.getString("id"))
                    && Db.same(c, "itemId", id) && Db.same(c, "module", module))) {
                store("collects").remove(c.getString("id"));
            }
            return ok("已取消收藏");
        });
        // getType 0 = supply posts, 1 = purchase posts, 2/3 = circle posts, most recently collected first.
        on("getMyCollectList", r -> {
            JSONObject u = member(r);
            String module = module(r);
            String type = "1".equals(r.text("getType")) ? "4" : "2";
            JSONArray out = new JSONArray();
            List<JSONObject> rows = new java.util.ArrayList<>();
            for (JSONObject c : Db.sorted(store("collects").find(c -> Db.same(c, "userId", u.getString("id"))
                    && Db.same(c, "module", module)), Db.NEWEST)) {
                JSONObject p = store(module).get(c.getString("itemId"));
                if (p != null && ("circle".equals(module) || Db.same(p, "supplyType", type))) {
                    rows.add(p);
                }
            }
            for (JSONObject p : page(rows, r, 9)) {
                out.add("circle".equals(module) ? circleRow(p, u.getString("id")) : applyRow(p));
            }
            return ok("成功", out.toArray());
        });
        on("getMyCollectCount", r -> {
            JSONObject u = member(r);
            JSONArray rows = new JSONArray();
            String[][] kinds = {{"0", "我收藏的供应"}, {"1", "我收藏的求购"}, {"2", "我收藏的圈子"}};
            for (String[] k : kinds) {
                String module = "2".equals(k[0]) ? "circle" : "supply";
                String type = "1".equals(k[0]) ? "4" : "2";
                int n = 0;
                for (JSONObject c : store("collects").find(c -> Db.same(c, "userId", u.getString("id")) && Db.same(c, "module", module))) {
                    JSONObject p = store(module).get(c.getString("itemId"));
                    if (p != null && ("circle".equals(module) || Db.same(p, "supplyType", type))) {
                        n++;
                    }
                }
                JSONObject o = new JSONObject(true);
                o.put("cType", k[0]);
                o.put("cName", k[1] + "(" + n + ")");
                rows.add(o);
            }
            return ok("成功", rows.toArray());
        });
    }

    private static String firstOf(Req r, String... names) {
        for (String n : names) {
            if (!r.text(n).isEmpty()) {
                return r.text(n);
            }
        }
        return "";
    }

    // ---- circle posts and comments (the current circle store; the fittings interfaces share it) ----

    JSONObject circleRow(JSONObject c, String viewer) {
        JSONObject o = new JSONObject(true);
        String id = c.getString("id");
        o.put("friendCircleInfoID", id);
        o.put("rowID", id);
        o.put("friendContent", Db.str(c, "title"));
        o.put("friendClass", "2".equals(Db.str(c, "supplyType")) ? "1" : "2");
        o.put("memberID", Db.str(c, "userId"));
        JSONObject owner = store("users").get(Db.str(c, "userId"));
        o.put("memberName", owner == null ? Db.str(c, "userName") : Db.str(owner, "name"));
        o.put("headPIC", owner == null ? "" : Db.str(owner, "avatarUrl"));
        o.put("identityName", owner == null ? "" : Db.str(owner, "userType"));
        o.put("hx_friendId", "fan" + Db.str(c, "userId"));
        o.put("areaName", Db.str(c, "district").replace("/", "-"));
        o.put("address", Db.str(c, "district"));
        o.put("publishTime", date(c));
        o.put("approveIcon", "");
        o.put("isAd", "0");
        o.put("adList", new JSONArray());
        o.put("isCollect", collected(viewer, "circle", id) ? "1" : "0");
        o.put("isDel", Db.same(c, "userId", viewer) ? "1" : "0");
        o.put("originalID", Db.str(c, "originalID"));
        o.put("originalContent", Db.str(c, "originalContent"));
        o.put("originalImg", "");
        o.put("shareUrl", s.base() + "/share/circle/" + id);
        o.put("shareTitle", Db.str(c, "shareTitle"));
        o.put("shareDesc", Db.str(c, "shareContent"));
        JSONArray imgs = new JSONArray();
        for (String pic : Db.str(c, "pic").split(",")) {
            if (!pic.isEmpty()) {
                JSONObject i = new JSONObject();
                i.put("absoluteUrl", pic);
                imgs.add(i);
            }
        }
        o.put("imgList", imgs);
        o.put("allImgList", imgs);
        JSONArray comments = new JSONArray();
        for (JSONObject m : store("comments").find(m -> Db.same(m, "circleId", id))) {
            JSONObject k = new JSONObject(true);
            k.put("commentLogInfoID", m.getString("id"));
            k.put("commentType", Db.str(m, "parentId").isEmpty() ? "0" : "1");
            k.put("createMemberId", Db.str(m, "userId"));
            k.put("memberId", Db.str(m, "userId"));
            k.put("createName", Db.str(m, "userName"));
            k.put("msgContent", Db.str(m, "content"));
            k.put("oppositeMemberId", Db.str(m, "replyUserId"));
            k.put("oppositeName", Db.str(m, "replyUserName"));
            k.put("createTime", date(m));
            k.put("headPIC", "");
            comments.add(k);
        }
        o.put("childData", comments);
        // a copy of its own: the same rows twice would be answered as references ("$ref") the second time
        o.put("commentList", JSONArray.parseArray(comments.toJSONString()));
        o.put("commentNum", String.valueOf(comments.size()));
        return o;
    }

    private void circles() {
        BackendServer.Handler list = r -> {
            String keyword = r.text("keyword");
            String of = r.text("userid");
            List<JSONObject> rows = Db.sorted(store("circle").find(c -> shown(c) && Db.str(c, "title").contains(keyword)
                    && (of.isEmpty() || Db.same(c, "userId", of))), Db.TOP_NEWEST);
            JSONArray out = new JSONArray();
            for (JSONObject c : page(rows, r, 30)) {
                out.add(circleRow(c, r.text("memberId")));
            }
            return ok("成功", out.toArray());
        };
        on("getCircleList", list);
        on("getMyInfoList", list);
        BackendServer.Handler info = r -> {
            JSONObject c = store("circle").get(r.text("friendCircleInfoID"));
            if (c == null) {
                throw refuse("-1", "该信息不存在");
            }
            return ok("成功", circleRow(c, r.text("memberId")));
        };
        on("getCircleInfo", info);
        on("getFittingsInfo", info);
        BackendServer.Handler comment = r -> {
            JSONObject u = member(r);
            JSONObject c = store("circle").get(r.text("msgId"));
            String text = Unicode.decode(r.text("msgContent"));
            if (c == null || text.isEmpty()) {
                throw refuse("-1", c == null ? "该信息不存在" : "评论不能为空");
            }
            JSONObject m = new JSONObject(true);
            m.put("circleId", c.getString("id"));
            m.put("userId", u.getString("id"));
            m.put("userName", Db.str(u, "name"));
            m.put("content", text);
            m.put("parentId", r.text("pCommentLogInfoID"));
            m.put("replyUserId", r.text("oppositeMemberId"));
            m.put("replyUserName", r.text("oppositeName"));
            m.put("createTime", System.currentTimeMillis());
            store("comments").add(m);
            // the new comment (the post's last) with the post's comment count, as the screens read it
            JSONObject row = circleRow(c, u.getString("id"));
            JSONArray comments = row.getJSONArray("commentList");
            JSONObject k = comments.getJSONObject(comments.size() - 1);
            k.put("num", row.getString("commentNum"));
            return ok("评论成功", k);
        };
        on("saveComment", comment);
        on("saveFittingsComment", comment);
        BackendServer.Handler uncomment = r -> {
            JSONObject u = member(r);
            JSONObject m = store("comments").get(r.text("msgId"));
            if (m == null || !Db.same(m, "userId", u.getString("id"))) {
                throw refuse("-1", "无法删除该评论");
            }
            store("comments").remove(m.getString("id"));
            // the removed comment's id with the post's comment count left, as the screens read them
            JSONObject k = new JSONObject(true);
            k.put("commentLogInfoID", m.getString("id"));
            k.put("num", String.valueOf(store("comments").find(c -> Db.same(c, "circleId", m.getString("circleId"))).size()));
            return ok("删除成功", k);
        };
        on("deleteComment", uncomment);
        on("deleteFittingsComment", uncomment);
        BackendServer.Handler remove = r -> {
            JSONObject u = member(r);
            JSONObject c = store("circle").get(r.text("msgId"));
            if (c == null || !Db.same(c, "userId", u.getString("id"))) {
                throw refuse("-1", "无法删除该信息");
            }
            store("circle").remove(c.getString("id"));
            return ok("删除成功");
        };
        on("deleteCircle", remove);
        on("deleteFittings", remove);
        // A repost: a new circle post of the member that names the original.
        on("saveShareCircle", r -> {
            JSONObject u = member(r);
            JSONObject original = store("circle").get(r.text("infoId"));
            if (original == null) {
                throw refuse("-1", "该信息不存在");
            }
            JSONObject c = new JSONObject(true);
            c.put("userId", u.getString("id"));
            c.put("userName", Db.str(u, "name"));
            c.put("supplyType", Db.str(original, "supplyType"));
            c.put("status", 1);
            c.put("dealStatus", "0");
            c.put("title", r.text("content"));
            c.put("pic", "");
            c.put("district", Db.str(u, "district"));
            c.put("originalID", original.getString("id"));
            c.put("originalContent", Db.str(original, "title"));
            long now = System.currentTimeMillis();
            c.put("createTime", now);
            c.put("updateTime", now);
            store("circle").add(c);
            return ok("转发成功");
        });
    }

    // ---- companies: the users with a company name ----

    private void companies() {
        on("getCompanyList", r -> {
            String keyword = r.text("keyword");
            List<JSONObject> rows = store("users").find(u -> !Db.str(u, "companyName").isEmpty()
                    && Db.str(u, "companyName").contains(keyword));
            JSONArray out = new JSONArray();
            for (JSONObject u : page(rows, r, 30)) {
                JSONObject o = new JSONObject(true);
                o.put("memberId", u.getString("id"));
                o.put("companyName", Db.str(u, "companyName"));
                o.put("headPIC", Db.str(u, "avatarUrl"));
                o.put("identityName", Db.str(u, "userType"));
                o.put("mobile", Db.str(u, "phone"));
                out.add(o);
            }
            return ok("成功", out.toArray());
        });
        // A logged-in member may open a company's page.
        on("checkCompanyPower", r -> {
            member(r);
            if (store("users").get(r.text("companyMemberId")) == null) {
                throw refuse("-1", "该企业不存在");
            }
            return ok("成功");
        });
        // A member's profile card (CircleIndustryMyInfoActivity): the member named by userid.
        on("checkMemberInfoPower", r -> {
            member(r);
            JSONObject u = store("users").get(r.text("msgId"));
            if (u == null) {
                throw refuse("-1", "该会员不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("mobile", Db.str(u, "phone"));
            return ok(Db.str(u, "phone"), o);
        });
    }

    // ---- information (news): the industry overviews of the current version, each with a page ----

    private JSONObject newsRow(JSONObject n) {
        JSONObject o = new JSONObject(true);
        o.put("fan_newsInfoId", n.getString("id"));
        o.put("title", Db.str(n, "title"));
        o.put("releaseTime", date(n));
        o.put("url", s.base() + "/newsPage?id=" + n.getString("id"));
        o.put("shareTitle", Db.str(n, "title"));
        o.put("shareDesc", Db.str(n, "content"));
        return o;
    }

    private void news() {
        on("getNewsList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject n : page(Db.sorted(store("summary").find(OldRoutes::shown), Db.TOP_NEWEST), r, 30)) {
                out.add(newsRow(n));
            }
            return ok("成功", out.toArray());
        });
        on("getNewsInfo", r -> {
            JSONObject n = store("summary").get(r.text("msgId"));
            if (n == null) {
                throw refuse("-1", "该资讯不存在");
            }
            return ok("成功", newsRow(n));
        });
        s.read("/newsPage", r -> {
            JSONObject n = store("summary").get(r.text("id"));
            return new Req.Raw(n == null ? 404 : 200, n == null ? "" : "<html><head><meta charset=\"utf-8\"><title>"
                    + Db.str(n, "title") + "</title></head><body><h3>" + Db.str(n, "title") + "</h3><p>"
                    + Db.str(n, "content") + "</p></body></html>");
        });
        // The viewer page LoadPicActivity shows one picture in.
        s.read("/headView.html", r -> new Req.Raw(200, "<html><body><img src=\"" + r.text("imgUrl") + "\"></body></html>"));
        // The old about screen's page (InterfaceUrl.fanUrl + "page/aboutUs.html"), from the system configuration.
        s.read("/page/aboutUs.html", r -> {
            JSONObject c = db.settings.getJSONObject("systemConfig");
            return new Req.Raw(200, "<html><head><meta charset=\"utf-8\"><title>关于我们</title></head><body><h3>" + Db.str(c, "shareTitle")
                    + "</h3><p>" + Db.str(c, "shareDesc") + "</p><p>客服电话：" + Db.str(c, "customerServicePhone") + "</p></body></html>");
        });
    }

    /** The "\\uXXXX" escapes the old screens send comments in. */
    static final class Unicode {
        static String decode(String text) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (i < text.length()) {
                if (text.startsWith("\\u", i) && i + 6 <= text.length()) {
                    try {
                        sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                        i += 6;
                        continue;
                    } catch (NumberFormatException ignored) {
                        // not an escape
                    }
                }
                sb.append(text.charAt(i++));
            }
            return sb.toString();
        }
    }
}
