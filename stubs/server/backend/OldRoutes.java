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
        on("getMemberInfo", r -> ok("成功", memberRow(member(r))));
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
        o.put("areaName", Db.str(u, "district").replace("/", ""));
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
}
