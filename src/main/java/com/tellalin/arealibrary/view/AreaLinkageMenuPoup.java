/*
 * Builds a two-column popup, loading the area tree once at construction. Row 0 of the province
 * column is the ALL entry and row n is provinces[n - 1]. Tapping a province highlights it and
 * refills the shared city list. Only a tap on ALL or on a city reports to the listener; a province
 * tap alone reports nothing. The arrow view, if any, is rotated in show and reset by the dismiss
 * listener.
 */
package com.tellalin.arealibrary.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellalin.arealibrary.R;
import com.tellalin.arealibrary.until.AreaUntil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down area filter: provinces (led by "全国") on the left, the chosen province's cities on
 * the right. Picking "全国" reports ("全国", "全国"); picking a city reports (province, city). The
 * optional arrow view is turned upside down while the menu is open.
 */
public class AreaLinkageMenuPoup extends PopupWindow {

    public static final String ALL = "全国";

    private final View arrow;
    private final List<AreaUntil.Area> provinces;
    private final List<String> provinceNames = new ArrayList<>();
    private final List<String> cityNames = new ArrayList<>();
    private final NameAdapter provinceAdapter;
    private final NameAdapter cityAdapter;
    /**
     * -1 until the first province tap; it then holds the province column position, where 0 is ALL.
     */
    private int selectedProvince = -1;
    private OnAreaLinkageMenuClickListener listener;

    public AreaLinkageMenuPoup(Activity activity, View arrow) {
        super(LayoutInflater.from(activity).inflate(R.layout.area_linkage_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels * 3 / 5, true);
        this.arrow = arrow;
        provinces = AreaUntil.getAreaList(activity);
        provinceNames.add(ALL);
        for (AreaUntil.Area province : provinces) {
            provinceNames.add(province.name);
        }
        View view = getContentView();
        ListView lvProvince = view.findViewById(R.id.area_lv_province);
        ListView lvCity = view.findViewById(R.id.area_lv_city);
        // The adapters wrap the name lists directly, so the handlers change those lists and then
        // call notifyDataSetChanged.
        provinceAdapter = new NameAdapter(activity, provinceNames);
        cityAdapter = new NameAdapter(activity, cityNames);
        lvProvince.setAdapter(provinceAdapter);
        lvCity.setAdapter(cityAdapter);

        lvProvince.setOnItemClickListener((parent, v, position, id) -> {
            selectedProvince = position;
            provinceAdapter.selected = position;
            provinceAdapter.notifyDataSetChanged();
            // Cities are cleared first, so choosing ALL leaves the right column empty.
            cityNames.clear();
            if (position == 0) {
                cityAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.OnLinkageMenuClickListener(ALL, ALL);
                }
                return;
            }
            // position - 1 skips the leading ALL row to reach the matching province.
            for (AreaUntil.Area city : provinces.get(position - 1).children) {
                cityNames.add(city.name);
            }
            cityAdapter.notifyDataSetChanged();
        });
        lvCity.setOnItemClickListener((parent, v, position, id) -> {
            // The check on selectedProvince keeps city taps from reporting while no real province
            // is chosen.
            if (listener != null && selectedProvince > 0) {
                listener.OnLinkageMenuClickListener(provinceNames.get(selectedProvince), cityNames.get(position));
            }
        });

        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        // Resetting on dismiss covers every way the popup closes, including outside taps.
        setOnDismissListener(() -> {
            if (this.arrow != null) {
                this.arrow.setRotation(0);
            }
        });
    }

    public void setOnAreaPopClickListener(OnAreaLinkageMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens below anchor, offset by (x, y) pixels.
     */
    public void show(View anchor, int x, int y) {
        // A second call while open is ignored, so the arrow is rotated only once.
        if (!isShowing()) {
            showAsDropDown(anchor, x, y);
            if (arrow != null) {
                arrow.setRotation(180);
            }
        }
    }

    /** Plain name list marking the selected row. */
    private static class NameAdapter extends ArrayAdapter<String> {
        /**
         * Only the province adapter changes this; the city adapter keeps -1, so no city row is
         * highlighted.
         */
        int selected = -1;

        NameAdapter(Activity activity, List<String> names) {
            super(activity, R.layout.area_item_text, R.id.area_tv_name, names);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // Every row gets a colour, because recycled views keep whatever colour they were last
            // given.
            view.setTextColor(position == selected ? 0xFF2B82FF : 0xFF333333);
            return view;
        }
    }

    public interface OnAreaLinkageMenuClickListener {
        /**
         * @param province the province name, or "全国"
         * @param area     the city name, or "全国"
         */
        void OnLinkageMenuClickListener(String province, String area);
    }
}
