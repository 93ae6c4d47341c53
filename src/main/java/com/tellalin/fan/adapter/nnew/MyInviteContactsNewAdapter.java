/*
 * Lists contacts to invite, one row per MyInviteContactsModel.invite, showing name, mobile and an
 * invite button. Tapping the button opens a confirmation dialog, and OK posts the contact's phone
 * and the stored user name to the share endpoint. The JSON status in the reply picks a toast, and
 * status "1" changes that button's text to "已发送". Each bind puts the button's layout text back, so
 * a reused row doesn't keep the sent label of another contact.
 */
package com.tellalin.fan.adapter.nnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.MyInviteContactsModel;
import com.tellalin.fan.utils.zaixun.ShowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInviteContactsNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context m_context;
    List<MyInviteContactsModel.invite> datas;
    /**
     * Supplies the stored userName that goes out as selfPhone.
     */
    private DbHelper db;

    public MyInviteContactsNewAdapter(Context context, List<MyInviteContactsModel.invite> datas1) {
        m_context = context;
        datas = datas1;
        db = new DbHelper(m_context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invite_contacts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // An empty list or an out-of-range position binds nothing.
        if (datas.size() > 0 && position < datas.size()) {
            final MyInviteContactsModel.invite inviteList = datas.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_name.setText(inviteList.getContactName());
            viewHolder.tv_phonenum.setText(inviteList.getContactMobile());
            // Restores the text the button had when inflated; without this a recycled row would
            // still show "已发送" from an earlier contact.
            viewHolder.tv_invite.setText(viewHolder.inviteText);
            viewHolder.tv_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // Name and phone are looked up by layout position at tap time, so they belong to
                  // the row as it stands now, not as it was bound.
                  Isinvite(viewHolder.tv_invite,datas.get(holder.getLayoutPosition()).getContactName(),datas.get(holder.getLayoutPosition()).getContactMobile());
                }
            });
        }



    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_phonenum;
        TextView tv_invite;
        CharSequence inviteText;
        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_phonenum = (TextView) view.findViewById(R.id.tv_phonenum);
            tv_invite = (TextView) view.findViewById(R.id.tv_invite);
            // Holds the button text as inflated, before any bind changes it; each holder keeps its
            // own copy as the reset value.
            inviteText = tv_invite.getText();

        }
    }
    @Override
    public int getItemCount() {

        return datas.size();
    }
    //判断是否邀请
    private void Isinvite(final TextView tv, final String contactsName, final String contactsPhone){
        // Nothing is sent until the positive button is pressed. The negative button has no
        // listener and only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
        builder.setTitle("提示").setMessage("是否立即邀请: " + contactsName).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                String type = m_context.getResources().getString(R.string.Interface_shareNodeNew);
                // Here the URL is fanUrl followed by the endpoint name alone, with no suffix
                // added.
                String INTERFACE_DEMO = InterfaceUrl.fanUrl + type;
                Map<String, String> params = new HashMap();
                try {
                    params.put("invitePhone", contactsPhone);
                    params.put("selfPhone", db.getUserInfo().userName);
                    params.put("dealType", "2");
                    params.put("url","http://api.example/shareNode.ashx");

                    OkHttpUtils.post().url(INTERFACE_DEMO).params(params).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ShowToast.showToast(m_context, "获取数据失败!");
                        }

                        @Override
                        public void onResponse(String response, int id) {

                          try{

                                // A body that isn't JSON or has no "status" throws a
                                // JSONException, which is only printed. A status other than the
                                // five checked below shows nothing.
                                JSONObject object = new JSONObject(response);
                                String status = object.getString("status");
                                if (status.equals("1")) {
                                    ShowToast.showToast(m_context, "发送成功!");
                                    // tv is the button captured when the dialog was opened.
                                    tv.setText("已发送");
                                }else if(status.equals("-1")){
                                    ShowToast.showToast(m_context, "该会员不存在!");

                                }else if(status.equals("-2")){
                                    ShowToast.showToast(m_context, "错误!");

                                }else if(status.equals("-3")){
                                    ShowToast.showToast(m_context, "分享人手机号为空或格式不正确!");

                                }else if(status.equals("-4")){
                                    ShowToast.showToast(m_context, "输入的手机号为空或格式不正确!");

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                    return;
                }
            }
        }).setNegativeButton("取消", null).create().show();
    }
    @Override
    public long getItemId(int position) {

        // The id is the position, so it changes when rows before it change.
        return position;
    }
}
