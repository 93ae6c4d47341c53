/*
 * Binds a list of circle posts to RecyclerView rows and turns taps on those rows into screen
 * launches, dialogs and signed POST requests. Each of these requests is built the same way: an API
 * code picked by getType, a Sort.getTime timestamp, a Sort.sort signature, and the user's id and
 * mobile read from DbHelper. When a request succeeds, the matching item in the shared datas list
 * is changed and the adapter is notified, so the next bind redraws the row. Nearly every tap first
 * needs db.selectById() to be positive; otherwise CheckLoginDialog.exitDialog is shown. The
 * comment popup and the share popup are each created once and reused across rows, so both depend
 * on per-tap state written just before they are shown.
 */
package com.tellalin.fan.adapter.nnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.jpush.Gson;
import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.Inter.Inter;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.ChatActivity;
import com.tellalin.fan.activity.circle.CircleIndustryMyInfoActivity;
import com.tellalin.fan.activity.circle.CircleIndustryOriginalActivity;
import com.tellalin.fan.activity.circle.CircleIndustrySendShareActivity;
import com.tellalin.fan.activity.circle.CirclePicActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.activity.my.MySmsActivity;
import com.tellalin.fan.adapter.other.AdverteGridVieAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.application.ShareUntil;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.BaseModel;
import com.tellalin.fan.modelnew.CircleListModel;
import com.tellalin.fan.modelnew.childData;
import com.tellalin.fan.tool.SharePopupWindows;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.MGridView;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.Unicode;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子原创列表adapter
 */

public class CircleListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor casts this Context to Activity for the share popup and the login dialogs, so
     * it must be an Activity instance or construction fails with a ClassCastException.
     */
    Context mContext;
    private LayoutInflater inflater = null;
    /**
     * Backing list shared with the caller. It is read by every bind and click handler, and mutated
     * in place when a post is deleted, a comment is added or removed, or the collect flag is
     * toggled.
     */
    List<CircleListModel.data> datas;
    /**
     * Content view of the comment popup. It is inflated once, the first time either comment popup
     * is shown, and reused afterwards.
     */
    private View view1;
    /**
     * Shared comment popup created lazily by showCommentPop or mShowCommentPop. Whichever runs
     * first builds it; later calls only reposition it and rebind its button.
     */
    private PopupWindow pop1;
    /**
     * Local user store. A positive selectById() gates most actions, and getUserInfo() supplies the
     * userId, userName and realname sent with each request.
     */
    private DbHelper db;
    /**
     * Scratch reference to the item being bound. Later binds overwrite it, which is why every
     * click handler looks its item up again through holder.getLayoutPosition() instead of reading
     * this field.
     */
    CircleListModel.data info;
    /**
     * Optional listener set through setHasFoucs. It is only notified after a successful
     * un-collect.
     */
    Inter.hasFoucs OnhasFoucs;
    SharePopupWindows sharePopupWindows;
    /**
     * Row index of the post whose share button was tapped last. setShare reads it because the
     * popup's callback only reports which menu entry was chosen.
     */
    int SharePosition;//分享的位置
    /**
     * Comma-joined image URLs of the row being bound. It is rebuilt on each bind and copied into a
     * final local before a click handler captures it.
     */
    String imgLists = "";
    /**
     * Scratch buffer used when an image is tapped. It holds the comma-joined full image list
     * handed to the picture viewer.
     */
    String allImgList = "";
    /**
     * Selects the endpoints and extras used throughout: "3" picks the circle API resources and "4"
     * the fittings ones. With any other value the apicode stays null in the request builders.
     */
    String getType;//3圈子，4配件

    public CircleListNewAdapter(Context mContext, List<CircleListModel.data> list, String getType) {
        this.mContext = mContext;
        this.datas = list;
        this.getType = getType;
        db = new DbHelper(mContext);
        // A single share popup serves all rows. Its item listener forwards the chosen menu index
        // to setShare, which reads SharePosition to find the post.
        sharePopupWindows = new SharePopupWindows((Activity) mContext);
        //分享弹窗
        sharePopupWindows.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position here is the index of the tapped share-menu entry, not a list row. The
                // row comes from SharePosition, which the share click stores before showing the
                // popup.
                setShare(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use one layout; viewType is ignored because getItemViewType is not overridden.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_industry_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // An empty list binds nothing, and the position < size check below skips out-of-range
        // positions instead of throwing.
        if (datas.size() <= 0) return;
        if (position < datas.size()) {
            // Kept in the field info for the rest of this bind. Listeners created below resolve
            // their item again at click time, because this holder may be rebound to another row
            // before the tap.
            info = datas.get(position);
            ((ViewHolder)holder).tv_address.setText(info.getAreaName());

            //标签
            if(!TextUtils.isEmpty(info.getFriendClass()) && TextUtils.isEmpty(info.getOriginalID())){
                ((ViewHolder)holder).iv_friendClass.setVisibility(View.VISIBLE);
                // Tag badge shown only for posts with a friendClass that are not reposts (empty
                // originalID): "1" and "2" pick the supply and purchase drawables.
                if(info.getFriendClass().equals("1")){
                    ((ViewHolder)holder).iv_friendClass.setBackgroundResource(R.drawable.circle_supply);
                }else if(info.getFriendClass().equals("2")){
                    ((ViewHolder)holder).iv_friendClass.setBackgroundResource(R.drawable.circle_purchase);
                }
            }else {
                ((ViewHolder)holder).iv_friendClass.setVisibility(View.GONE);
            }

            //认证
            if(!TextUtils.isEmpty(info.getApproveIcon())){
                // The verification badge is updated only when approveIcon is non-empty. "0" hides
                // it; "1", "4" and "7" each pick their own drawable while keeping it visible.
                if(info.getApproveIcon().equals("0")){
                    ((ViewHolder)holder).iv_authtication.setVisibility(View.GONE);
                }else {
                    ((ViewHolder)holder).iv_authtication.setVisibility(View.VISIBLE);
                    if(info.getApproveIcon().equals("1")){
                        ((ViewHolder)holder).iv_authtication.setBackgroundResource(R.drawable.personau);
                    }else if(info.getApproveIcon().equals("4")){
                        ((ViewHolder)holder).iv_authtication.setBackgroundResource(R.drawable.shanghurenzheng);
                    }else if(info.getApproveIcon().equals("7")){
                        ((ViewHolder)holder).iv_authtication.setBackgroundResource(R.drawable.qiyerenzheng);
                    }
                }

            }

            // Identity name is wrapped in full-width parentheses, for example "Acme" becomes
            // "（Acme）". Empty clears the text so a recycled row shows nothing.
            if(!TextUtils.isEmpty(info.getIdentityName())){
                ((ViewHolder)holder).tv_identityName.setText("（"+info.getIdentityName()+"）");
            }else {
                ((ViewHolder)holder).tv_identityName.setText("");
            }



            //----评论站位控制
            if (info.getChildData() != null && info.getChildData().size() != 0) {
                ((ViewHolder)holder).ll_comment_content.setVisibility(View.VISIBLE);
                // Walks the four fixed comment slots held in the ViewHolder arrays. With 2
                // comments, slots 0 and 1 are filled and iv_more hidden; slots 2 and 3 are hidden.
                // With 4 or more, slots 0 to 3 are filled and the j == 3 branch shows iv_more and
                // stops.
                for (int j = 0; j < ((ViewHolder)holder).v.length; j++) {
                    // Copied to an effectively final local so the listeners below can capture
                    // which comment slot they belong to.
                    final int finalJ = j;
                    if (j < info.getChildData().size()) {
                        ((ViewHolder)holder).v[j].setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).name[j].setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).content[j].setVisibility(View.VISIBLE);
                        // commentType "1" marks a reply and shows "name 回复 opposite:" with the
                        // reply and opposite views visible. Any other type shows "name: " followed
                        // by the content, with those views hidden.
                        if(!TextUtils.isEmpty(info.getChildData().get(j).getCommentType()) && info.getChildData().get(j).getCommentType().equals("1")){
                            ((ViewHolder)holder).reply[j].setVisibility(View.VISIBLE);
                            ((ViewHolder)holder).oppositeName[j].setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).name[j].setText(info.getChildData().get(j).getCreateName());
                            ((ViewHolder)holder).reply[j].setText("回复");
                            ((ViewHolder)holder).oppositeName[j].setText(info.getChildData().get(j).getOppositeName()+":");
                            ((ViewHolder) holder).content[j].setText(Unicode.unicode2String(info.getChildData().get(j).getMsgContent()));
                        }else {
                            ((ViewHolder)holder).reply[j].setVisibility(View.GONE);
                            ((ViewHolder)holder).oppositeName[j].setVisibility(View.GONE);
                            ((ViewHolder) holder).name[j].setText(info.getChildData().get(j).getCreateName() + ": ");
                            // For plain comments the content text is set only when msgContent is
                            // non-empty. Stored content is decoded with Unicode.unicode2String,
                            // the reverse of the string2Unicode applied before posting.
                            if(!TextUtils.isEmpty(info.getChildData().get(j).getMsgContent())){
                                ((ViewHolder) holder).content[j].setText(Unicode.unicode2String(info.getChildData().get(j).getMsgContent()));
                            }
                        }

                        //评论者名称
                        ((ViewHolder)holder).name[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Looks up both the row and the comment again at click time, so a
                                // recycled holder acts on the post it currently shows.
                                childData childdata = datas.get(holder.getLayoutPosition()).getChildData().get(finalJ);
                                // Opens the commenter's profile, but only when selectById() is
                                // positive.
                                if(db.selectById()>0){
                                    //——————跳转到个人信息
                                    startCircleIndustryMyInfoActivity(childdata.getCreateMemberId(),childdata.getCreateName());

                                }else {
                                    CheckLoginDialog.exitDialog((Activity) mContext);
                                }

                            }
                        });
                        //被回复者名称
                        ((ViewHolder)holder).oppositeName[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                childData childdata = datas.get(holder.getLayoutPosition()).getChildData().get(finalJ);
                                if(db.selectById()>0){
                                    //——————跳转到个人信息
                                    startCircleIndustryMyInfoActivity(childdata.getOppositeMemberId(),childdata.getOppositeName());
                                }else {
                                    CheckLoginDialog.exitDialog((Activity) mContext);
                                }

                            }
                        });

                        //评论内容
                        ((ViewHolder)holder).content[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                childData childdata = datas.get(holder.getLayoutPosition()).getChildData().get(finalJ);
                                if(db.selectById()>0){

                                    // Tapping your own comment offers to delete it. Tapping
                                    // someone else's opens the reply popup, pre-filled with that
                                    // comment's author and id.
                                    if(db.getUserInfo().userId.equals(childdata.getCreateMemberId())){
                                        // Passes this row's comment-count view and position so
                                        // deleteComment can update both the label and the model
                                        // once the server answers.
                                        deleteComment(mContext,childdata.getCommentLogInfoID(),db.getUserInfo().userId,((ViewHolder)holder).tv_commentNum,holder.getLayoutPosition());
                                    }else {
                                        //评论
                                        mShowCommentPop(view, datas.get(holder.getLayoutPosition()).getFriendCircleInfoID(),childdata.getCreateName(), childdata.getCreateMemberId(), childdata.getCommentLogInfoID(),((ViewHolder)holder).tv_commentNum,holder.getLayoutPosition()); //评论
                                    }
                                }else {
                                    CheckLoginDialog.exitDialog((Activity) mContext);
                                }
                            }
                        });

                        // The fourth slot (index 3) is the last the layout holds. Reaching it
                        // shows the more arrow and leaves the loop, so further comments are not
                        // drawn here.
                        if (j == 3) {
                            ((ViewHolder)holder).iv_more.setVisibility(View.VISIBLE);
                            // Only reached when there are at least four comments, so every slot
                            // before it has already been made visible.
                            break;
                        }
                        else {
                            ((ViewHolder)holder).iv_more.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolder)holder).v[j].setVisibility(View.GONE);
                    }

                }
            } else {
                ((ViewHolder)holder).ll_comment_content.setVisibility(View.GONE);
            }
            //---评论监听
            ((ViewHolder)holder).iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The more arrow and the content area both open the post's detail screen,
                    // which shows the full comment thread.
                    if(db.selectById()>0){
                        //跳转详情界面
                        startCircleIndustryOriginalActivity(datas.get(holder.getLayoutPosition()).getFriendCircleInfoID());
                    }else {
                        CheckLoginDialog.exitDialog((Activity) mContext);
                    }

                }
            });



            ((ViewHolder)holder).tv_name.setText(info.getMemberName());
            ((ViewHolder)holder).tv_publishTime.setText(info.getPublishTime());
            ((ViewHolder)holder).tv_commentNum.setText("(" + info.getCommentNum() + ")");

            // An empty URL cancels any Picasso load still pending for this recycled ImageView.
            // Without the cancel, a late load for the previous row could overwrite the
            // placeholder.
            if (info.getHeadPIC().equals("")) {
                Picasso.with(mContext).cancelRequest(((ViewHolder)holder).iv_mypic);
                ((ViewHolder)holder).iv_mypic.setImageDrawable(null);
                ((ViewHolder)holder).iv_mypic.setBackgroundResource(R.drawable.userpic);
            } else {
                if(!TextUtils.isEmpty(info.getHeadPIC())){
                    // Non-empty URLs load through Picasso into the avatar view.
                    Picasso.with(mContext).load(info.getHeadPIC()).into( ((ViewHolder)holder).iv_mypic);
                }
            }

            //点击头像跳转个人信息
            ((ViewHolder)holder).iv_mypic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(db.selectById()>0){
                        //——————跳转到个人信息
                        startCircleIndustryMyInfoActivity(datas.get(holder.getLayoutPosition()).getMemberID(),datas.get(holder.getLayoutPosition()).getMemberName());

                    }else {
                        CheckLoginDialog.exitDialog((Activity) mContext);
                    }

                }
            });
            //点击名称跳转个人信息
            ((ViewHolder)holder).tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(db.selectById()>0){
                        //——————跳转到个人信息
                        startCircleIndustryMyInfoActivity(datas.get(holder.getLayoutPosition()).getMemberID(),datas.get(holder.getLayoutPosition()).getMemberName());
                    }else {
                        CheckLoginDialog.exitDialog((Activity) mContext);
                    }

                }
            });
            ((ViewHolder)holder).tv_identityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(db.selectById()>0){
                        //——————跳转到个人信息
                        startCircleIndustryMyInfoActivity(datas.get(holder.getLayoutPosition()).getMemberID(),datas.get(holder.getLayoutPosition()).getMemberName());
                    }else {
                        CheckLoginDialog.exitDialog((Activity) mContext);
                    }

                }
            });


            // Text content is hidden when empty. Otherwise it is shown and also acts as the tap
            // target for the detail screen.
            if (info.getFriendContent().equals("")) {
                ((ViewHolder)holder).ll_content.setVisibility(View.GONE);
            } else {
                ((ViewHolder)holder).ll_content.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).tv_content.setText(info.getFriendContent());
            }
            //提到详情界面
            ((ViewHolder)holder).ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(db.selectById()>0){
                        //跳转详情活动
                        startCircleIndustryOriginalActivity(datas.get(holder.getLayoutPosition()).getFriendCircleInfoID());
                    }else {
                        CheckLoginDialog.exitDialog((Activity) mContext);
                    }

                }
            });

            //图片列表
            imgLists = "";
            // Joins the row's image URLs with commas and no trailing comma. For example a, b and c
            // produce "a,b,c", and one image produces just its URL.
            for (int j = 0; j < info.getImgList().size(); j++) {
                imgLists += info.getImgList().get(j).getAbsoluteUrl();
                if (j < info.getImgList().size() - 1) {
                    imgLists += ",";
                }
            }
            // An empty list hides both the grid wrapper and the grid. Otherwise a new
            // GridViewAdapter is built from the joined string on every bind.
            if (!TextUtils.isEmpty(imgLists)) {
                if (!imgLists.equals("")) {
                    ((ViewHolder)holder).ll_gridView.setVisibility(View.VISIBLE);
                    ((ViewHolder)holder).gridView.setVisibility(View.VISIBLE);
                    // GridViewAdapter receives the comma-joined string rather than a list.
                    GridViewAdapter gridviewAdapter = new GridViewAdapter(mContext, imgLists);
                    // Frozen copy of this row's URLs. The field imgLists is rewritten by later
                    // binds, so the tap handler must not read it.
                    final String rowImgLists = imgLists;
                    ((ViewHolder)holder).gridView.setAdapter(gridviewAdapter);
                    ((ViewHolder)holder).gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Prefers the post's full image list, joined with commas the same way.
                            // When that list is null or empty the handler falls back to the row's
                            // shown images captured in rowImgLists.
                            allImgList = "";
                            int position = holder.getLayoutPosition();
                            if(datas.get(position).getAllImgList() != null){
                                int listsize = datas.get(position).getAllImgList().size();
                                if(datas.get(holder.getLayoutPosition()).getAllImgList() != null){
                                    for (int jj = 0; jj < listsize; jj++) {
                                        allImgList += datas.get(position).getAllImgList().get(jj).getAbsoluteUrl();
                                        if (jj < listsize - 1) {
                                            allImgList += ",";
                                        }
                                    }
                                }
                            }
                            if(allImgList.equals("")){
                                allImgList = rowImgLists;
                            }

                            // Opens the picture viewer with the tapped cell index under "ID" and
                            // the comma-joined URL list under "bigImgList".
                            Intent intent = new Intent(mContext, CirclePicActivity.class);
                            intent.putExtra("ID", i);
                            intent.putExtra("bigImgList", allImgList);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    ((ViewHolder)holder).ll_gridView.setVisibility(View.GONE);
                    ((ViewHolder)holder).gridView.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolder)holder).ll_gridView.setVisibility(View.GONE);
                ((ViewHolder)holder).gridView.setVisibility(View.GONE);
            }

            //原创内容
            if(!TextUtils.isEmpty(info.getOriginalID()) && !info.getOriginalID().equals("")){
                ((ViewHolder)holder).ll_original.setVisibility(View.VISIBLE);
                // For a repost, the original's text and first image fill the quoted block, each
                // only when non-empty; tapping it opens the detail screen of this row's post.
                if(!TextUtils.isEmpty(info.getOriginalContent())){
                    ((ViewHolder)holder).tv_originalContent.setText(info.getOriginalContent());
                }

                if(!TextUtils.isEmpty(info.getOriginalImg())){
                    Picasso.with(mContext).load(info.getOriginalImg()).into( ((ViewHolder)holder).iv_originalImg);
                }

                //原创点击
                ((ViewHolder)holder).ll_original.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(db.selectById()>0){
                            //点击原创，跳转详情
                            startCircleIndustryOriginalActivity(datas.get(holder.getLayoutPosition()).getFriendCircleInfoID());
                        }else {
                            CheckLoginDialog.exitDialog((Activity) mContext);
                        }

                    }
                });
            }else {
                ((ViewHolder)holder).ll_original.setVisibility(View.GONE);
            }

            // Delete is offered only when the server flags the post with isDel "1".
            if(!TextUtils.isEmpty(info.getIsDel()) && info.getIsDel().equals("1")){
                ((ViewHolder)holder).tv_delete.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder)holder).tv_delete.setVisibility(View.GONE);
            }

            //聊天按钮显示控制
            if(db.selectById()>0){
                // The chat icon is hidden on the user's own posts and always shown when
                // selectById() is not positive.
                if(db.getUserInfo().userId.equals(info.getMemberID())){
                    ((ViewHolder)holder).iv_addfriend.setVisibility(View.GONE);
                }else {
                    ((ViewHolder)holder).iv_addfriend.setVisibility(View.VISIBLE);
                }

            }else {
                ((ViewHolder)holder).iv_addfriend.setVisibility(View.VISIBLE);
            }

            //跳转到聊天窗口
            ((ViewHolder)holder).iv_addfriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(db.selectById()>0){
                        // Compares the user's id against the row's hx_friendId. An equal value
                        // shows a toast instead of opening the chat screen.
                        if(!db.getUserInfo().userId.equals(datas.get(holder.getLayoutPosition()).getHx_friendId())){
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("isCoversationList", true);
                            intent.putExtra("targetId",datas.get(holder.getLayoutPosition()).getHx_friendId());
                            intent.putExtra("conv_title",datas.get(holder.getLayoutPosition()).getMemberName());
                            mContext.startActivity(intent);
                        }else {
                            ToastUtil.shortToast(mContext,"不能和自己聊天");
                        }

                    }else {
                        CheckLoginDialog.exitDialog((Activity) mContext);
                    }




                }
            });

            //点击删除
            ((ViewHolder)holder).tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(db.selectById()>0){

                        // Asks for confirmation first; the request is only sent from the positive
                        // button.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("系统提示");
                        builder.setMessage("确认删除该条信息吗");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // getType "3" deletes through the circle endpoint and "4" through
                                // the fittings endpoint.
                                String apicode = null;
                                if(getType.equals("3")){
                                    apicode = mContext.getResources().getString(R.string.deleteCircle);
                                }else if(getType.equals("4")){
                                    apicode = mContext.getResources().getString(R.string.deleteFittings);
                                }

                                // Each request signs the same inputs: Sort.sort combines mobile,
                                // apicode, timestamp and memberId. The same timestamp and
                                // signature are sent as parameters so the server can check them.
                                String timestamp = Sort.getTime();
                                String memberId = db.getUserInfo().userId;
                                String mobile = db.getUserInfo().userName;
                                String s = Sort.sort(mContext, mobile, apicode, timestamp, memberId);
                                // Endpoint URL is the base fanUrl followed by the API code and
                                // ".ashx".
                                String url = InterfaceUrl.fanUrl + apicode + ".ashx";
                                Map<String, String> params = new HashMap<>();
                                // The item is captured when the user confirms. The success handler
                                // then removes it by object rather than by index, which still
                                // works if the list has shifted while the request was in flight.
                                final CircleListModel.data deleteItem = datas.get(holder.getLayoutPosition());
                                params.put("msgId", deleteItem.getFriendCircleInfoID());
                                // Sends an empty memberId when selectById() is not positive.
                                if (db.selectById() > 0) {
                                    params.put("memberId", memberId);
                                } else {
                                    params.put("memberId", "");
                                }

                                params.put("mobile", mobile);
                                params.put("versions", mContext.getResources().getString(R.string.verson_movemain));
                                params.put("termType", "2");
                                params.put("timestamp", timestamp);
                                params.put("sign", s);

                                // OkHttpUtils delivers callbacks to the UI thread, so the handlers
                                // can show toasts and notify the adapter directly.
                                OkHttpUtils
                                        .post()
                                        .url(url)
                                        .params(params)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int i) {
                                                ToastUtil.shortToast(mContext,"删除失败，请稍后重试！");

                                            }

                                            @Override
                                            public void onResponse(String string, int i) {
                                                // The response is parsed as BaseModel: status "1"
                                                // means success, and any other status shows the
                                                // server's desc text.
                                                BaseModel circleDetailsModel = new Gson().fromJson(string, BaseModel.class);
                                                if(circleDetailsModel.getStatus().equals("1")){
                                                    ToastUtil.shortToast(mContext,"删除成功！");
                                                    // On success the post that was confirmed for
                                                    // deletion is removed and the whole list is
                                                    // refreshed.
                                                    datas.remove(deleteItem);
                                                    notifyDataSetChanged();
                                                }else {
                                                    ToastUtil.shortToast(mContext,circleDetailsModel.getDesc());
                                                }
                                            }
                                        });


                            }

                        });


                        builder.setNegativeButton("取消", null);
                        builder.create().show();

                    }else {
                        CheckLoginDialog.exitDialog((Activity) mContext);
                    }

                }
            });

                // The location line is hidden when the post has an empty address.
                if(info.getAddress().equals("")){
                    ((ViewHolder)holder).tv_location.setVisibility(View.GONE);
                }else {
                    ((ViewHolder)holder).tv_location.setVisibility(View.VISIBLE);
                    ((ViewHolder)holder).tv_location.setText(info.getAddress());
                }



            //评论按钮
            ((ViewHolder)holder).ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(db.selectById()>0){
                        showCommentPop(view, datas.get(holder.getLayoutPosition()).getFriendCircleInfoID(),((ViewHolder)holder).tv_commentNum,holder.getLayoutPosition()); //评论

                    }else {
                        CheckLoginDialog.exitDialog((Activity) mContext);
                    }

                }
            });

            ((ViewHolder)holder).tv_zambia.setText("收藏 ");
            // The collect icon uses the filled drawable only when isCollect is "1"; empty or any
            // other value shows the outline.
            if (!TextUtils.isEmpty(info.getIsCollect())) {
                if(info.getIsCollect().equals("1")){
                    ((ViewHolder)holder).iv_zambia.setBackground(mContext.getResources().getDrawable(R.drawable.zambia2));
                }else {
                    ((ViewHolder)holder).iv_zambia.setBackground(mContext.getResources().getDrawable(R.drawable.zambia));
                }
            } else {
                ((ViewHolder)holder).iv_zambia.setBackground(mContext.getResources().getDrawable(R.drawable.zambia));
            }

            //收藏按钮
            ((ViewHolder)holder).ll_zambia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(db.selectById()>0){
                        // Passes the current collect flag so IsCollection can choose between
                        // adding and removing the favourite.
                        IsCollection(datas.get(holder.getLayoutPosition()).getIsCollect(), datas.get(holder.getLayoutPosition()).getFriendCircleInfoID(), holder.getLayoutPosition());
                    }else {
                        CheckLoginDialog.exitDialog((Activity) mContext);
                    }

                }
            });


            ((ViewHolder)holder).ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(db.selectById()>0){
                        // Stores the row before showing the shared popup, because the popup's
                        // callback only reports the menu index.
                        SharePosition = holder.getLayoutPosition();
                        sharePopupWindows.show(view, Gravity.BOTTOM, 0, 0);
                    }else {
                        CheckLoginDialog.exitDialog((Activity) mContext);
                    }

                }
            });

            //广告
            if(!TextUtils.isEmpty(info.getIsAd()) && info.getIsAd().equals("1")){
                ((ViewHolder)holder).ll_adverte.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).ll_shuju.setVisibility(View.GONE);
                ((ViewHolder)holder).tv_advertetitle.setText(info.getAdList().get(0).getAdContent());

                //广告链接
                ((ViewHolder)holder).ll_adverte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Ads use only the first entry of adList. Both the banner and the image
                        // grid open the same link through startAdLink.
                        startAdLink(datas.get(holder.getLayoutPosition()).getAdList().get(0).getIsAdLink(),datas.get(holder.getLayoutPosition()).getAdList().get(0).getAdLink());

                    }
                });

                ((ViewHolder)holder).gv_adverte.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        startAdLink(datas.get(holder.getLayoutPosition()).getAdList().get(0).getIsAdLink(),datas.get(holder.getLayoutPosition()).getAdList().get(0).getAdLink());

                    }
                });

                //展示的图片张数判断
                if(info.getAdList().get(0).getPicCount().equals("1")){
                    ((ViewHolder)holder).gv_adverte.setVisibility(View.VISIBLE);
                    ((ViewHolder)holder).gv_adverte.setNumColumns(1);
                    // adPic is split on commas into one URL per cell, so "a,b" gives two cells.
                    // picCount 1 to 3 sets the column count; any other value hides the grid.
                    AdverteGridVieAdapter adapter = new AdverteGridVieAdapter(mContext, java.util.Arrays.asList(info.getAdList().get(0).getAdPic().split(",")));
                    ((ViewHolder)holder).gv_adverte.setAdapter(adapter);

                }else if(info.getAdList().get(0).getPicCount().equals("2")){
                    ((ViewHolder)holder).gv_adverte.setVisibility(View.VISIBLE);
                    ((ViewHolder)holder).gv_adverte.setNumColumns(2);
                    AdverteGridVieAdapter adapter = new AdverteGridVieAdapter(mContext, java.util.Arrays.asList(info.getAdList().get(0).getAdPic().split(",")));
                    ((ViewHolder)holder).gv_adverte.setAdapter(adapter);

                }else if(info.getAdList().get(0).getPicCount().equals("3")){
                    ((ViewHolder)holder).gv_adverte.setVisibility(View.VISIBLE);
                    ((ViewHolder)holder).gv_adverte.setNumColumns(3);
                    AdverteGridVieAdapter adapter = new AdverteGridVieAdapter(mContext, java.util.Arrays.asList(info.getAdList().get(0).getAdPic().split(",")));
                    ((ViewHolder)holder).gv_adverte.setAdapter(adapter);
                }else {
                    ((ViewHolder)holder).gv_adverte.setVisibility(View.GONE);
                }
            }else {
                ((ViewHolder)holder).ll_adverte.setVisibility(View.GONE);
                ((ViewHolder)holder).ll_shuju.setVisibility(View.VISIBLE);
            }



        }

    }

    @Override
    public int getItemCount() {
        // Counts every item, ads included; the ad rows are bound in the same layout with the post
        // area hidden.
        return datas.size();
    }

    /**
     * 广告链接设置
     * @param url
     */
    private void startAdLink(String isAdLink,String url ){

        // The link opens only when selectById() is positive and isAdLink is "1". Other isAdLink
        // values do nothing.
        if(db.selectById()>0){
            // Sends a VIEW intent for the URL through a chooser titled for picking a browser.
            if(isAdLink.equals("1")){
                Intent intent= new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }
        }else {
            CheckLoginDialog.exitDialog((Activity) mContext);
        }

    }

    /**
     * 跳转到个人信息
     */
    private void startCircleIndustryMyInfoActivity(String memberId, String name) {
        // Opens a member's profile. The adapter's "3"/"4" mode becomes "0"/"1" in the getType
        // extra, and mGetType is always "3".
        Intent intent = new Intent(mContext, CircleIndustryMyInfoActivity.class);
        intent.setAction("android.intent.action.VIEW");
        intent.putExtra("memberId", memberId);
        intent.putExtra("name", name);
        // With any getType other than "3" or "4", the getType extra is left out.
        if(getType.equals("3")){
            intent.putExtra("getType", "0");
        }else if(getType.equals("4")){
            intent.putExtra("getType", "1");
        }
        intent.putExtra("mGetType", "3");
        mContext.startActivity(intent);
    }

    /**
     * 跳转到详情界面
     */
    private void startCircleIndustryOriginalActivity(String infoId) {
        // Opens the post detail screen, passing the adapter's getType through unchanged.
        Intent intent = new Intent(mContext, CircleIndustryOriginalActivity.class);
        intent.setAction("android.intent.action.VIEW");
        intent.putExtra("infoId", infoId);
        intent.putExtra("getType", getType);
        mContext.startActivity(intent);
    }
    /**分享接口回调*/
    private void setShare(int position){
        // Reads the post chosen by the last share tap, not the menu index passed in.
        String infoId = datas.get(SharePosition).getFriendCircleInfoID();
        String ShareUrl = datas.get(SharePosition).getShareUrl();
        String ShareTitle = datas.get(SharePosition).getShareTitle();
        String mTxt_Content = datas.get(SharePosition).getShareDesc();

        // The popup is closed before any share target is launched.
        sharePopupWindows.dismiss();
        // Menu indexes: 0 and 1 go to wechatShare with scene 0 or 1, 2 and 3 to the ShareUntil
        // helpers, 4 to SMS, 5 to in-app forwarding, and 6 only closes.
        switch (position) {
            case 0:
                ShareActivity.wechatShare(0, mContext, ShareUrl, ShareTitle, mTxt_Content);
                break;
            case 1:
                ShareActivity.wechatShare(1, mContext,ShareUrl, ShareTitle, mTxt_Content);
                break;
            case 2:
                ShareUntil.qqShare(mContext, infoId, ShareUrl, ShareTitle, mTxt_Content);
                break;
            case 3:
                ShareUntil.qzoneShare(mContext, infoId, ShareUrl, ShareTitle, mTxt_Content);
                break;
            case 4://短信
                // The SMS screen receives only the share URL, with dealType "1".
                Intent intent = new Intent(mContext, MySmsActivity.class);
                intent.putExtra("Url",ShareUrl);
                intent.putExtra("dealType","1");
                mContext.startActivity(intent);
                break;
            case 5://转发
                // Forwarding passes the post id, its friendClass tag and the adapter mode to the
                // send-share screen.
                Intent intent1 = new Intent(mContext, CircleIndustrySendShareActivity.class);
                intent1.putExtra("infoId",infoId);
                intent1.putExtra("friendClass",datas.get(SharePosition).getFriendClass());
                intent1.putExtra("getType",getType);
                mContext.startActivity(intent1);
                break;
            case 6:
                sharePopupWindows.dismiss();
                break;
        }
    }
    /**
     * 评论内容输入弹框
     */
    @SuppressLint("WrongConstant")
    private void showCommentPop(View view, final String infoId, final TextView tv_commentNum, final int position) {
        // The popup spans the full display width and one sixth of its height. For example, a
        // 1920-pixel-high display gives 1920 * 1 / 6 = 320.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight() * 1 / 6;

        // Slides the content up from one popup height below to its resting place over 500 ms each
        // time it is shown.
        final TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(500);

        // The popup and its view are built only once and shared with mShowCommentPop. The
        // outside-touchable and focusable settings let a tap outside dismiss it and let its
        // EditText take the keyboard.
        if (pop1 == null) {
            LayoutInflater inflater = this.inflater;
            view1 = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_comment, null);
            pop1 = new PopupWindow(view1, width, height);
            ColorDrawable cd = new ColorDrawable();
            pop1.setBackgroundDrawable(cd);
            pop1.setOutsideTouchable(true);
            pop1.update();
            pop1.setTouchable(true);
            pop1.setFocusable(true);
        }
        view1.setAnimation(animation);
        view1.startAnimation(animation);
        // The second setSoftInputMode replaces the first, so the popup ends up resizing for the
        // keyboard and asking for it to be shown.
        pop1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        pop1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        pop1.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        final EditText commentEdit = (EditText) view1.findViewById(R.id.commentEdit);
        commentEdit.setHint("评论： (限制50字)");
        Button commentButton = (Button) view1.findViewById(R.id.commentButton);
        // The click listener is replaced on every show, so the button always posts with the latest
        // call's infoId, count view and position.
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects empty text, then anything over 50 chars. Length is measured on the raw
                // text before string2Unicode encodes it.
                if (commentEdit.getText().toString().equals("")) {
                    ToastUtil.shortToast(mContext, "评论不能为空");
                } else {
                    if (commentEdit.getText().toString().length() > 50) {
                        ToastUtil.shortToast(mContext, "评论最多为50字！");
                    } else {
                        // A top-level comment sends empty parent id, opposite name and opposite
                        // member id.
                        mComment(infoId, Unicode.string2Unicode(commentEdit.getText().toString()), "", tv_commentNum, position, "", "");
                        pop1.dismiss();
                        commentEdit.setText("");
                    }
                }
            }
        });

    }

    @SuppressLint("WrongConstant")
    private void mShowCommentPop(View view, final String infoId, String name, final String nameID, final String mLogInfoID,final TextView tv_commentNum,final int position) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight() * 1 / 6;

        final TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(500);

        // Same popup as showCommentPop; the two methods differ only in the hint text and in
        // passing the parent comment's id and author.
        if (pop1 == null) {
            LayoutInflater inflater = this.inflater;
            view1 = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_comment, null);
            pop1 = new PopupWindow(view1, width, height);
            ColorDrawable cd = new ColorDrawable();
            pop1.setBackgroundDrawable(cd);
            pop1.setOutsideTouchable(true);
            pop1.update();
            pop1.setTouchable(true);
            pop1.setFocusable(true);
        }
        view1.setAnimation(animation);
        view1.startAnimation(animation);
        pop1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        pop1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        pop1.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        final EditText commentEdit = (EditText) view1.findViewById(R.id.commentEdit);
        // The hint names the member being replied to, for example "回复：Lee (限制50字)".
        commentEdit.setHint("回复：" + name + " (限制50字)");
        Button commentButton = (Button) view1.findViewById(R.id.commentButton);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentEdit.getText().toString().equals("")) {
                    ToastUtil.shortToast(mContext, "评论不能为空");
                } else {
                    if (commentEdit.getText().toString().length() > 50) {
                        ToastUtil.shortToast(mContext, "评论最多为50字！");
                    } else {
                        // Posts a reply: mLogInfoID becomes pCommentLogInfoID, while name and
                        // nameID become the opposite name and opposite member id.
                        mComment(infoId, Unicode.string2Unicode(commentEdit.getText().toString()), mLogInfoID,tv_commentNum,position, name, nameID);
                        pop1.dismiss();
                        commentEdit.setText("");
                    }
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just the positions, so an id changes whenever an item is inserted or removed
        // before it.
        return position;
    }

    /**
     * 评论信息
     */

    private void mComment(final String info, String content, String mLogInfoID,final TextView tv_commentNum,final int position, String name, String nameID) {
        // A fresh DbHelper is used here; it shadows the field, and the inner handler reads this
        // local copy.
        final DbHelper db = new DbHelper(mContext);
        // getType "3" posts to the circle comment endpoint and "4" to the fittings comment
        // endpoint.
        String apicode = null;
        if(getType.equals("3")){
            apicode = mContext.getResources().getString(R.string.saveComment);
        }else if(getType.equals("4")){
            apicode = mContext.getResources().getString(R.string.saveFittingsComment);
        }


        String timestamp = Sort.getTime();
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        String s = Sort.sort(mContext, mobile, apicode, timestamp, memberId);
        String url = InterfaceUrl.fanUrl + apicode + ".ashx";
        // This request goes through AsyncHttpClient with RequestParams, while the other requests
        // use OkHttpUtils; the signing inputs are the same.
        RequestParams params = new RequestParams();

        try {

            if (db.selectById() > 0) {
                params.put("memberId", memberId);
            } else {
                params.put("memberId", "");
            }
            params.put("mobile", mobile);
            params.put("versions", mContext.getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", s);
            params.put("msgId", info);
            params.put("msgContent", content);
            // Empty for a new comment. For a reply it holds the comment being answered.
            params.put("pCommentLogInfoID", mLogInfoID);
            // The commenter's display name is taken from the local user's realname.
            params.put("createName", db.getUserInfo().realname);
            params.put("oppositeName", name);
            params.put("oppositeMemberId", nameID);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    ToastUtil.shortToast(mContext, "评论失败！");
                }

                @Override
                public void onSuccess(int status, Header[] headers, byte[] argo) {
                    // The body is decoded with the platform default charset before JSON parsing. A
                    // JSONException is logged and otherwise ignored.
                    String str = new String(argo);
                    try {
                        JSONObject json = new JSONObject(str);
                        String bs = json.getString("status");
                        Log.e("评论", str);
                        if (bs.equals("1")) {
                            ToastUtil.shortToast(mContext, "评论成功！");
                            // On status "1" the first element of "data" carries the new count and
                            // the saved comment. Both the visible count and the model's commentNum
                            // are updated.
                            JSONArray j_data = new JSONObject(str).getJSONArray("data");
                            JSONObject json2 = j_data.getJSONObject(0);

                            String num= json2.getString("num");
                            tv_commentNum.setText("("+num+")");
                            datas.get(position).setCommentNum(num);
                            childData info = new childData();
                            info.setCommentLogInfoID(json2.getString("commentLogInfoID"));
                            info.setCreateMemberId(json2.getString("createMemberId"));
                            info.setCreateName(json2.getString("createName"));
                            info.setMsgContent(json2.getString("msgContent"));
                            info.setOppositeMemberId(json2.getString("oppositeMemberId"));
                            info.setOppositeName(json2.getString("oppositeName"));
                            info.setCommentType(json2.getString("commentType"));
                            Log.e("评论",info.getMsgContent()+"----"+info.getOppositeName());
                            // Creates the child list when the post had no comments, so the add
                            // below has a list to add to.
                            if(datas.get(position).getChildData() == null){
                                datas.get(position).setChildData(new java.util.ArrayList<childData>());
                            }
                            // Appends only while at most three comments are held, so the local
                            // list grows to at most four, matching the four slots the row can
                            // show. For example, a post with 3 comments gets a fourth; one with 4
                            // is left as is and only its count changes.
                            if(datas.get(position).getChildData().size() <= 3){
                                datas.get(position).getChildData().add(info);
                                notifyDataSetChanged();
                            }
                        } else {
                            // On a non-success status, the server's desc text is shown as a toast.
                            JSONObject json2 = new JSONObject(str);
                            String info = json2.getString("desc");
                            ToastUtil.shortToast(mContext, info);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {

        }


    }

    /**
     * 删除评论
     */
    public void deleteComment(Context context, final String msgID, String userId, final TextView tv_commentNum, final int position){
        // Builds a confirmation dialog from the delete_info_dia layout; its close button only
        // dismisses it.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        LayoutInflater inflater1 = LayoutInflater.from(context);
        View view1 = inflater1.inflate(R.layout.delete_info_dia, null);
        dialog.setContentView(view1);

        TextView tv_close = (TextView) view1.findViewById(R.id.tv_close);
        TextView tv_send = (TextView) view1.findViewById(R.id.tv_send);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Confirming sends the delete request. getType "3" uses the circle endpoint and "4" the
        // fittings one, and each picks its API code first.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String apicode = null;
                if(getType.equals("3")){
                    apicode = mContext.getResources().getString(R.string.deleteComment);
                }else if(getType.equals("4")){
                    apicode = mContext.getResources().getString(R.string.deleteFittingsComment);
                }


                String timestamp = Sort.getTime();
                String memberId = db.getUserInfo().userId;
                String mobile = db.getUserInfo().userName;
                // Signed like the other requests, from mobile, apicode, timestamp and memberId.
                String s = Sort.sort(mContext, mobile, apicode, timestamp, memberId);
                String url = InterfaceUrl.fanUrl + apicode + ".ashx";
                Map<String, String> params = new HashMap<>();
                params.put("msgId", msgID);
                if (db.selectById() > 0) {
                    params.put("memberId", memberId);
                } else {
                    params.put("memberId", "");
                }

                params.put("mobile", mobile);
                params.put("versions", mContext.getResources().getString(R.string.verson_movemain));
                params.put("termType", "2");
                params.put("timestamp", timestamp);
                params.put("sign", s);

                OkHttpUtils
                        .post()
                        .url(url)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                // On a network error a toast is shown and the dialog stays open,
                                // because dismiss is only called in onResponse.
                                ToastUtil.shortToast(context,"删除失败,请稍后重试");
                            }

                            @Override
                            public void onResponse(String s, int i) {

                                try {
                                    JSONObject json = new JSONObject(s);
                                    String bs = json.getString("status");
                                    // On status "1", data[0] gives the new total and the id of the
                                    // removed comment. The count label and the model are updated
                                    // from it.
                                    if(bs.equals("1")){
                                        JSONArray j_data = new JSONObject(s).getJSONArray("data");
                                        JSONObject json2 = j_data.getJSONObject(0);
                                        String num = json2.getString("num");
                                        tv_commentNum.setText("("+num+")");
                                        datas.get(position).setCommentNum(num);
                                        String commentLogInfoStatus = json2.getString("commentLogInfoID");
                                        // Removes every child whose commentLogInfoID matches the
                                        // server's answer. An Iterator is used because removing
                                        // from the list inside a for-each loop would throw
                                        // ConcurrentModificationException.
                                        Iterator<childData> iterator = datas.get(position).getChildData().iterator();
                                        while (iterator.hasNext()){
                                            childData next = iterator.next();
                                            if(next.getCommentLogInfoID().equals(commentLogInfoStatus)){
                                                iterator.remove();
                                            }
                                        }
                                        notifyDataSetChanged();
                                    }
                                else {
                                        JSONObject json2 = new JSONObject(s);
                                        String info = json2.getString("desc");
                                        ToastUtil.shortToast(mContext, info);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Runs after any parsed or failed-to-parse response, so the dialog
                                // closes whether or not the deletion succeeded.
                                dialog.dismiss();
                            }
                        });


            }
        });

        // Shown immediately; nothing is sent until the confirm view is tapped.
        dialog.show();
    }

    /**
     * Registers the listener told about successful un-collects; null is allowed and is checked
     * before each use.
     */
    public void setHasFoucs(Inter.hasFoucs hasFoucs) {
        OnhasFoucs = hasFoucs;

    }

    /**
     * 收藏点赞
     */
    public void IsCollection(final String isCollect, String id, final int position) {
        // Toggles the favourite: a current flag of "1" calls the delete-collect endpoint, and
        // anything else, null included, calls save-collect. Comparing as "1".equals(isCollect)
        // keeps a null flag from throwing.
        String apicode = "";
        if ("1".equals(isCollect)) {
            apicode = mContext.getResources().getString(R.string.Interface_deleteCollect);
        } else {
            apicode = mContext.getResources().getString(R.string.Interface_saveCollect);
        }
        String timestamp = Sort.getTime();
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        String s = Sort.sort(mContext, mobile, apicode, timestamp, memberId);
        String url = InterfaceUrl.fanUrl + apicode + ".ashx";
        Map<String, String> params = new HashMap<>();
        Log.e("圈子infoId", id);
        try {

            params.put("msgId", id);
            if (db.selectById() > 0) {
                params.put("memberId", memberId);
            } else {
                params.put("memberId", "");
            }

            params.put("mobile", mobile);
            params.put("versions", mContext.getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", s);
            // Unlike the delete and comment requests, collect sends the adapter mode as getType,
            // so one endpoint serves both lists.
            params.put("getType",getType);

            OkHttpUtils
                    .post()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // The failure toast names the action that was attempted, chosen from
                            // the flag captured before the request.
                            if ("1".equals(isCollect)) {
                                ToastUtil.shortToast(mContext, "取消收藏失败，请稍后重试！");
                            } else {
                                ToastUtil.shortToast(mContext, "收藏失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            // The response is parsed as BaseModel; status "1" flips the model flag
                            // at the captured position and redraws all rows.
                            BaseModel model = new Gson().fromJson(s, BaseModel.class);
                            if (model.getStatus().equals("1")) {
                                // Was collected: the flag becomes "0" and the registered listener
                                // gets OnHasFoucs(true). The other branch sets the flag to "1"
                                // with no callback.
                                if ("1".equals(isCollect)) {
                                    ToastUtil.shortToast(mContext, "取消收藏成功!");
                                    datas.get(position).setIsCollect("0");
                                    if (OnhasFoucs != null) {
                                        OnhasFoucs.OnHasFoucs(true);
                                    }
                                } else {
                                    datas.get(position).setIsCollect("1");
                                    ToastUtil.shortToast(mContext, "收藏成功！");
                                }
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.shortToast(mContext, model.getDesc());
                            }
                        }
                    });

        } catch (Exception e) {
            // Reports the same failure toast as onError when building or sending the request
            // throws.
            if ("1".equals(isCollect)) {
                ToastUtil.shortToast(mContext, "取消收藏失败，请稍后重试！");
            } else {
                ToastUtil.shortToast(mContext, "收藏失败，请稍后重试！");
            }
        }

    }

    /**
     * Caches every view of one row. The four comment slots are also grouped into arrays so binding
     * can address them by index.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_mypic;//头像
        TextView tv_name;//用户名称
        TextView tv_identityName;//公司名称
        ImageView iv_friendClass,iv_addfriend;//头部两个标签
        TextView tv_content;//内容
        LinearLayout ll_content;//内容
        MGridView gridView;//图片区域
        TextView tv_address,tv_publishTime;//区域，时间
        LinearLayout ll_gridView,
                ll_share,
                ll_zambia,//点赞
                ll_comment,
                ll_original,//原创区
                ll_adverte,ll_shuju;//广告
        TextView tv_commentNum,tv_delete;//评论数量
        ImageView iv_zambia,iv_details,iv_authtication;
        TextView tv_zambia;
        TextView tv_location;
        //评论区域
        LinearLayout ll_comment_content;//评论总区域
        LinearLayout ll_one,ll_two,ll_three,ll_four;//四个条例
        TextView tv_one_name,tv_one_reply,tv_one_oppositeName,tv_one_content;
        TextView tv_two_name,tv_two_reply,tv_two_oppositeName,tv_two_content;
        TextView tv_three_name,tv_three_reply,tv_three_oppositeName,tv_three_content;
        TextView tv_four_name,tv_four_reply,tv_four_oppositeName,tv_four_content;
        /**
         * Parallel arrays over the four comment slots: index j of v, name, reply, oppositeName and
         * content all belong to the same slot.
         */
        LinearLayout[] v;
        TextView[] name;
        TextView[] reply;
        TextView[] oppositeName;
        TextView[] content;
        ImageView iv_more;
        //原创区域
        TextView tv_originalContent;
        ImageView iv_originalImg;


        //广告
        TextView tv_advertetitle;//广告题目
        GridView gv_adverte;//广告图片

        /**
         * All lookups run once per inflated row, so binding never calls findViewById again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_mypic = (ImageView) itemView.findViewById(R.id.iv_mypic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_identityName = (TextView) itemView.findViewById(R.id.tv_identityName);
            iv_friendClass = (ImageView) itemView.findViewById(R.id.iv_friendClass);
            iv_addfriend = (ImageView) itemView.findViewById(R.id.iv_addfriend);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            gridView = (MGridView) itemView.findViewById(R.id.gridView);


            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            ll_gridView = (LinearLayout) itemView.findViewById(R.id.ll_gridView);
            tv_publishTime = (TextView) itemView.findViewById(R.id.tv_publishTime);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);

            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            ll_zambia = (LinearLayout) itemView.findViewById(R.id.ll_zambia);
            iv_zambia = (ImageView) itemView.findViewById(R.id.iv_zambia);
            tv_zambia = (TextView) itemView.findViewById(R.id.tv_zambia);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            tv_commentNum = (TextView) itemView.findViewById(R.id.tv_commentNum);

            ll_original = (LinearLayout) itemView.findViewById(R.id.ll_original);
            tv_originalContent = (TextView) itemView.findViewById(R.id.tv_originalContent);
            iv_originalImg = (ImageView) itemView.findViewById(R.id.iv_originalImg);

            iv_details = (ImageView) itemView.findViewById(R.id.iv_details);
            iv_authtication = (ImageView) itemView.findViewById(R.id.iv_authtication_status);
            ll_comment_content = (LinearLayout)itemView.findViewById(R.id.circle_industry_comment_content_layout);
            ll_one = (LinearLayout) itemView.findViewById(R.id.ll_one);
            ll_two = (LinearLayout) itemView.findViewById(R.id.ll_two);
            ll_three = (LinearLayout) itemView.findViewById(R.id.ll_three);
            ll_four = (LinearLayout) itemView.findViewById(R.id.ll_four);
            tv_one_name = (TextView) itemView.findViewById(R.id.tv_one_name);
            tv_one_reply = (TextView) itemView.findViewById(R.id.tv_one_reply);
            tv_one_oppositeName = (TextView) itemView.findViewById(R.id.tv_one_oppositeName);
            tv_one_content = (TextView) itemView.findViewById(R.id.tv_one_content);
            tv_two_name = (TextView) itemView.findViewById(R.id.tv_two_name);
            tv_two_reply = (TextView) itemView.findViewById(R.id.tv_two_reply);
            tv_two_oppositeName = (TextView) itemView.findViewById(R.id.tv_two_oppositeName);
            tv_two_content = (TextView) itemView.findViewById(R.id.tv_two_content);
            tv_three_name = (TextView) itemView.findViewById(R.id.tv_three_name);
            tv_three_reply = (TextView) itemView.findViewById(R.id.tv_three_reply);
            tv_three_oppositeName = (TextView) itemView.findViewById(R.id.tv_three_oppositeName);
            tv_three_content = (TextView) itemView.findViewById(R.id.tv_three_content);
            tv_four_name = (TextView) itemView.findViewById(R.id.tv_four_name);
            tv_four_reply = (TextView) itemView.findViewById(R.id.tv_four_reply);
            tv_four_oppositeName = (TextView) itemView.findViewById(R.id.tv_four_oppositeName);
            tv_four_content = (TextView) itemView.findViewById(R.id.tv_four_content);


            ll_adverte = (LinearLayout) itemView.findViewById(R.id.ll_adverte);
            ll_shuju = (LinearLayout) itemView.findViewById(R.id.ll_shuju);
            tv_advertetitle = (TextView) itemView.findViewById(R.id.tv_advertetitle);
            gv_adverte = (GridView) itemView.findViewById(R.id.gv_adverte);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            // The order one to four defines slot indexes 0 to 3. The bind loop and the j == 3
            // more-arrow check rely on it.
            v = new LinearLayout[]{ll_one,ll_two,ll_three,ll_four};
            name = new TextView[]{tv_one_name,tv_two_name,tv_three_name,tv_four_name};
            reply = new TextView[]{tv_one_reply,tv_two_reply,tv_three_reply,tv_four_reply};
            oppositeName = new TextView[]{tv_one_oppositeName,tv_two_oppositeName,tv_three_oppositeName,tv_four_oppositeName};
            content = new TextView[]{tv_one_content,tv_two_content,tv_three_content,tv_four_content};
        }
    }


}
