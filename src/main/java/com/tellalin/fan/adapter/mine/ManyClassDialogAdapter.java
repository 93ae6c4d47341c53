/*
 * Feeds a list widget with ManyClass entries, one text cell each, and highlights entries whose
 * isShow flag is set. getView reuses scrolled-out rows through a ViewHolder stored in the tag and
 * recolours every cell on each bind. So toggling isShow on an item and refreshing the adapter
 * changes that item's highlight.
 */
package com.tellalin.fan.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.entity.classification.ManyClass;

import java.util.List;

/**
 * 多类别的适配器
 */
public class ManyClassDialogAdapter extends BaseAdapter {
    //	引入上下文
    private Context context;
    /**
     * Held by reference; getCount calls size on it directly, so it must not be null.
     */
    private List<ManyClass> stringList;

    public ManyClassDialogAdapter(Context context, List<ManyClass> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public ManyClass getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //当系统需要显示某一个Item的View时，就会调用相应的getView.position代表显示Item的位置，converView参数表示
    //被滚出屏幕的View，可以被重用。
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_many_class, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv = (TextView) convertView.findViewById(R.id.id_tv_btn);
                convertView.setTag(viewHolder);
            }
            ManyClass key = getItem(position);
            // The holder is read back from the tag in both cases: a new row has just stored it
            // there, and a reused row still carries the one set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.tv.setText(getItem(position).getName());
            // Highlighted entries get a gray background and the others white, with black text
            // either way. Both branches are needed because a reused cell keeps its last colours.
            if (key.isShow()) {
                viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.gray_dddde5));
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            // Any failure while binding is only logged. The view as it stands, which may be null
            // if inflation failed, is still returned.
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
