/*
 * Lists a user's fused memberships in a ListView, one row per FuseMyMemberBean with its name,
 * start and end dates, a progress bar of elapsed days and an open/renew button. getView reuses
 * rows through a tagged ViewHolder, then calls setOpenMemberProgress when the open status is "1"
 * and setCloseMemberProgress otherwise. The button starts OpenMemberFuseActivity with a module
 * type and identifiers that depend on the open status. Remaining days are measured against the
 * device clock at bind time.
 */
package com.tellalin.fan.adapter.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvaza.framelibrary.utils.ScreenUtil;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.member.FuseMyMemberBean;
import com.tellalin.fan.ui.activity.member.OpenMemberFuseActivity;
import com.tellalin.fan.utlis.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FuseMyMoreMemberAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this initial empty list with its argument, which may be null;
     * getCount treats null as zero rows.
     */
    private List<FuseMyMemberBean> mDatas = new ArrayList<>();
    private int endValue, useValue;
    public FuseMyMoreMemberAdapter(Context mContext, List<FuseMyMemberBean> mDatas) {
        super();
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its child views looked up only when no recycled view is passed in.
        // The holder is stored as the view's tag, so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_list, parent, false);
            holder = new ViewHolder();
            holder.mGradenameTv = convertView.findViewById(R.id.activity_member_list_item_gradeName);
            holder.mEndTv = convertView.findViewById(R.id.activity_member_list_item_endtime);
            holder.mStartTv = convertView.findViewById(R.id.activity_member_list_item_starttime);
            holder.mProgressbarPro = convertView.findViewById(R.id.activity_member_list_item_pb_progressbar);
            holder.mRemainingTv = convertView.findViewById(R.id.activity_member_list_item_surplustime);
            holder.mRightProTv = convertView.findViewById(R.id.activity_member_list_item_right);
            holder.mLeftProTv = convertView.findViewById(R.id.activity_member_list_item_left);
            holder.mOpenTv = convertView.findViewById(R.id.activity_member_list_item_member);
            holder.mProgressRl = convertView.findViewById(R.id.activity_member_list_item_rl_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FuseMyMemberBean entity = mDatas.get(position);
        if ("1".equals(entity.getOpenStatus())) {
            setOpenMemberProgress(holder, entity);
        } else {
            setCloseMemberProgress(holder, entity);
        }

        // The listener is set again on every bind because the view may be recycled. The lambda
        // captures this position's entity, so a tap uses the item currently shown.
        holder.mOpenTv.setOnClickListener(v -> {
            // Status "2" opens with module type "1" and no member number. Any other status opens
            // with module type "2" and passes the bean id as memberNo.
            if ("2".equals(entity.getOpenStatus())) {
                mContext.startActivity(new Intent(mContext, OpenMemberFuseActivity.class)
                        .putExtra("moduleType", "1")
                        .putExtra("memberFuseName", entity.getMemberFuseName())
                        .putExtra("memberFuseId", entity.getMemberFuseId()));
            } else {
                mContext.startActivity(new Intent(mContext, OpenMemberFuseActivity.class)
                        .putExtra("moduleType", "2")
                        .putExtra("memberNo", entity.getId())
                        .putExtra("memberFuseName", entity.getMemberFuseName())
                        .putExtra("memberFuseId", entity.getMemberFuseId()));
            }
        });
        return convertView;
    }

    /**
     * 开通会员时的进度条
     */
    private void setOpenMemberProgress(ViewHolder holder, FuseMyMemberBean entity) {
        // A fused id of "1" hides the renew button for that row.
        if ("1".equals(entity.getMemberFuseId())) {
            holder.mOpenTv.setVisibility(View.GONE);
        } else {
            holder.mOpenTv.setVisibility(View.VISIBLE);
        }
        holder.mOpenTv.setText("会员续费");
        holder.mGradenameTv.setText(entity.getMemberFuseName());
        long startTime = entity.getStartTime();
        long endTime = entity.getExpireTime();
        String start = DateUtils.convertToString(startTime, "yyyy-MM-dd");
        String end = DateUtils.convertToString(endTime, "yyyy-MM-dd");
        holder.mStartTv.setText(StringUtils.appand("开始时间：\n", start));
        holder.mEndTv.setText(StringUtils.appand("结束时间：\n", end));
        // 总天数
        int totalDays = (int) ((entity.getExpireTime() - entity.getStartTime()) / 1000 / 60 / 60 / 24);
        // 剩余天数
        int remainingDays;
        // Day counts divide milliseconds by 86,400,000 and truncate, so a 30.5-day span gives
        // totalDays 30. A past expiry clamps remaining days to zero, and an expiry less than a day
        // away also truncates to zero.
        if (entity.getExpireTime() < new Date().getTime()) {
            remainingDays = 0;
        } else {
            remainingDays = (int) ((entity.getExpireTime() - new Date().getTime()) / 1000 / 60 / 60 / 24);
        }

        // 已过天数
        int mTysy = totalDays - remainingDays;
        holder.mRemainingTv.setText(StringUtils.appand("剩余", remainingDays + "", "天"));
        holder.mRemainingTv.setVisibility(View.VISIBLE);
        // The bar runs from 0 to totalDays, and its progress is elapsed days (totalDays minus
        // remainingDays). With totalDays 30 and 10 days left, progress is 20.
        holder.mProgressbarPro.setMax(totalDays);
        holder.mProgressbarPro.setProgress(mTysy);
        holder.mProgressbarPro.setIndeterminate(false);
        int width = ScreenUtil.getDisplayWidth(mContext);
        // measureText gives the pixel width of the label text; 150 is used when that width is zero
        // or negative.
        int textWidth = (int) holder.mRemainingTv.getPaint().measureText(holder.mRemainingTv.getText().toString());//获取宽度
        if (textWidth <= 0) {
            textWidth = 150;
        }
        //进度条占比的偏移量
        int surplusTotal;
        // The label shifts along the bar in proportion to elapsed days, across the screen width
        // minus the label width. For width 1080, textWidth 150, mTysy 20 and totalDays 30, the
        // offset is (930 × 20) / 30 = 620. A zero totalDays would divide by zero, and a fully
        // elapsed period keeps the offset at 0.
        if ((Float.valueOf(totalDays) != 0) && mTysy != totalDays) {
            surplusTotal = ((width - textWidth) * mTysy) / totalDays;
        } else {
            surplusTotal = 0;
        }
        //设置textView移动到响应的文字位置
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin adds half the label width less 20 to the offset, so the example above
        // gives 75 − 20 + 620 = 675 pixels.
        linearParams.setMargins(textWidth / 2 - 20 + surplusTotal, 0, 0, 0);
        holder.mRemainingTv.setLayoutParams(linearParams);
        holder.mLeftProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        // The right end dot gets the primary colour only when every day has elapsed, which
        // includes expiry within less than a day, because remaining days truncates to zero.
        if (mTysy == totalDays) {     //已过有效期
            holder.mRightProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        } else {
            holder.mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);
        }
    }

    /**
     * 未开通会员时的进度条
     */
    private void setCloseMemberProgress(ViewHolder holder, FuseMyMemberBean entity) {
        if ("1".equals(entity.getMemberFuseId())) {
            holder.mOpenTv.setVisibility(View.GONE);
        } else {
            holder.mOpenTv.setVisibility(View.VISIBLE);
        }
        holder.mOpenTv.setText("开通会员");
        holder.mGradenameTv.setText(entity.getMemberFuseName());
        long startTime = entity.getStartTime();
        long endTime = entity.getExpireTime();
        String start = DateUtils.convertToString(startTime, "yyyy-MM-dd");
        // The end time is formatted and shown in the end-time text.
        String end = DateUtils.convertToString(endTime, "yyyy-MM-dd");
        holder.mStartTv.setText(StringUtils.appand("开始时间：\n", start));
        holder.mEndTv.setText(StringUtils.appand("结束时间：\n", end));
        // The remaining label gets "0" days but is hidden, and the bar is emptied with max 100 and
        // progress 0, so no elapsed period is drawn.
        holder.mRemainingTv.setText(StringUtils.appand("剩余", "0", "天"));
        holder.mRemainingTv.setVisibility(View.GONE);
        holder.mProgressbarPro.setMax(100);
        holder.mProgressbarPro.setProgress(0);
        holder.mProgressbarPro.setIndeterminate(false);
        holder.mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval);
    }

    /**
     * Caches one row's child views; it is created once per inflated row and kept in that row's
     * tag.
     */
    class ViewHolder {
        private TextView mGradenameTv, mStartTv, mEndTv, mRemainingTv, mLeftProTv, mRightProTv, mOpenTv;
        private ProgressBar mProgressbarPro;
        private RelativeLayout mProgressRl;
    }
}
