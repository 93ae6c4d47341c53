/*
 * Lists the comments on a circle post. Each row shows the commenter's name, time and avatar, and
 * the message text passed through Unicode.unicode2String. A comment of type "1" also shows a reply
 * marker and the name of the person answered. Tapping the commenter's name or avatar opens
 * CircleIndustryMyInfoActivity for the commenter; tapping the other person's name opens it for
 * that member. The getType given to the constructor decides which getType extra the activity
 * receives.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.circle.CircleIndustryMyInfoActivity;
import com.tellalin.fan.modelnew.CircleInfoModel;
import com.tellalin.fan.utils.zaixun.Unicode;

import java.util.ArrayList;
import java.util.List;

public class CircleIndustryOriCommentAdapter extends BaseAdapter {
    public List<CircleInfoModel.data.commentList> m_list;
    Context mContext;
    String infoId;
    String getType;

    /**
     * getId is kept as infoId, and getTy as getType, which startCircleIndustryMyInfoActivity reads
     * on every tap.
     */
    public CircleIndustryOriCommentAdapter(Context context, List<CircleInfoModel.data.commentList> list,String getId, String getTy) {
        mContext = context;
        this.infoId = getId;
        this.getType = getTy;
        // A null list becomes a new empty list, so getCount returns 0 rather than throwing.
        if (list != null) {
            m_list = list;
        } else {
            m_list = new ArrayList<CircleInfoModel.data.commentList>();
        }
    }

    @Override
    public int getCount() {
        return m_list.size();
    }

    @Override
    public Object getItem(int position) {
        return m_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // convertView is ignored and each row is inflated fresh, so every visibility and listener
        // below is set from scratch.
        final CircleInfoModel.data.commentList info = m_list.get(i);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.circle_industry_original_comment, null);
        TextView tv_realname = (TextView) convertView.findViewById(R.id.tv_realname);
        tv_realname.setText(info.getCreateName());
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        tv_time.setText(info.getCreateTime());
        TextView tv_huifu = (TextView) convertView.findViewById(R.id.tv_huifu);
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        // TextUtils.isEmpty treats null and "" alike; either one gives the default userpic as
        // background instead of a Picasso load.
        if (!TextUtils.isEmpty(info.getHeadPIC())) {
            Picasso.with(mContext).load(info.getHeadPIC()).into(iv_icon);
        } else {
            iv_icon.setBackgroundResource(R.drawable.userpic);
        }
        TextView tv_oppositeName=(TextView) convertView.findViewById(R.id.tv_oppositeName);
        tv_realname.setText(info.getCreateName());
        // equals is called on getCommentType, so it must be non-null. Only "1" shows the reply
        // widgets; any other value makes them GONE, so they take no space.
        if (info.getCommentType().equals("1")) {
            tv_huifu.setVisibility(View.VISIBLE);
            tv_oppositeName.setVisibility(View.VISIBLE);
            tv_oppositeName.setText(info.getOppositeName());
        }else {
            tv_oppositeName.setVisibility(View.GONE);
            tv_huifu.setVisibility(View.GONE);
        }
        tv_content.setText(Unicode.unicode2String(info.getMsgContent()));
        // The name and the avatar both open the commenter's page, with the same memberId and name.
        tv_realname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startCircleIndustryMyInfoActivity(info.getMemberId(), info.getCreateName());
            }
        });
        // This opens the page of the member being answered, through getOppositeMemberId and
        // getOppositeName.
        tv_oppositeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startCircleIndustryMyInfoActivity(info.getOppositeMemberId(), info.getOppositeName());
            }
        });
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCircleIndustryMyInfoActivity(info.getMemberId(), info.getCreateName());
            }
        });
        return convertView;
    }

    /**
     * Builds an ACTION_VIEW intent carrying memberId and name. getType "3" adds the extra "0", and
     * "4" adds "1"; any other value adds no getType extra. getType must be non-null, since equals
     * is called on it.
     */
    private void startCircleIndustryMyInfoActivity(String memberId, String name) {
        Intent intent = new Intent(mContext, CircleIndustryMyInfoActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("memberId", memberId);
        intent.putExtra("name", name);
        if (getType.equals("3")) {
            intent.putExtra("getType", "0");
        }else if (getType.equals("4")) {
            intent.putExtra("getType", "1");
        }
        mContext.startActivity(intent);
    }
}
