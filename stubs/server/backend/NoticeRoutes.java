/*
 * Stand-in for the app's backend (the real server can't be had): what the platform's operators
 * send from their console, which the app only reads back. System messages (to everyone or to one
 * user, with sendType/sendValue naming what they open) and new app versions; what they read:
 * the feedback and the shares users sent. Administrators (role "2") only.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class NoticeRoutes {

    NoticeRoutes(BackendServer s) {
        Db db = s.db;
        s.write("/systemMessage/send", r -> {
            operator(r);
            JSONObject o = new JSONObject(true);
            o.put("userId", r.text("userId"));
            o.put("title", r.need("title"));
            o.put("content", r.need("content"));
            o.put("sendType", r.text("sendType"));
            o.put("sendValue", r.text("sendValue"));
            o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            o.put("updateTime", System.currentTimeMillis());
            db.store("messages").add(o);
            r.message = "发送成功";
            return o.getString("id");
        });
        // Read back by /config/getNewVersion.
        s.write("/config/version/publish", r -> {
            operator(r);
            JSONObject v = new JSONObject(true);
            v.put("versionCode", Integer.parseInt(r.need("versionCode")));
            v.put("versionName", r.need("versionName"));
            v.put("downloadUrl", r.need("downloadUrl"));
            v.put("updateContent", r.text("updateContent"));
            v.put("forceUpdate", Boolean.parseBoolean(r.text("forceUpdate")));
            db.settings.put("version", v);
            r.message = "发布成功";
            return v;
        });
        s.read("/suggest/getList", r -> {
            operator(r);
            return Db.page(Db.sorted(db.store("suggestions").find(o -> true), Db.NEWEST), r, 20);
        });
        s.read("/share/getList", r -> {
            operator(r);
            return Db.page(Db.sorted(db.store("shares").find(o -> true), Db.NEWEST), r, 20);
        });
    }

    private static void operator(Req r) {
        if (!Db.same(r.user(), "role", "2")) {
            throw Req.Fail.of("403", "无权操作");
        }
    }
}
