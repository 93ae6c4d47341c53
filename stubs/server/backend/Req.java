/*
 * Stand-in for the app's backend (the real server can't be had): one parsed request as the
 * handlers see it (query, form and multipart fields in one map, uploaded files, the caller
 * resolved from "Authorization: bearer<token>"), plus the failures a handler can raise.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    /** The bearer token sent, or null when none was sent. */
    String token;
    /** The user the token belongs to, or null for guests and unknown or expired tokens. */
    JSONObject user;
    /** Message of a successful reply. */
    String message = "成功";

    Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** The parameter's value, or null when it was not sent. */
    String param(String name) {
        return params.get(name);
    }

    /** The parameter's value, or "" when it was not sent. */
    String text(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The parameter's value; a missing or empty value fails the request. */
    String need(String name) {
        String v = text(name);
        if (v.isEmpty()) {
            throw Fail.of("400", "缺少参数" + name);
        }
        return v;
    }

    int intParam(String name, int def) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The calling user; without a valid token the request is refused with HTTP 401. */
    JSONObject user() {
        if (user == null) {
            throw Fail.unauthorized(token == null ? "未登录" : "令牌无效或已过期");
        }
        return user;
    }

    String userId() {
        return user().getString("id");
    }

    /** One uploaded file of a multipart request. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /**
     * Ends a request early. A code failure answers HTTP 200 with {"code":code,"message":...}; an
     * HTTP failure (status other than 200) answers that status with {"error":..,"error_description":..}.
     */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;

        private Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        static Fail of(String code, String message) {
            return new Fail(200, code, message);
        }

        static Fail http(int status, String error, String description) {
            return new Fail(status, error, description);
        }

        static Fail unauthorized(String description) {
            return new Fail(401, "invalid_token", description);
        }
    }

    /** A reply sent as it is, without the {"code","message","data"} envelope. */
    static final class Raw {
        final int status;
        final Object body;

        Raw(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }
}
