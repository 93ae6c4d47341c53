/*
 * Stand-in for the app's backend (the real server can't be had): the site-wide routes of the
 * replacement server. Configuration, version, ads, announcements, categories, system messages,
 * users and tokens, feedback and shares, member packages, member orders, coupons, and file
 * uploads. Memberships and the billing stand-in are MemberRoutes'.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Api {

    private final BackendServer s;
    private final Db db;
    private final java.util.Random random = new java.security.SecureRandom();
    private long uploads;

    Api(BackendServer server) {
        s = server;
        db = server.db;
        site();
        users();
        members();
        files();
    }

    private Store store(String name) {
        return db.store(name);
    }

    private static JSONObject row(Req r, String... keep) {
        JSONObject o = new JSONObject(true);
        for (String k : keep) {
            if (r.param(k) != null) {
                o.put(k, r.param(k));
            }
        }
        long now = System.currentTimeMillis();
        o.put("createTime", now);
        o.put("updateTime", now);
        return o;
    }

    private JSONObject setting(String name) {
        JSONObject o = db.settings.getJSONObject(name);
        return o == null ? new JSONObject(true) : o;
    }

    // ---- configuration, ads, notices, categories, messages ----

    private void site() {
        s.read("/config/system/get", r -> {
            JSONObject config = new JSONObject(true);
            config.putAll(setting("systemConfig"));
            config.put("uploadAddress", s.base());
            if (!config.containsKey("uploadProjectName")) {
                config.put("uploadProjectName", "fan");
            }
            return config;
        });
        s.read("/config/system/get/memberShow", r -> setting("memberShow"));
        s.read("/config/getNewVersion", r -> setting("version"));

        // Ads by position (home 7, supply 2, demand 4, cards 3, circle 5) and type (2 = banner, 1 = list).
        s.read("/ad/getList", r -> Db.page(Db.sorted(
                store("ads").find(Db.match(r, "position", "type").and(this::enabled)), Db.TOP_NEWEST), r, 20));
        // Scrolling announcements by position.
        s.read("/ann/getList", r -> Db.page(Db.sorted(
                store("notices").find(Db.match(r, "annPosition").and(this::enabled)), Db.TOP_NEWEST), r, 20));

        s.read("/category/getList", r -> categories(r, false, true));
        s.read("/category/getList/all", r -> categories(r, false, false));
        s.read("/category/getList/root", r -> categories(r, true, true));
        s.read("/category/getList/root/all", r -> categories(r, true, false));

        // System messages: those sent to everyone (no userId) and those sent to this user.
        // Listing them marks them read.
        s.read("/systemMessage/getMessageList", r -> {
            String userId = r.user == null ? null : r.user.getString("id");
            List<JSONObject> mine = Db.sorted(store("messages").find(m -> forUser(m, userId)), Db.NEWEST);
            JSONObject page = Db.page(mine, r, 10);
            if (userId != null) {
                for (Object m : page.getJSONArray("content")) {
                    db.reads.add(userId + ":" + ((JSONObject) m).getString("id"));
                }
            }
            return page;
        });
        // readStatus 1 = nothing unread, 0 = there are unread messages.
        s.read("/systemMessage/getUserReadStatus", r -> {
            String userId = r.userId();
            boolean unread = !store("messages")
                    .find(m -> forUser(m, userId) && !db.reads.contains(userId + ":" + m.getString("id"))).isEmpty();
            JSONObject o = new JSONObject(true);
            o.put("readStatus", unread ? 0 : 1);
            return o;
        });

        s.write("/mine/suggest", r -> {
            JSONObject o = row(r, "title", "content");
            o.put("userId", r.userId());
            store("suggestions").add(o);
            r.message = "提交成功，感谢您的反馈";
            return o.getString("id");
        });
        s.write("/share/add", r -> {
            JSONObject o = row(r, "moduleType", "foreignId", "shareTarget");
            o.put("userId", r.user == null ? "" : r.user.getString("id"));
            store("shares").add(o);
            r.message = "分享成功";
            return o.getString("id");
        });
    }

    private boolean enabled(JSONObject row) {
        return !row.containsKey("status") || "1".equals(Db.str(row, "status"));
    }

    private static boolean forUser(JSONObject message, String userId) {
        String to = Db.str(message, "userId");
        return to.isEmpty() || to.equals(userId);
    }

    /** Categories of a module; root = no parent; "all" lists every one, otherwise only enabled ones. */
    private JSONObject categories(Req r, boolean root, boolean enabledOnly) {
        List<JSONObject> rows = store("categories").find(Db.match(r, "module", "parentId")
                .and(c -> !root || Db.str(c, "parentId").isEmpty())
                .and(c -> !enabledOnly || enabled(c)));
        return Db.page(rows, r, 20);
    }

    // ---- users and tokens ----

    private void users() {
        // Verification code by SMS. There is no SMS gateway: the code goes to the server's outbox
        // (BackendServer.sentCode) and its log. isCheckUser 1 = the phone must not be registered
        // yet (registration), 0 = it must be (password reset).
        s.write("/user/sms/getVerify", r -> {
            String phone = r.need("phone");
            boolean registered = db.userByPhone(phone) != null;
            if ("1".equals(r.text("isCheckUser")) && registered) {
                throw Req.Fail.of("409", "该手机号已注册");
            }
            if ("0".equals(r.text("isCheckUser")) && !registered) {
                throw Req.Fail.of("404", "该手机号未注册");
            }
            JSONObject sms = row(r, "phone");
            sms.put("code", String.format("%06d", random.nextInt(1000000)));
            sms.put("used", false);
            store("sms").add(sms);
            System.out.println("backend: SMS to " + phone + ": 验证码 " + sms.getString("code"));
            r.message = "验证码已发送";
            return "";
        });

        // Registration: phone (also accepted as "mobile" or "username"), the code sent to it, and
        // password, plus any profile fields (those not sent are stored empty).
        s.write("/user/reg", r -> {
            String phone = firstOf(r, "phone", "mobile", "username");
            if (phone.isEmpty()) {
                throw Req.Fail.of("400", "请输入手机号");
            }
            String password = r.need("password");
            if (db.userByPhone(phone) != null) {
                throw Req.Fail.of("409", "该手机号已注册");
            }
            useCode(phone, r.text("code"));
            JSONObject u = row(r, Db.PROFILE);
            u.put("phone", phone);
            u.put("password", password);
            u.put("role", "1");
            if (Db.str(u, "name").isEmpty()) {
                u.put("name", phone);
            }
            store("users").add(u);
            r.message = "注册成功";
            return u.getString("id");
        });

        // OAuth token endpoint: grant_type=password (username = phone) or refresh_token.
        s.write("/oauth/token", r -> {
            String grant = r.text("grant_type");
            JSONObject user;
            String refresh = null;
            if ("password".equals(grant)) {
                user = db.userByPhone(r.text("username"));
                if (user == null || !r.text("password").equals(user.getString("password"))) {
                    return new Req.Raw(400, BackendServer.error("invalid_grant", "用户名或密码错误"));
                }
            } else if ("refresh_token".equals(grant)) {
                refresh = r.text("refresh_token");
                user = db.userForRefreshToken(refresh);
                if (user == null) {
                    return new Req.Raw(400, BackendServer.error("invalid_grant", "刷新令牌无效或已过期"));
                }
            } else {
                return new Req.Raw(400, BackendServer.error("unsupported_grant_type", "不支持的授权类型: " + grant));
            }
            return new Req.Raw(200, db.issueToken(user, refresh));
        });

        s.write("/user/resetPassword", r -> {
            JSONObject u = db.userByPhone(r.need("phone"));
            if (u == null) {
                throw Req.Fail.of("404", "该手机号未注册");
            }
            String password = r.need("newPassword");
            useCode(u.getString("phone"), r.text("code"));
            u.put("password", password);
            r.message = "密码已重置";
            return u.getString("id");
        });
        s.write("/user/changePassword", r -> {
            JSONObject u = r.user();
            if (!r.text("oldPassword").equals(u.getString("password"))) {
                throw Req.Fail.of("400", "原密码错误");
            }
            u.put("password", r.need("newPassword"));
            r.message = "密码修改成功";
            return u.getString("id");
        });
        // Closes the account: the user, his card and his tokens go; his posts stay.
        s.write("/user/userRemove", r -> {
            String userId = r.userId();
            store("users").remove(userId);
            for (JSONObject card : store("cards").find(c -> Db.same(c, "userId", userId))) {
                store("cards").remove(card.getString("id"));
            }
            db.revokeTokens(userId);
            r.message = "账号已注销";
            return userId;
        });

        s.read("/user/userInfo/get", r -> Db.profile(r.user()));

        // Profile update; with addCard=true the user also gets a business card if he has none.
        // The account (phone) and password are not changed here.
        s.write("/user/userInfo/update", r -> {
            JSONObject u = r.user();
            for (String k : Db.PROFILE) {
                if (r.param(k) != null) {
                    u.put(k, r.param(k));
                }
            }
            u.put("updateTime", System.currentTimeMillis());
            if ("true".equals(r.text("addCard"))
                    && store("cards").first(c -> Db.same(c, "userId", u.getString("id"))) == null) {
                JSONObject card = row(r);
                card.put("userId", u.getString("id"));
                card.put("status", 1);
                card.put("top", false);
                card.put("recommend", false);
                store("cards").add(card);
            }
            r.message = "保存成功";
            return u.getString("id");
        });

        s.read("/user/userType/getList", r -> Db.page(store("userTypes").all(), r, 20));

        s.write("/user/personalizedRecommendationStatus", r -> {
            String status = r.need("status");
            r.user().put("personalizedRecommendationStatus", status);
            r.message = "1".equals(status) ? "已开启个性化推荐" : "已关闭个性化推荐";
            return status;
        });

        // Application to be listed as a powerful enterprise; kept for review.
        s.write("/user/powerfulEnterpriseApply", r -> {
            JSONObject u = r.user();
            JSONObject apply = store("applications")
                    .first(a -> Db.same(a, "userId", u.getString("id")) && Db.same(a, "type", "powerfulEnterprise"));
            if (apply == null) {
                apply = row(r);
                apply.put("userId", u.getString("id"));
                apply.put("type", "powerfulEnterprise");
                apply.put("dealStatus", "32");
                store("applications").add(apply);
            }
            u.put("powerfulEnterpriseApply", true);
            r.message = "申请已提交";
            return apply.getString("id");
        });
    }

    /** Uses up the latest code sent to the phone; a wrong, used or older than 10 minutes code fails. */
    private void useCode(String phone, String code) {
        List<JSONObject> sent = store("sms").find(m -> Db.same(m, "phone", phone));
        JSONObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (last == null || last.getBooleanValue("used") || !Db.same(last, "code", code)
                || Db.time(last, "createTime") < System.currentTimeMillis() - 10 * 60 * 1000) {
            throw Req.Fail.of("400", "验证码错误或已失效");
        }
        last.put("used", true);
    }

    private static String firstOf(Req r, String... names) {
        for (String n : names) {
            if (!r.text(n).isEmpty()) {
                return r.text(n);
            }
        }
        return "";
    }

    // ---- member packages, orders, coupons, payments ----

    private void members() {
        s.read("/member/model/getList", r -> Db.page(store("memberModels").find(Db.match(r, "memberTypeCode", "category")), r, 20));
        s.read("/member/model/getList/getSingle", r -> {
            JSONObject model = store("memberModels").first(Db.match(r, "memberTypeCode"));
            if (model == null) {
                throw Req.Fail.of("404", "暂无该会员套餐");
            }
            return model;
        });

        s.write("/member/apply", r -> order(r, "apply"));
        s.write("/member/renew", r -> order(r, "renew"));

        s.read("/mine/getMemberOrderList", r -> Db.page(paidOrders(r, false), r, 20));
        s.read("/mine/getMemberFuseOrderList", r -> Db.page(paidOrders(r, true), r, 20));
        s.write("/mine/order/confirm", this::confirm);
        s.write("/mine/fuseOrder/confirm", this::confirm);
        s.read("/mine/getOrderDetail", r -> ownOrder(r, r.need("orderId")));
        s.read("/mine/getFuseOrderDetail", r -> ownOrder(r, r.need("orderId")));
        // True when a paid order of the user has not been looked at yet.
        s.read("/mine/getIsOrderNotViewed", r -> !store("orders").find(o -> Db.same(o, "userId", r.userId())
                && Db.same(o, "payStatus", "1") && !o.getBooleanValue("viewed")).isEmpty());

        // Coupons of the user usable for a package (or for any package when the coupon names none).
        s.read("/coupon/getSingleMemberAvailableCoupons", r -> {
            String model = r.text("memberModelId");
            return Db.page(store("coupons").find(c -> MemberRoutes.usable(c, r.userId())
                    && (Db.str(c, "memberModelId").isEmpty() || Db.same(c, "memberModelId", model))), r, 20);
        });
        // All coupons of the user, unused first, then by expiry.
        s.read("/mine/getMyCouponList", r -> Db.page(Db.sorted(
                store("coupons").find(c -> Db.same(c, "userId", r.userId())),
                java.util.Comparator.comparing((JSONObject c) -> Db.str(c, "useStatus"))
                        .thenComparing(c -> Db.time(c, "termOfValidity"))), r, 10));
        // Coupons the user has not seen yet; listing them marks them seen.
        s.read("/mine/getCouponNotViewedList", r -> {
            String useStatus = r.text("useStatus").isEmpty() ? "0" : r.text("useStatus");
            List<JSONObject> rows = store("coupons").find(c -> Db.same(c, "userId", r.userId())
                    && Db.same(c, "useStatus", useStatus) && !c.getBooleanValue("viewed"));
            JSONObject page = Db.page(rows, r, 20);
            for (Object c : page.getJSONArray("content")) {
                ((JSONObject) c).put("viewed", true);
            }
            return page;
        });
    }

    /** Creates an unpaid member order from the posted package; the order number is the reply. */
    private Object order(Req r, String kind) {
        JSONObject u = r.user();
        JSONObject o = row(r, "categoryId", "memberType", "modelId", "duration", "times", "priceOrig", "priceDisc",
                "payWay", "couponId", "foreignId", "memberNo");
        JSONObject model = store("memberModels").get(r.text("modelId"));
        o.put("kind", kind);
        o.put("userId", u.getString("id"));
        o.put("userName", u.getString("name"));
        o.put("userPhone", u.getString("phone"));
        o.put("memberTypeDesc", model == null ? "" : Db.str(model, model.containsKey("memberTypeDesc") ? "memberTypeDesc" : "desc"));
        JSONObject coupon = store("coupons").get(r.text("couponId"));
        o.put("couponPrice", coupon != null && MemberRoutes.usable(coupon, u.getString("id")) ? coupon.getDoubleValue("amountOfMoney") : 0);
        o.put("startTime", o.get("createTime"));
        o.put("paidPrice", 0);
        o.put("payStatus", "0");
        o.put("viewed", false);
        store("orders").add(o);
        o.put("orderNo", o.getString("id"));
        r.message = "下单成功";
        return o.getString("id");
    }

    private JSONObject ownOrder(Req r, String id) {
        JSONObject order = store("orders").get(id);
        if (order == null || !Db.same(order, "userId", r.userId())) {
            throw Req.Fail.of("404", "订单不存在");
        }
        return order;
    }

    /** The user's paid orders, newest first; listing them counts as having viewed them. */
    private List<JSONObject> paidOrders(Req r, boolean fuse) {
        String userId = r.userId();
        List<JSONObject> orders = Db.sorted(store("orders").find(o -> Db.same(o, "userId", userId)
                && Db.same(o, "payStatus", "1") && o.getBooleanValue("fuse") == fuse), Db.NEWEST);
        for (JSONObject o : orders) {
            o.put("viewed", true);
        }
        return orders;
    }

    /** Confirms receipt of a paid order (confirmTime); unpaid orders cannot be confirmed. */
    private Object confirm(Req r) {
        JSONObject order = ownOrder(r, r.need("orderId"));
        if (!Db.same(order, "payStatus", "1")) {
            throw Req.Fail.of("400", "订单未支付，无法确认");
        }
        order.put("confirmTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        order.put("viewed", true);
        r.message = "确认成功";
        return order.getString("id");
    }

    // ---- files ----

    /**
     * Uploads (multipart, field "file", one or more; "projectName" names the folder) are kept in
     * memory and served back by GET under base + "/upload/...". The reply is the file server's
     * shape: {"code":1,"url":{"https":[addresses]}} (code 0 = nothing stored).
     */
    private void files() {
        s.write("/uploadImage", this::upload);
        s.write("/uploadFile", this::upload);
        s.write("/deleteFile", r -> {
            String url = r.text("url");
            String prefix = s.base();
            boolean removed = url.startsWith(prefix) && db.files.remove(url.substring(prefix.length())) != null;
            JSONObject o = new JSONObject(true);
            o.put("code", removed ? 1 : 0);
            return new Req.Raw(200, o);
        });
    }

    private Object upload(Req r) {
        String folder = r.text("projectName").replaceAll("[^A-Za-z0-9_/-]", "").replaceAll("/{2,}", "/")
                .replaceAll("^/|/$", "");
        if (folder.isEmpty()) {
            folder = "files";
        }
        List<String> urls = new ArrayList<>();
        for (Req.Part part : r.files) {
            String ext = "";
            int dot = part.filename.lastIndexOf('.');
            if (dot >= 0) {
                ext = part.filename.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
            }
            String path = "/upload/" + folder + "/" + (++uploads) + ext;
            db.files.put(path, part);
            urls.add(s.base() + path);
        }
        JSONObject https = new JSONObject(true);
        https.put("https", urls);
        JSONObject o = new JSONObject(true);
        o.put("code", urls.isEmpty() ? 0 : 1);
        o.put("url", https);
        return new Req.Raw(200, o);
    }
}
