/*
 * Offers three picker entry points that each re-read and re-parse the whole JSON area tree, look
 * the parent levels up by name, and show one AlertDialog listing the children. A tap reports the
 * chosen area's name and code to the listener and closes the dialog. The caller chains the levels
 * by passing the reported names into the next call. An unknown or null name yields a dialog with a
 * title and no rows rather than an error.
 */
package com.tellalin.arealibrary.until;

import android.app.AlertDialog;
import android.content.Context;

import com.tellalin.arealibrary.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / county pickers, one single-choice dialog per level. Levels are looked up by
 * name in res/raw/area_data.json (province -> city -> county, each with a code); the chosen name
 * and code go to the {@link OnAreaClickListener}.
 */
public class AreaUntil {

    private final Context context;
    private OnAreaClickListener onAreaClickListener;

    public AreaUntil(Context context) {
        // The context builds AlertDialogs, so it must be one that can host a dialog, such as an
        // Activity.
        this.context = context;
    }

    public void setOnAreaClickListener(OnAreaClickListener onAreaClickListener) {
        this.onAreaClickListener = onAreaClickListener;
    }

    /** Shows the province list. */
    public void getProvinceDatas() {
        final List<Area> provinces = getAreaList(context);
        showDialog("省", provinces, area -> {
            if (onAreaClickListener != null) {
                onAreaClickListener.OnProvinceClickListener(area.name, area.code);
            }
        });
    }

    /** Shows the cities of the named province. */
    public void getCityDatasName(String provinceName) {
        Area province = find(getAreaList(context), provinceName);
        // A name not found among the provinces gives an empty list, so the dialog opens with no
        // items.
        List<Area> cities = province == null ? new ArrayList<Area>() : province.children;
        showDialog("市", cities, area -> {
            if (onAreaClickListener != null) {
                onAreaClickListener.OnCityClickListener(area.name, area.code);
            }
        });
    }

    /** Shows the counties of the named city in the named province. */
    public void getDistrictDatasName(String provinceName, String cityName) {
        Area province = find(getAreaList(context), provinceName);
        // The city is searched only inside the named province, so a city name under another
        // province is not found.
        Area city = province == null ? null : find(province.children, cityName);
        List<Area> districts = city == null ? new ArrayList<Area>() : city.children;
        showDialog("区/县", districts, area -> {
            if (onAreaClickListener != null) {
                onAreaClickListener.OnCountyClickListener(area.name, area.code);
            }
        });
    }

    private void showDialog(String title, final List<Area> areas, final Picked picked) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).name;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(names, -1, (dialog, which) -> {
                    picked.onPicked(areas.get(which));
                    dialog.dismiss();
                })
                .show();
    }

    private static Area find(List<Area> areas, String name) {
        if (name == null) {
            return null;
        }
        for (Area area : areas) {
            // Only the searched name is trimmed, not the stored names; the first exact match wins.
            if (area.name.equals(name.trim())) {
                return area;
            }
        }
        return null;
    }

    /**
     * All provinces with their cities and counties, read from res/raw/area_data.json.
     */
    public static List<Area> getAreaList(Context context) {
        // try-with-resources closes the raw stream even when parsing fails.
        try (InputStream in = context.getResources().openRawResource(R.raw.area_data)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return parse(new JSONArray(out.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            // Read and parse failures become an unchecked exception, so callers fail at once
            // instead of getting an empty list.
            throw new IllegalStateException("area data unreadable", e);
        }
    }

    /**
     * Builds Area nodes in file order and recurses into any "children" array, so the returned tree
     * mirrors the JSON nesting to any depth.
     */
    private static List<Area> parse(JSONArray array) throws JSONException {
        List<Area> areas = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Area area = new Area(object.getString("name"), object.getString("code"));
            JSONArray children = object.optJSONArray("children");
            if (children != null) {
                area.children.addAll(parse(children));
            }
            areas.add(area);
        }
        return areas;
    }

    private interface Picked {
        void onPicked(Area area);
    }

    /**
     * One province, city or county.
     */
    public static class Area {
        public final String name;
        public final String code;
        /**
         * Filled by parse after construction; empty for a leaf such as a county.
         */
        public final List<Area> children = new ArrayList<>();

        Area(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    public interface OnAreaClickListener {
        void OnProvinceClickListener(String name, String code);

        void OnCityClickListener(String name, String code);

        void OnCountyClickListener(String name, String code);
    }
}
