/*
 * Feeds an expandable list whose groups are the given CityListItem objects and whose children are
 * read from the zx_linkage table. For each group, initlistview2 fetches the row whose id equals
 * the group's pcode together with all rows whose parentId equals it. The group's own row is
 * labelled with the group's name. Every child count, child lookup and child view runs that query
 * again, opening and closing the database through DBManager. setSelectedPosition stores one child
 * index, and that child is drawn green in every group.
 */
package com.tellalin.arealibrary.area.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.arealibrary.R;
import com.tellalin.arealibrary.area.database.DBManager;
import com.tellalin.arealibrary.area.model.CityListItem;

import java.util.ArrayList;
import java.util.List;

public class CityExpandeAdapter extends BaseExpandableListAdapter{

	private Context context;
	private List<CityListItem> myList;
	/**
	 * Child index only, not tied to a group; it starts at 0, so the first child of each group is
	 * highlighted until setSelectedPosition is called.
	 */
	private int pos;//选中哪一个标识

	public CityExpandeAdapter(Context c, List<CityListItem> myList) {
		this.context = c;
		this.myList = myList;
	}

	@Override
	public int getGroupCount() {
		return myList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<CityListItem> list = new ArrayList<>();

		String pcode = myList.get(groupPosition).getPcode();

		// The count is the number of rows the query returns, so an empty or failed query gives a
		// group with no children.
		initlistview2(myList.get(groupPosition).getName().trim(), pcode, list);

		return list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return myList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<CityListItem> list = new ArrayList<>();
		String pcode = myList.get(groupPosition).getPcode();

		initlistview2(myList.get(groupPosition).getName().trim(), pcode, list);
		return list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are the child positions within each group, so children of different groups share ids
		// even though hasStableIds reports true.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LinearLayout li = (LinearLayout) LinearLayout.inflate(context, R.layout.nineclass_expandablegrouplist, null);
		li.setTag(myList.get(groupPosition).getName());
		TextView tv = (TextView) li.findViewById(R.id.textView1);
		tv.setText(myList.get(groupPosition).getName());
		return li;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		List<CityListItem> list = new ArrayList<CityListItem>();
		String pcode = myList.get(groupPosition).getPcode();

		initlistview2(myList.get(groupPosition).getName().trim(), pcode, list);

		LinearLayout li = (LinearLayout) RelativeLayout.inflate(context, R.layout.nineclass_expandablechildlist, null);

		// The tag joins name and code with a colon, e.g. name "A" and code "12" give "A:12".
		li.setTag(list.get(childPosition).getName() + ":" + list.get(childPosition).getPcode());

		TextView tv = (TextView) li.findViewById(R.id.tv_child);

		tv.setText(list.get(childPosition).getName());
		// Only the child index is compared, so the same position is green in every expanded group.
		if (pos == childPosition) {
			//#0ebe1a
			tv.setTextColor(Color.parseColor("#0ebe1a"));
		} else {
			tv.setTextColor(Color.parseColor("#666666"));
		}
		return li;
	}

	public List<CityListItem> initlistview2(String name, String poscode, List<CityListItem> list) {
		DBManager dm = new DBManager(context);
		dm.openDatabase();
		SQLiteDatabase db = dm.getDatabase();
		Cursor cur = null;
		try {
			// The first ? is bound as a value, so the first query part yields the group's own id
			// paired with the passed name, while the union part adds each row whose parentId is
			// poscode.
			cur = db.rawQuery("select id,? from zx_linkage " +
					"where id=? union select id,name from zx_linkage where parentId=?",
					new String[]{name, poscode, poscode});
			cur.moveToFirst();
			// The loop stops while on the last row, which is read after the loop, so each row is
			// added once.
			while (!cur.isLast()) {
				String code = cur.getString(cur.getColumnIndex("id"));
				// Column 1 is read as bytes and decoded as UTF-8 to build the display name.
				byte[] namebuf = cur.getBlob(1);
				String name1 = new String(namebuf, "utf8");
				CityListItem cityListItem = new CityListItem();
				cityListItem.setName(name1);
				cityListItem.setPcode(code);
				list.add(cityListItem);
				cur.moveToNext();
			}

			String namecode = cur.getString(cur.getColumnIndex("id"));

			byte[] namebuf = cur.getBlob(1);
			String name1 = new String(namebuf, "utf8");
			CityListItem cityListItem = new CityListItem();
			cityListItem.setName(name1);
			cityListItem.setPcode(namecode);
			list.add(cityListItem);

		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		dm.closeDatabase();
		db.close();
		return list;

	}

	public void setSelectedPosition(int pos) {
		this.pos = pos;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
