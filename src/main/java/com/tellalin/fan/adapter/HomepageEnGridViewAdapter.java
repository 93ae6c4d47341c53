/*
 * Fills a grid with hot companies, each cell showing an image, the company name and its
 * introduction. Cells are recycled: a new cell is inflated only when no convertView is given. Its
 * child views are kept in a ViewHolder stored as the view's tag, so later calls just rebind the
 * data. Widths are reset from the display size on every bind.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellalin.fan.R;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.GetHotCompanyModel;
import com.elvaza.framelibrary.utils.ScreenUtil;

import java.util.List;

public class HomepageEnGridViewAdapter extends BaseAdapter {
    private Context mContext;
    List<GetHotCompanyModel.data> data;
    private DbHelper db;

    public HomepageEnGridViewAdapter(Context context, List<GetHotCompanyModel.data> data) {
        mContext = context;
        this.data = data;
        db = new DbHelper(mContext);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the company entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHoler = null;
        // A recycled view must be one this adapter created, because its tag is cast to ViewHolder.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_en_grid_img, null);
            viewHoler = new ViewHolder();
            viewHoler.layout = (LinearLayout) view.findViewById(R.id.item_home_en_layout);
            viewHoler.iv_homepage = view.findViewById(R.id.item_home_en_iv_homepage);
            viewHoler.tv_companyName = view.findViewById(R.id.item_home_en_tv_companyname);
            viewHoler.tv_introduce = view.findViewById(R.id.item_home_en_tv_introduce);
            view.setTag(viewHoler);
        } else {
            view = convertView;
            viewHoler = (ViewHolder) view.getTag();
        }

        viewHoler.tv_introduce.setText(data.get(position).getIntroduce());
        viewHoler.tv_companyName.setText(data.get(position).getHotCompanyName());
        // The cell takes a third of the display width and the image 10 pixels less, so a
        // 1080-pixel display gives 360 and 350. The image height is a third of the dialog width
        // minus 10.
        viewHoler.layout.getLayoutParams().width = ScreenUtil.getDisplayWidth() / 3;
        viewHoler.iv_homepage.getLayoutParams().width = ScreenUtil.getDisplayWidth() / 3 - 10;
        viewHoler.iv_homepage.getLayoutParams().height = ScreenUtil.getDialogWidth() / 3 - 10;

        // An empty URL clears the image view.
        if (!TextUtils.isEmpty(data.get(position).getImgURL())) {
            Picasso.with(mContext).load(data.get(position).getImgURL()).into(viewHoler.iv_homepage);
        } else {
            // Cancelling first stops an earlier load for this recycled view from finishing after
            // the clear and showing another company's image.
            Picasso.with(mContext).cancelRequest(viewHoler.iv_homepage);
            viewHoler.iv_homepage.setImageDrawable(null);
        }
        return view;
    }

    class ViewHolder {
        LinearLayout layout;
        ImageView iv_homepage;
        TextView tv_companyName;
        TextView tv_introduce;
    }
}
