/*
 * Stand-in for the app's backend (the real server can't be had): the business-card pages that the
 * app shows in web views. /card/companyProfile is the card's company profile page (the address
 * each card carries as companyProfileDetailsUrl), built from the owner's current profile.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

final class CardRoutes {

    CardRoutes(BackendServer s) {
        Db db = s.db;
        s.read("/card/companyProfile", r -> {
            String userId = r.need("userId");
            JSONObject user = db.store("users").get(userId);
            if (user == null || db.store("cards").first(c -> Db.same(c, "userId", userId)) == null) {
                throw Req.Fail.of("404", "该用户暂无名片");
            }
            return new Req.Raw(200, "<html><head><meta charset=\"utf-8\"><title>" + escape(Db.str(user, "companyName"))
                    + "</title></head><body><h3>" + escape(Db.str(user, "companyName")) + "</h3><p>主营产品："
                    + escape(Db.str(user, "mainProducts")) + "</p><p>" + escape(Db.str(user, "companyProfile"))
                    + "</p></body></html>");
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
