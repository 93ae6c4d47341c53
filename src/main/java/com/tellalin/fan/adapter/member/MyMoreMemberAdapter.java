/*
 * Binds a ListView of the user's memberships, one row per MyMemberBean. getView reuses each row's
 * ViewHolder, then passes the row to setOpenMemberProgress when openStatus is "1" and to
 * setCloseMemberProgress otherwise. Both paths write into the same views, so a view set on only
 * one path keeps what a recycled row last showed. The button on each row starts one of four
 * purchase activities, chosen by the bean's module and given extras only when openStatus is not
 * "2".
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
import com.tellalin.fan.entity.member.MyMemberBean;
import com.tellalin.fan.ui.activity.member.OpenMemberCompanyActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberDemandActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberSupplyActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberSupplyDemandActivity;
import com.tellalin.fan.utlis.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyMoreMemberAdapter extends BaseAdapter {
    private Context mContext;

    private int useValue;
    private int endValue;

    /**
     * Starts empty, but the constructor replaces it with the caller's list; if that is null,
     * getCount reports zero rows.
     */
    private List<MyMemberBean> mDatas=new ArrayList<>();

    /**
     * Keeps a reference to the caller's list, not a copy, so the caller's changes appear after
     * notifyDataSetChanged.
     */
    public MyMoreMemberAdapter(Context context, List<MyMemberBean> datas) {
        mContext=context;
        mDatas=datas;
    }

    @Override
    public int getCount() {
        return  mDatas ==null? 0: mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
          private TextView mGradenameTv;          //会员服务
          private TextView mEndTv;             //结束时间
          private TextView mStartTv;           //开始时间
          private ProgressBar mProgressbarPro; //会员进度条
          private TextView mRemainingTv;       //剩余
          private RelativeLayout mProgressRl;  //进度
          private TextView mLeftProTv;         //进度左边
          private TextView mRightProTv;        //进度右边
          private TextView mOpenTv;            //开通
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // ListView passes null when it has no row to recycle; the layout is then inflated without
        // attaching, and the holder is stored as the view's tag for later reuse.
        if (null == convertView) {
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

        final MyMemberBean bean=mDatas.get(position);
               // Only the exact string "1" counts as opened; null or any other status takes the
               // not-opened path.
               if ("1".equals(bean.getOpenStatus())) {
                setOpenMemberProgress(holder,bean);
            } else {
                setCloseMemberProgress(holder,bean);
            }
            // The listener is set on every bind so the lambda captures this position's bean, not
            // the bean the recycled row showed before.
            holder.mOpenTv.setOnClickListener(v -> {
                // Modules 2, 3, 4 and 6 each map to one purchase activity; any other module makes
                // the tap do nothing.
                switch (bean.getModule()){
                    case 2://供应
                        // Status "2" opens the purchase screen with no extras; any other status,
                        // including "1" for an opened row, adds moduleType "2" and the bean id as
                        // memberNo.
                        if("2".equals(bean.getOpenStatus())){
                            mContext.startActivity(new Intent(mContext, OpenMemberSupplyActivity.class));
                        }else {
                            mContext.startActivity(new Intent(mContext, OpenMemberSupplyActivity.class)
                                    .putExtra("moduleType","2").putExtra("memberNo",bean.getId()));
                        }
                        break;
                    case 3://企业
                        if("2".equals(bean.getOpenStatus())){
                            mContext.startActivity(new Intent(mContext, OpenMemberCompanyActivity.class));
                        }else {
                            mContext.startActivity(new Intent(mContext, OpenMemberCompanyActivity.class)
                                    .putExtra("moduleType","2").putExtra("memberNo",bean.getId()));
                        }
                        break;
                    case 4://采购
                        if("2".equals(bean.getOpenStatus())){
                            mContext.startActivity(new Intent(mContext, OpenMemberDemandActivity.class));
                        }else {
                            mContext.startActivity(new Intent(mContext, OpenMemberDemandActivity.class)
                                    .putExtra("moduleType","2").putExtra("memberNo",bean.getId()));
                        }
                        break;
                    case 6://供求
                        if("2".equals(bean.getOpenStatus())){
                            mContext.startActivity(new Intent(mContext, OpenMemberSupplyDemandActivity.class));
                        }else {
                            mContext.startActivity(new Intent(mContext, OpenMemberSupplyDemandActivity.class)
                                    .putExtra("moduleType","2").putExtra("memberNo",bean.getId()));
                        }
                        break;
                    default:
                        break;
                }
            });

        return convertView;
    }

    /**
     * 已开通会员显示进度
     */
    private void setOpenMemberProgress(ViewHolder holder,MyMemberBean bean) {
        // Fills an opened row with dates or counts, sets the bar from pbMax and pbPro, and slides
        // the remaining label along the bar.
        holder.mOpenTv.setText("会员续费");
        holder.mGradenameTv.setText(bean.getMemberTypeDesc());
        int pbMax=0;
        int pbPro=0;
        //判断会员时间还是次数 1=会员时长(日)，2=信息条数
        if ("1".equals(bean.getLimitType())) {
            long start=bean.getStartTime();
            long end=bean.getExpireTime();
            String startTime = DateUtils.convertToString(start,"yyyy-MM-dd");
            String endTime = DateUtils.convertToString(end,"yyyy-MM-dd");
            holder.mStartTv.setText(StringUtils.appand("开始时间：\n",startTime));
            holder.mEndTv.setText(StringUtils.appand("结束时间：\n",endTime));
            // Whole days between start and expiry in milliseconds, truncated by integer division;
            // a 30-day span gives pbMax 30.
            pbMax= (int) ((bean.getExpireTime()-bean.getStartTime())/1000/60/60/24);
            int surplus=0;//剩余时间
            // Once expired, remaining days clamp to 0, so pbPro equals pbMax and the bar is full.
            // Example: 10 days and some hours left gives surplus 10 and pbPro 30 - 10 = 20.
            if(bean.getExpireTime()<new Date().getTime()){
                surplus=0;
            }else {
                surplus=(int) ((bean.getExpireTime()-new Date().getTime()) / 1000 / 60 / 60 / 24);//相差(天)
            }
            pbPro=pbMax-surplus;
            holder.mRemainingTv.setText(StringUtils.appand("剩余",surplus+"","天"));
            holder.mRemainingTv.setVisibility(View.VISIBLE);
        } else if ("2".equals(bean.getLimitType())) {
            // Count-based rows show the total in the start slot and clear the end slot.
            holder.mEndTv.setText("");
            holder.mStartTv.setText(StringUtils.appand("总共",bean.getTotalTimes(),"条"));
            holder.mRemainingTv.setText(StringUtils.appand("剩余",bean.getRemainTimes(),"条"));
            holder.mRemainingTv.setVisibility(View.VISIBLE);
            //日期显示已有的天数，次数显示已有的次数
            if(StringUtils.isNotEmpty(bean.getTotalTimes())){
                pbMax=Integer.valueOf(bean.getTotalTimes());
            }
            if(StringUtils.isNotEmpty(bean.getRemainTimes())){
                pbPro=pbMax-Integer.valueOf(bean.getRemainTimes());
            }
        }
        //会员时间或次数进度
        holder.mProgressbarPro.setMax(pbMax);
        holder.mProgressbarPro.setProgress(pbPro);
        // If limitType is neither "1" nor "2", both values stay 0 and the bar is empty.
        holder.mProgressbarPro.setIndeterminate(false);

        int width= ScreenUtil.getDisplayWidth(mContext);//屏幕的宽度
        // Measures the label's current text with its own Paint, which works before layout; a zero
        // result falls back to 150 pixels.
        int textWidth=(int)holder.mRemainingTv.getPaint().measureText(holder.mRemainingTv.getText().toString());//剩余文字的宽度
        if(textWidth<=0){//测量结果为0时使用默认宽度
            textWidth=150;
        }

        int perWidth=0;

        // A zero max or a full bar sets perWidth to 0, which also keeps pbMax out of the divisor.
        // Otherwise the screen width left after the label is scaled by pbPro/pbMax: width 1080,
        // textWidth 150, pbPro 20 and pbMax 30 give 930 * 20 / 30 = 620.
        if(pbMax == 0 || pbPro==pbMax){
            perWidth=0;
        }else {
            //求进度的百分比
             perWidth=(width-textWidth)*pbPro/pbMax;//进度百分比所占的宽度
        }


        LinearLayout.LayoutParams textViewlp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // The left margin is half the label width minus 20 plus perWidth, so the example above
        // gives 75 - 20 + 620 = 675 pixels.
        textViewlp.setMargins(textWidth/2-20+perWidth,0,0,0);

        holder.mRemainingTv.setLayoutParams(textViewlp);

        // Resets the start dot, which setCloseMemberProgress turns gray on rows that may later be
        // recycled.
        holder.mLeftProTv.setBackgroundResource(R.drawable.shape_primary_oval);

        // The end dot is primary only when progress reaches max, which includes expired time rows
        // and rows where both values are 0.
        if(pbPro==pbMax){
            holder.mRightProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        }else {
            holder.mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);
        }
    }

    /**
     * 未开通会员
     */
    private void setCloseMemberProgress(ViewHolder holder,MyMemberBean bean) {
        // Rows that are not open show an empty bar and a gray start dot. The right dot is not
        // reset here, so a recycled view can keep it from an opened row.
        holder.mOpenTv.setText("开通会员");
        holder.mGradenameTv.setText(bean.getMemberTypeDesc());
        //判断会员时间还是次数 1=会员时长(日)，2=信息条数
        if ("1".equals(bean.getLimitType())) {
            // Time rows still show the start and expiry dates but hide the remaining label.
            long start=bean.getStartTime();
            long end=bean.getExpireTime();
            String startTime = DateUtils.convertToString(start,"yyyy-MM-dd");
            String endTime = DateUtils.convertToString(end,"yyyy-MM-dd");
            holder.mStartTv.setText(StringUtils.appand("开始时间：\n",startTime));
            holder.mEndTv.setText(StringUtils.appand("结束时间：\n",endTime));
            holder.mRemainingTv.setText(StringUtils.appand("剩余","0","天"));
            holder.mRemainingTv.setVisibility(View.GONE);

        } else if ("2".equals(bean.getLimitType())) {
            // Count rows clear the end slot, show a total of zero and hide the remaining label.
            holder.mEndTv.setText("");
            holder.mStartTv.setText(StringUtils.appand("总共","0","条"));
            holder.mRemainingTv.setVisibility(View.GONE);
        }

        //会员时间或次数进度
        holder.mProgressbarPro.setMax(100);
        // A fixed max of 100 with progress 0 draws an empty bar whatever the bean's times or
        // counts are.
        holder.mProgressbarPro.setProgress(0);
        holder.mProgressbarPro.setIndeterminate(false);

        holder.mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval);
    }

}
