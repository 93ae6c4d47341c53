/*
 * Lists the member's plans, one row each, with the plan name, start and end times, a progress bar
 * of days used, and a remaining-amount label that slides along above the bar. memberType decides
 * which buttons and labels show and which backgrounds the two end caps get. getType decides the
 * unit of the remaining amount. Both buttons open the recharge screen with the plan's menuType and
 * getType, unless menuType is "0".
 */
package com.tellalin.fan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.activity.my.MyOpenSupplyRechargeActivity;
import com.tellalin.fan.model.MoreMemberModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMoreMemberAdapter extends BaseAdapter {
    /**
     * Static and shared by all instances; each constructor call replaces it with false for every
     * position.
     */
    public static Map<Integer, Boolean> isChecked;

    public List<MoreMemberModel> m_list = null;
    /**
     * An Activity, used for inflation, resources, the window size and starting the recharge
     * screen.
     */
    Activity m_context = null;

    public MyMoreMemberAdapter(List<MoreMemberModel> m_list, Activity m_context) {
        if (m_list != null) {
            this.m_list = m_list;
        } else {
            this.m_list = new ArrayList<MoreMemberModel>();
        }
        this.m_context = m_context;
        init();
    }

    private void init() {
        isChecked = new HashMap<Integer, Boolean>();
        for (int i = 0; i < m_list.size(); i++) {
            isChecked.put(i, false);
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
    public View getView(int position, View view, ViewGroup parent) {

        final MoreMemberModel info = m_list.get(position);
        LayoutInflater inflater = (LayoutInflater) m_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View moremember_listview = inflater.inflate(
                R.layout.my_moremember_list_item, null);

        RelativeLayout rl_progress = (RelativeLayout) moremember_listview.findViewById(R.id.rl_progress);
        TextView tv_gradeName = (TextView) moremember_listview.findViewById(R.id.tv_gradeName);
        TextView tv_right = (TextView) moremember_listview.findViewById(R.id.tv_right);
        TextView tv_left = (TextView) moremember_listview.findViewById(R.id.tv_left);
        TextView tv_starttime = (TextView) moremember_listview.findViewById(R.id.tv_starttime);
        TextView tv_endtime = (TextView) moremember_listview.findViewById(R.id.tv_endtime);
        TextView tv_renew = (TextView) moremember_listview.findViewById(R.id.tv_renew);
        TextView tv_open = (TextView) moremember_listview.findViewById(R.id.tv_open);

        TextView tv_moretime = (TextView) moremember_listview.findViewById(R.id.tv_moretime);
        TextView tv_surplustime = (TextView) moremember_listview.findViewById(R.id.tv_surplustime);
        ProgressBar pb_progressbar = (ProgressBar) moremember_listview.findViewById(R.id.pb_progressbar);

        tv_moretime.setVisibility(View.GONE);
        tv_gradeName.setText(info.gradeName);
        // Both counts must be numeric strings. Otherwise Integer.parseInt throws
        // NumberFormatException and the whole getView call fails.
        final int allDay = Integer.parseInt(info.allDay); //总天数
        final int oldDay = Integer.parseInt(info.oldDay); //已过天数
        // getType "0" shows the remainder with the unit 天, and "1" with 条. Any other value leaves
        // the layout's text, which is still measured below.
        if (info.getType.equals("0")) {
            tv_surplustime.setText("剩余" + info.newDay + "天");
        } else if (info.getType.equals("1")) {
            tv_surplustime.setText("剩余" + info.newDay + "条");
        }
        // The bar's max is the total and its progress the days passed; 30 and 12 fill 40 percent.
        pb_progressbar.setMax(allDay);
        pb_progressbar.setProgress(oldDay);
        pb_progressbar.setIndeterminate(false);
        // Type "0" shows only the open button and hides the remainder. Types "1" and "2" show
        // renew, but only "1" shows the remainder. Types "1" and "2" prefix the times with labels,
        // and an empty time keeps the layout's text. memberType, startTime and endTime must not be
        // null, since equals is called on them.
        if (info.memberType.equals("0")) {
            tv_open.setVisibility(View.VISIBLE);
            tv_renew.setVisibility(View.GONE);
            tv_surplustime.setVisibility(View.GONE);
            if (!info.startTime.equals(""))
                tv_starttime.setText(info.startTime);
            if (!info.endTime.equals(""))
                tv_endtime.setText(info.endTime);
        } else if (info.memberType.equals("1")) {
            tv_open.setVisibility(View.GONE);
            tv_renew.setVisibility(View.VISIBLE);
            tv_surplustime.setVisibility(View.VISIBLE);
            if (!info.startTime.equals(""))
                tv_starttime.setText("开始时间：\n" + info.startTime);
            if (!info.endTime.equals(""))
                tv_endtime.setText("结束时间：\n" + info.endTime);
        } else if (info.memberType.equals("2")) {
            tv_open.setVisibility(View.GONE);
            tv_renew.setVisibility(View.VISIBLE);
            tv_surplustime.setVisibility(View.GONE);
            if (!info.startTime.equals(""))
                tv_starttime.setText("开始时间：\n" + info.startTime);
            if (!info.endTime.equals(""))
                tv_endtime.setText("结束时间：\n" + info.endTime);
        }

        // tv_left gets the right-oval shape for types "1" and "2", and tv_right gets it only for
        // "2". Every other case gets the left-oval shape.
        if (info.memberType.equals("1") || info.memberType.equals("2")) {
            tv_left.setBackground(m_context.getResources().getDrawable(R.drawable.shape_right_oval));
        } else {
            tv_left.setBackground(m_context.getResources().getDrawable(R.drawable.shape_left_oval));
        }

        if (info.memberType.equals("2")) {
            tv_right.setBackground(m_context.getResources().getDrawable(R.drawable.shape_right_oval));
        } else {
            tv_right.setBackground(m_context.getResources().getDrawable(R.drawable.shape_left_oval));
        }

        WindowManager wm = (WindowManager) m_context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        Paint paint = tv_surplustime.getPaint();
        // The text is measured after it was set above, so this order must stay. The width counts
        // even when the label is hidden.
        int textWidth = (int) paint.measureText(tv_surplustime.getText().toString());
        // toLeft scales the track width by the share of days used. A 1080-pixel display and
        // 100-pixel text give moveLeft 720 + 100 + 20 = 840, and 12 of 30 days gives 840 * 12 / 30
        // = 336. When allDay is 0 the margin stays 0, which avoids dividing by zero.
        int moveLeft = (width / 3) * 2 + textWidth + 20;
        int toLeft = 0;
        if (allDay != 0) {
            toLeft = (moveLeft * oldDay) / allDay; //左移
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(toLeft, 0, 0, 0);//4个参数按顺序分别是左上右下
        tv_surplustime.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar is inset on each side by half the text width minus 20, so 100-pixel text gives
        // 30. Text narrower than 40 pixels gives a negative margin.
        int progress = textWidth / 2 - 20;
        layoutParams1.setMargins(progress, 0, progress, 0);//4个参数按顺序分别是左上右下
        rl_progress.setLayoutParams(layoutParams1);

        tv_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When menuType is "0" the button does nothing. Otherwise menuType is passed as
                // the "page" extra along with getType.
                if (!info.menuType.equals("0")) {
                    m_context.startActivity(new Intent(m_context, MyOpenSupplyRechargeActivity.class)
                            .putExtra("page", info.menuType).putExtra("getType", info.getType));
                }
            }
        });
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open button starts the same screen with the same extras as renew.
                if (!info.menuType.equals("0")) {
                    m_context.startActivity(new Intent(m_context, MyOpenSupplyRechargeActivity.class)
                            .putExtra("page", info.menuType).putExtra("getType", info.getType));
                }
            }
        });

        return moremember_listview;
    }

}
