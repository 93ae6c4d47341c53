/*
 * Asks the server whether the logged-in member may see a company's shop. It opens
 * CircleIndustryMyInfoActivity only when the reply's status is "1" and otherwise toasts the
 * reply's desc. The request and its reply are asynchronous, so the method returns before either
 * happens.
 */
package com.tellalin.fan.utils.zaixun;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.circle.CircleIndustryMyInfoActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Opens a company's shop (its profile page) once the server allows the member to see it, as the
 * enterprise list does with checkCompanyPower; otherwise shows the server's answer.
 */
public class ChekShopsPowerUntils {

    public static void checkShop(final Context context, final String shopMemberId, String adId) {
        // selectById() > 0 is taken as a stored login; with none, an empty memberId is sent and
        // the server decides.
        DbHelper db = new DbHelper(context);
        RequestParams params = new RequestParams();
        params.put("memberId", db.selectById() > 0 ? db.getUserInfo().userId : "");
        params.put("companyMemberId", shopMemberId);
        params.put("adId", adId);
        // The address is the base URL, then the resource string, then ".ashx".
        new AsyncHttpClient().post(InterfaceUrl.fanUrl + context.getString(R.string.checkCompanyPower) + ".ashx", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                        try {
                            // The body is decoded with the platform's default charset and must be
                            // a JSON object with a string status.
                            JSONObject reply = new JSONObject(new String(body));
                            if ("1".equals(reply.getString("status"))) {
                                // startActivity from a non-Activity context needs
                                // FLAG_ACTIVITY_NEW_TASK, which is not added here, so callers
                                // should pass an Activity.
                                context.startActivity(new Intent(context, CircleIndustryMyInfoActivity.class)
                                        .putExtra("memberId", shopMemberId).putExtra("getType", "0").putExtra("mGetType", "5"));
                            } else {
                                ShowToast.showToast(context, reply.getString("desc"));
                            }
                        } catch (Exception e) {
                            // A body that is not JSON or lacks status or desc ends here, with the
                            // same message as a failed request.
                            ShowToast.showToast(context, "网络异常！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                        // Any HTTP failure, whatever its status code, shows only the generic
                        // network message.
                        ShowToast.showToast(context, "网络异常！");
                    }
                });
    }
}
