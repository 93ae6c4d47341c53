/*
 * Stand-in for the app's backend (the real server can't be had): memberships. The user's member
 * and fused-member lists, the fused packages with their coupons and orders, and the billing
 * stand-in: a prepay hands the order to a payment channel that never reports it paid, so orders
 * stay unpaid. Only paid(), called by a test in the payment channel's place, marks one paid and
 * opens or extends the membership it bought.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registers all its routes in the constructor, so they exist once the object is built, and works
 * directly on the shared Db stores. An order from applyMemberFuse or renewFuse starts with
 * payStatus "0" and paidPrice 0, and a prepay only tags it with a channel and a time. paid() then
 * sets the price to priceDisc minus couponPrice, rounded to cents and never below 0 (99.9 minus 20
 * gives 79.9). It extends the membership by the order's duration in months, counted from the later
 * of now and the current expiry, so a renewal bought early adds to the time left.
 */
final class MemberRoutes {

    private final BackendServer s;
    private final Db db;

    MemberRoutes(BackendServer server) {
        s = server;
        db = server.db;
        // Every member type, as the user holds it: "1" open, "3" expired, "2" never bought.
        s.read("/mine/getMemberList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject type : db.store("memberTypes").all()) {
                JSONObject mem = db.store("members").first(m -> Db.same(m, "userId", r.userId())
                        && Db.same(m, "memberType", type.getString("id")) && Db.str(m, "foreignId").isEmpty());
                JSONObject row = new JSONObject(true);
                row.put("memberTypeDesc", type.getString("memberTypeDesc"));
                row.put("module", type.getIntValue("module"));
                row.put("limitType", type.getString("limitType"));
                if (mem == null) {
                    row.put("openStatus", "2");
                } else {
                    row.putAll(mem);
                    row.put("openStatus", expired(mem) ? "3" : "1");
                }
                out.add(row);
            }
            return out;
        });
        // The user's fused memberships, then the fused packages on sale that he does not hold.
        s.read("/mine/getMemberFuseList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject mem : db.store("fuseMembers").find(m -> Db.same(m, "userId", r.userId()))) {
                JSONObject row = new JSONObject(true);
                row.putAll(mem);
                row.put("openStatus", expired(mem) ? "3" : "1");
                out.add(row);
            }
            for (JSONObject model : db.store("fuseModels").find(m -> m.getBooleanValue("purchasable"))) {
                if (out.stream().noneMatch(m -> Db.same(m, "memberFuseId", model.getString("id")))) {
                    JSONObject row = new JSONObject(true);
                    row.put("memberFuseId", model.getString("id"));
                    row.put("memberFuseName", model.getString("memberFuseName"));
                    row.put("openStatus", "2");
                    out.add(row);
                }
            }
            return out;
        });
        s.read("/member/fuseModel/getFuseModelDetail", r -> {
            JSONObject model = db.store("fuseModels").get(r.need("memberFuseId"));
            if (model == null) {
                throw Req.Fail.of("404", "暂无该会员套餐");
            }
            return model.getJSONArray("options");
        });
        s.read("/coupon/getAvailableCoupons", r -> Db.page(db.store("coupons").find(c -> usable(c, r.userId())), r, 20));
        s.write("/member/applyMemberFuse", r -> fuseOrder(r, "apply"));
        s.write("/member/renewFuse", r -> fuseOrder(r, "renew"));

        // Billing stand-in: the prepay hands the order to the channel (the SDK's request data);
        // the channel never reports a payment, so the order stays unpaid.
        s.write("/pay/wx/prepay", r -> {
            JSONObject order = prepay(r, "微信");
            JSONObject req = new JSONObject(true);
            req.put("appid", "wx-billing-stand-in");
            req.put("mch_id", "billing-stand-in");
            req.put("prepay_id", "prepay-" + order.getString("id"));
            req.put("nonce_str", Long.toHexString(System.nanoTime()));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", "unsigned");
            return req.toJSONString();
        });
        s.write("/pay/zfb/prepay", r -> {
            JSONObject order = prepay(r, "支付宝");
            return "app_id=billing-stand-in&method=alipay.trade.app.pay&out_trade_no=" + order.getString("id")
                    + "&total_amount=" + price(order) + "&sign=unsigned";
        });
    }

    static boolean usable(JSONObject coupon, String userId) {
        long until = coupon.getLongValue("termOfValidity");
        return Db.same(coupon, "userId", userId) && Db.same(coupon, "useStatus", "0")
                && (until == 0 || until > System.currentTimeMillis());
    }

    private static boolean expired(JSONObject mem) {
        long until = mem.getLongValue("expireTime");
        return until != 0 && until < System.currentTimeMillis();
    }

    private Object fuseOrder(Req r, String kind) {
        JSONObject u = r.user();
        String optionId = r.need("customizeMemberFuseId");
        JSONObject model = db.store("fuseModels").first(m -> m.getJSONArray("options").stream()
                .anyMatch(o -> Db.same((JSONObject) o, "id", optionId)));
        if (model == null) {
            throw Req.Fail.of("404", "暂无该会员套餐");
        }
        JSONObject option = (JSONObject) model.getJSONArray("options").stream()
                .filter(o -> Db.same((JSONObject) o, "id", optionId)).findFirst().get();
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"customizeMemberFuseId", "couponId", "payWay", "priceDisc", "priceOrig", "memberNo"}) {
            if (r.param(k) != null) {
                o.put(k, r.param(k));
            }
        }
        long now = System.currentTimeMillis();
        o.put("createTime", now);
        o.put("startTime", now);
        o.put("kind", kind);
        o.put("fuse", true);
        o.put("memberFuseId", model.getString("id"));
        o.put("memberFuseName", model.getString("memberFuseName"));
        o.put("duration", option.getIntValue("duration"));
        o.put("userId", u.getString("id"));
        o.put("userName", u.getString("name"));
        o.put("userPhone", u.getString("phone"));
        JSONObject coupon = db.store("coupons").get(r.text("couponId"));
        o.put("couponPrice", coupon != null && usable(coupon, u.getString("id")) ? coupon.getDoubleValue("amountOfMoney") : 0);
        o.put("paidPrice", 0);
        o.put("payStatus", "0");
        o.put("viewed", false);
        db.store("orders").add(o);
        o.put("orderNo", o.getString("id"));
        r.message = "下单成功";
        return o.getString("id");
    }

    private JSONObject prepay(Req r, String channel) {
        JSONObject order = db.store("orders").get(r.need("orderNo"));
        if (order == null || !Db.same(order, "userId", r.userId())) {
            throw Req.Fail.of("404", "订单不存在");
        }
        order.put("payChannel", channel);
        order.put("prepayTime", System.currentTimeMillis());
        return order;
    }

    private static double price(JSONObject order) {
        return Math.max(0, Math.round((order.getDoubleValue("priceDisc") - order.getDoubleValue("couponPrice")) * 100) / 100.0);
    }

    /**
     * The payment channel's notice that the order was paid: records the payment, uses up its
     * coupon and opens the membership it bought, or extends the one it renews.
     */
    void paid(String orderId) {
        JSONObject order = db.store("orders").get(orderId);
        if (order == null || Db.same(order, "payStatus", "1")) {
            throw new IllegalArgumentException("no unpaid order " + orderId);
        }
        order.put("payStatus", "1");
        order.put("paidPrice", price(order));
        JSONObject coupon = db.store("coupons").get(Db.str(order, "couponId"));
        if (coupon != null && order.getDoubleValue("couponPrice") > 0) {
            coupon.put("useStatus", "1");
        }
        boolean fuse = order.getBooleanValue("fuse");
        String userId = order.getString("userId");
        Store store = db.store(fuse ? "fuseMembers" : "members");
        JSONObject mem = store.first(m -> Db.same(m, "userId", userId) && (fuse
                ? Db.same(m, "memberFuseId", order.getString("memberFuseId"))
                : Db.same(m, "memberType", order.getString("memberType")) && Db.same(m, "foreignId", Db.str(order, "foreignId"))));
        long now = System.currentTimeMillis();
        if (mem == null) {
            mem = new JSONObject(true);
            mem.put("userId", userId);
            mem.put("startTime", now);
            mem.put("expireTime", now);
            if (fuse) {
                mem.put("memberFuseId", order.getString("memberFuseId"));
                mem.put("memberFuseName", order.getString("memberFuseName"));
            } else {
                mem.put("memberType", order.getString("memberType"));
                mem.put("foreignId", Db.str(order, "foreignId"));
                mem.put("totalTimes", "0");
                mem.put("remainTimes", "0");
            }
            store.add(mem);
        }
        Calendar until = Calendar.getInstance();
        until.setTimeInMillis(Math.max(now, mem.getLongValue("expireTime")));
        until.add(Calendar.MONTH, order.getIntValue("duration"));
        mem.put("expireTime", until.getTimeInMillis());
        mem.put("openStatus", "1");
        if (!fuse && order.getIntValue("times") > 0) {
            mem.put("totalTimes", String.valueOf(Integer.parseInt(Db.str(mem, "totalTimes").isEmpty() ? "0" : Db.str(mem, "totalTimes")) + order.getIntValue("times")));
            mem.put("remainTimes", String.valueOf(Integer.parseInt(Db.str(mem, "remainTimes").isEmpty() ? "0" : Db.str(mem, "remainTimes")) + order.getIntValue("times")));
        }
    }
}
