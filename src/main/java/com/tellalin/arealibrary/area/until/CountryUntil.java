/*
 * Loads the child areas of one parent id from zx_linkage, ordered by their sort column, and shows
 * them in a single-choice AlertDialog titled 县. getName calls initSpinner3, builds parallel name
 * and id arrays from the result, and opens the dialog. A click forwards the chosen name and id to
 * the optional OnCountryClickListener and dismisses the dialog. The database is opened and closed
 * again within each initSpinner3 call, so no connection is held between dialogs.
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
 * 获取县的集合
 */
public class CountryUntil {

    Context context;

    public CountryUntil(Context context) {
        this.context = context;
    }

    /**
     * Each row becomes a CityListItem with pcode from id and name decoded as UTF-8 from the bytes
     * of column 1. Rows arrive by sort in descending order, so a row with sort 9 is listed before
     * one with sort 2. If parentId matches nothing, the first read throws inside the try and the
     * method returns an empty list.
     */
    public List<CityListItem> initSpinner3(Context context, String string) {
        DBManager dbm = new DBManager(context);
        dbm.openDatabase();

        SQLiteDatabase sd = dbm.getDatabase();
        List<CityListItem> cityList = new ArrayList<CityListItem>();
        try {
            Cursor cursor = sd.rawQuery("select id,name from zx_linkage where parentId=? order by sort desc", new String[]{String.valueOf(string)});
            cursor.moveToFirst();
            // isLast ends the loop one row early; the statements after the loop add that final
            // row.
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

    public void getName(String string) {
        List<CityListItem> cityListItems = initSpinner3(context, string);
        List<String> cityName = new ArrayList<>();
        List<String> cityId = new ArrayList<>();
        for (int v = 0; v < cityListItems.size(); v++) {
            cityName.add(cityListItems.get(v).getName());
        }
        for (int v = 0; v < cityListItems.size(); v++) {
            cityId.add(cityListItems.get(v).getPcode());
        }
        // Both arrays come from the same list in the same order, which keeps a clicked index valid
        // for each.
        String[] array3 = cityName.toArray(new String[cityName.size()]);
        final String[] arrayId3 = cityId.toArray(new String[cityId.size()]);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("县");
        dialog.setSingleChoiceItems(array3, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The listener is optional; without it the dialog simply closes on selection.
                if (OnCountryClickListener != null) {
                    OnCountryClickListener.OnCountryClickListener(array3[which], arrayId3[which]);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    OnCountryClickListener OnCountryClickListener;

    public void setOnCountryClickListener(OnCountryClickListener onCountryClickListener) {
        this.OnCountryClickListener = onCountryClickListener;
    }

    public interface OnCountryClickListener {
        void OnCountryClickListener(String countryName, String countryId);
    }
}
