/*
 * Shows a popup holding an ExpandableListView of areas, with one entry labelled 全国 and one group
 * per leval='1' row of zx_linkage. The constructor inflates the layout, loads the rows through
 * initlistview1 in setData, sizes the window to the screen, and slides it down into view. Group
 * clicks either report 全国 directly or expand one group at a time, tracked by lastClick. Child
 * clicks report the clicked view's tag to the optional OnAreaPopClickListener. Every show and
 * dismiss path resets the activity window alpha to 1.
 */
package com.tellalin.arealibrary.area.view;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tellalin.arealibrary.R;
import com.tellalin.arealibrary.area.adapter.CityExpandeAdapter;
import com.tellalin.arealibrary.area.database.DBManager;
import com.tellalin.arealibrary.area.model.CityListItem;

import java.util.ArrayList;
import java.util.List;

public class MyAreaPopupWindow extends PopupWindow {


    private View conentView;
    private ExpandableListView cityExList;
    private SQLiteDatabase dbCity;
    private DBManager dbm;

    /**
     * Position of the last group clicked, or -1 before any group click; it drives the expand and
     * collapse logic.
     */
    private int lastClick = -1;
    Activity activity;
    List<CityListItem> list;

    public MyAreaPopupWindow(final Activity activity) {
        super();
        this.activity = activity;
        list = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.home_nineclass_expandable, null);
        cityExList = (ExpandableListView) conentView.findViewById(R.id.expendlist);

        // 设置宽度
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The popup spans the full screen width and three fifths of its height, for example 1152
        // px on a 1920 px tall display.
        int height = dm.heightPixels * 3 / 5;

        // Moves the content from -height to 0 on the y axis over 500 ms, so it slides down into
        // place.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0.0f, 0.0f, -height, 0.0f);
        mHiddenAction.setDuration(500);
        setData();
        setContentView(conentView);
        setWidth(width);
        setHeight(height);
        // A transparent background drawable is set on the popup.
        setBackgroundDrawable(new ColorDrawable(0x0000));
        update();
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        conentView.setAnimation(mHiddenAction);
        conentView.startAnimation(mHiddenAction);
    }

    private void setData() {
        // Fills the shared list before the adapter is built from it.
        initlistview1(list);

        final CityExpandeAdapter homeNinegridAdapter1 = new CityExpandeAdapter(activity, list);
        cityExList.setAdapter(homeNinegridAdapter1);
        cityExList.setGroupIndicator(null);

        cityExList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // The tag of the 全国 group is reported straight away, without expanding anything.
                if (v.getTag().toString().trim().equals("全国")) {
                    if (onMyItemClickListener != null) {
                        onMyItemClickListener.OnAreaPopClickListener(v.getTag().toString().trim());
                    }
                } else {
                    // Resets the adapter's selected position to 0 whenever a different area group
                    // is clicked.
                    homeNinegridAdapter1.setSelectedPosition(0);
                    homeNinegridAdapter1.notifyDataSetChanged();
                    // Trace: the first click on group 2 expands it and sets lastClick to 2; a
                    // click on group 5 then collapses 2 and expands 5; a second click on 5
                    // collapses it, and a third expands it again.
                    if (lastClick == -1) {
                        cityExList.expandGroup(groupPosition);
                    }
                    if (lastClick != -1 && lastClick != groupPosition) {
                        cityExList.collapseGroup(lastClick);
                        cityExList.expandGroup(groupPosition);

                    } else if (lastClick == groupPosition) {
                        if (cityExList.isGroupExpanded(groupPosition)) {
                            cityExList.collapseGroup(groupPosition);
                        } else if (!cityExList.isGroupExpanded(groupPosition)) {
                            cityExList.expandGroup(groupPosition);
                        }
                    }
                    lastClick = groupPosition;
                }
                // Returning true consumes the click, so the list does not also run its own expand
                // toggle on top of the calls above.
                return true;
            }

        });
        cityExList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                try {
                    // Marks the clicked child in the adapter before the listener is told.
                    homeNinegridAdapter1.setSelectedPosition(childPosition);
                    homeNinegridAdapter1.notifyDataSetChanged();

                    if (onMyItemClickListener != null) {
                        onMyItemClickListener.OnAreaPopClickListener(v.getTag().toString().trim());
                    }
                } catch (Exception e) {
                    // Any exception while marking or reporting the child is shown to the user as a
                    // short toast.
                    Toast.makeText(activity, "点击失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                return false;
            }

        });
    }


    /**
     * Appends to the list passed in and returns that same list. The query puts a 全国 row with the
     * leval='0' id before the leval='1' rows, and names are decoded as UTF-8 from the bytes of
     * column 1. The last row is read after the loop; an empty result throws there, is swallowed,
     * and leaves the list unchanged.
     */
    private List<CityListItem> initlistview1(List<CityListItem> list) {

        dbm = new DBManager(activity);
        dbm.openDatabase();
        dbCity = dbm.getDatabase();

        try {
            Cursor cursor = dbCity.rawQuery("select id,'全国' from zx_linkage where leval='0' union select id,name from zx_linkage where leval='1'", null);
            cursor.moveToFirst();
            while (!cursor.isLast()) {
                String pcode = cursor.getString(cursor.getColumnIndex("id"));
                byte[] l1 = cursor.getBlob(1);
                String l1string = new String(l1, "utf8");
                CityListItem item1 = new CityListItem();
                item1.setName(l1string);
                item1.setPcode(pcode);
                list.add(item1);
                cursor.moveToNext();
            }
            String pcode = cursor.getString(cursor.getColumnIndex("id"));
            byte[] l1 = cursor.getBlob(1);
            String l1string = new String(l1, "utf8");
            CityListItem item1 = new CityListItem();
            item1.setName(l1string);
            item1.setPcode(pcode);
            list.add(item1);
        } catch (Exception e) {
        }


        dbm.closeDatabase();
        return list;
    }

    public void show(View v, int width, int height) {
        // Calls made while the popup is already visible do nothing.
        if (!this.isShowing()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
            this.showAsDropDown(v, width, height);
        }
    }



    public void showInWindow(View parent, int gravity, int x, int y) {
        // Acts as a toggle: it opens the popup when hidden and dismisses it when visible.
        if (!this.isShowing()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
            this.showAtLocation(parent, gravity, x, y);
        } else {

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
            this.dismiss();
        }

    }

    /**
     * 关闭当前窗口
     */
    public void closePopupWindow() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        this.dismiss();
    }

    /**
     * 关闭窗口时让背景半透明度为高亮
     */
    @Override
    public void dismiss() {
        // Restores the window alpha to 1 for every dismissal, including one triggered by an
        // outside touch.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    /**
     * Optional receiver for the tag of a clicked entry, from either a 全国 group click or a child
     * click.
     */
    OnAreaPopClickListener onMyItemClickListener;

    public void setOnAreaPopClickListener(OnAreaPopClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    public interface OnAreaPopClickListener {
        void OnAreaPopClickListener(String code);
    }

}
