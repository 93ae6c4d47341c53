/*
 * An OkHttp interceptor that passes each request through and steps in only when the reply is a 401
 * to a bearer-token request. It then runs one synchronized refresh-token exchange and sends the
 * request once more. refreshToken stores the new tokens in JGApplication, so later requests that
 * read the token there get the renewed one.
 */
package com.tellalin.fan.utlis.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Renews an expired access token once and repeats the request with it.
 * <p>
 * A reply with HTTP 401 to a request that carried a bearer token means the token is no longer
 * valid. The stored refresh token is then exchanged at /oauth/token (grant_type=refresh_token),
 * the new tokens are stored through JGApplication, and the request is sent again with the new
 * token. When there is no refresh token or the exchange fails, the 401 reply is passed on.
 */
public class TokenInterceptor implements Interceptor {

    /**
     * Plain client for the token exchange, so the exchange does not pass through this interceptor.
     */
    private static final OkHttpClient REFRESH_CLIENT = new OkHttpClient();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A 401 from the token endpoint itself is excluded by isExpiredToken, so a failed exchange
        // made through this client cannot start another exchange.
        if (response.code() != 401 || !isExpiredToken(request)) {
            return response;
        }
        String newToken = refreshToken();
        if (StringUtils.isEmpty(newToken)) {
            return response;
        }
        // The first reply is closed before proceeding again, because its connection and body must
        // be released before the same chain sends the retry.
        response.close();
        // newBuilder keeps the method, URL and body, and header replaces the old Authorization
        // value. The retry's reply is returned whatever its code, so each request gets at most one
        // renewal here.
        Request retry = request.newBuilder()
                .header("Authorization", "bearer" + newToken)
                .build();
        return chain.proceed(retry);
    }

    /**
     * True for requests that sent a bearer token, other than the token endpoint itself.
     */
    private boolean isExpiredToken(Request request) {
        String authorization = request.header("Authorization");
        return authorization != null
                && authorization.toLowerCase().startsWith("bearer")
                && !request.url().encodedPath().endsWith(InterfaceUrl.OAUTH_TOKEN);
    }

    /**
     * @return the new access token, or null when it could not be renewed
     */
    private synchronized String refreshToken() {
        // Because the method is synchronized, only one exchange runs at a time; a call that waited
        // reads whatever refresh token the previous call may have just stored.
        String refreshToken = JGApplication.getRefresh_token();
        if (StringUtils.isEmpty(refreshToken)) {
            return null;
        }
        Request request = new Request.Builder()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.OAUTH_TOKEN))
                .post(new FormBody.Builder()
                        .add("grant_type", "refresh_token")
                        .add("refresh_token", refreshToken)
                        .build())
                .build();
        // try-with-resources closes the exchange reply on every path, including the early returns.
        try (Response response = REFRESH_CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONObject token = JSON.parseObject(response.body().string());
            String accessToken = token == null ? null : token.getString("access_token");
            if (StringUtils.isEmpty(accessToken)) {
                return null;
            }
            JGApplication.setAccess_token(accessToken);
            // The stored refresh token is replaced only when the reply carries a new non-empty
            // one; otherwise the old one stays.
            if (StringUtils.isNotEmpty(token.getString("refresh_token"))) {
                JGApplication.setRefresh_token(token.getString("refresh_token"));
            }
            return accessToken;
        } catch (IOException | RuntimeException e) {
            LogUtils.i("刷新令牌失败" + e.toString());
            return null;
        }
    }
}
