/*
 * Builds a full-width dialog pinned to the bottom of the window, backed by an ArrayAdapter over a
 * list the dialog owns. setList copies the caller's entries into that list and refreshes the
 * adapter. The item-click handler dismisses before calling back with the tapped index. The cancel
 * row and outside taps only dismiss, so the callback fires only for a real choice.
 */
package com.tellalin.fan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tellalin.fan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing choices with a cancel row under them. A tap on a choice closes the sheet
 * and reports the choice's position.
 */
public class ListBottomDialog extends Dialog {

    /**
     * The adapter reads this list directly. It changes only through setList, which notifies the
     * adapter afterwards.
     */
    private final List<String> mList = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private Callback mCallback;

    public ListBottomDialog(Context context) {
        super(context);
        // Inflated without a parent, so the layout root's own params are dropped; the window size
        // set below decides the sheet's width.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_bottom_dialog, null);
        ListView listView = view.findViewById(R.id.id_lv_bottom_list);
        TextView cancel = view.findViewById(R.id.id_tv_bottom_cancel);
        mAdapter = new ArrayAdapter<>(context, R.layout.layout_list_bottom_dialog_item, R.id.id_tv_bottom_item, mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Dismisses even when no callback is set, so a tap always closes the sheet.
            dismiss();
            if (mCallback != null) {
                mCallback.onClick(position);
            }
        });
        cancel.setOnClickListener(v -> dismiss());

        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT stretches the sheet across the screen width; WRAP_CONTENT keeps it only as
        // tall as its rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The choices, top to bottom.
     */
    public void setList(List<String> list) {
        mList.clear();
        // Copies the entries, so later changes to the caller's list don't reach the dialog. A null
        // list throws here.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        /**
         * @param position index of the chosen entry in the list given to setList
         */
        void onClick(int position);
    }
}
