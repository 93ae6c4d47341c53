/*
 * Reads the province-level rows of zx_linkage and presents them in a single-choice AlertDialog
 * titled 省. initSpinner1 runs one of two queries chosen by its level argument and turns each row
 * into a CityListItem. getName always requests level "0", converts the items to parallel name and
 * id arrays, and shows them. Selecting a row hands its name and id to the optional
 * OnProvinceClickListener and then dismisses the dialog.
 */
package com.tellalin.arealibrary.area.until;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellalin.arealibrary.area.database.DBManager;
import com.tellalin.arealibrary.area.model.CityListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份对话框
 */
public class ProvinceUntil {

    Context context;

    public ProvinceUntil(Context context) {
        this.context = context;
    }

    /**
     * @param context 上下文
     * @param string  级别
     */
    public List<CityListItem> initSpinner1(Context context, String string) {
        // Each call opens its own connection and closes it again before returning.
        DBManager dbm = new DBManager(context);
        dbm.openDatabase();

        SQLiteDatabase sd = dbm.getDatabase();
        List<CityListItem> cityList = new ArrayList<CityListItem>();
        try {
            Cursor cursor = null;
            // Level "1" adds a row labelled 全国 that carries the id of the leval='0' record,
            // followed by every leval='1' row; any other value returns only the leval='1' rows.
            // UNION also merges rows that are exact duplicates.
            if (string.equals("1"))
                cursor = sd.rawQuery("select id,'全国' from zx_linkage where leval='0' union select id,name from zx_linkage where leval='1'", null);
            else
                cursor = sd.rawQuery("select id,name from zx_linkage where leval='1'", null);

            cursor.moveToFirst();
            // The loop stops at the last row, which is added by the block after it; an empty
            // result throws at the first read and leaves the list empty.
            while (!cursor.isLast()) {
                String pcode = cursor.getString(cursor.getColumnIndex("id"));
                byte[] l1 = cursor.getBlob(1);
                String l1string = new String(l1, "utf8");
                CityListItem cityListItem1 = new CityListItem();
                cityListItem1.setName(l1string);
                cityListItem1.setPcode(pcode);
                cityList.add(cityListItem1);
                cursor.moveToNext();
            }
            String pcode = cursor.getString(cursor.getColumnIndex("id"));
            byte[] l1 = cursor.getBlob(1);
            String l1string = new String(l1, "utf8");
            CityListItem cityListItem1 = new CityListItem();
            cityListItem1.setName(l1string);
            cityListItem1.setPcode(pcode);
            cityList.add(cityListItem1);
        } catch (Exception e) {
        }

        dbm.closeDatabase();
        sd.close();
        return cityList;

    }

    public void getName() {
        // Passing "0" means this dialog never contains the 全国 row.
        List<CityListItem> cityListItems = initSpinner1(context, "0");
        List<String> cityName = new ArrayList<>();
        List<String> cityId = new ArrayList<>();
        for (int v = 0; v < cityListItems.size(); v++) {
            cityName.add(cityListItems.get(v).getName());
        }
        for (int v = 0; v < cityListItems.size(); v++) {
            cityId.add(cityListItems.get(v).getPcode());
        }
        // Names and ids share indices, so array[which] and arrayId[which] describe the same
        // province.
        String[] array = cityName.toArray(new String[cityName.size()]);
        final String[] arrayId = cityId.toArray(new String[cityId.size()]);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("省");
        dialog.setSingleChoiceItems(array, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Without a listener the dialog still closes on a click.
                if (onProvinceClickListener != null) {
                    onProvinceClickListener.OnProvinceClickListener(array[which], arrayId[which]);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    OnProvinceClickListener onProvinceClickListener;

    public void setOnProvinceClickListener(OnProvinceClickListener onProvinceClickListener) {
        this.onProvinceClickListener = onProvinceClickListener;
    }

    public interface OnProvinceClickListener {
        void OnProvinceClickListener(String name, String province);
    }

}
