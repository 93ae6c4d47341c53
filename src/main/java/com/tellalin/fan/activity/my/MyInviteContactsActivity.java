/*
 * Reads every phone row from the contacts provider once in onCreate, on the main thread. It keeps
 * each display name and the number reduced to digits, and hands the list to
 * MyInviteContactsNewAdapter in a vertical RecyclerView. The back image is the only click handled,
 * and it closes the screen.
 */
package com.tellalin.fan.activity.my;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.nnew.MyInviteContactsNewAdapter;
import com.tellalin.fan.modelnew.MyInviteContactsModel;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/** The phone book's contacts, each with an invitation by SMS. */
public class MyInviteContactsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_invite_contacts);
        new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this).setMiddleTitleText("通讯录邀请");
        List<MyInviteContactsModel.invite> contacts = new ArrayList<>();
        // try-with-resources closes the cursor even if a row throws. The phone URI returns one row
        // per number, so a contact with two numbers appears twice.
        try (Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            // query may return null, which the loop treats as no rows.
            while (c != null && c.moveToNext()) {
                // Column 0 is the name and column 1 the number, following the projection order.
                // For example, "+86 138-0000" becomes "861380000".
                contacts.add(new MyInviteContactsModel.invite(c.getString(0), c.getString(1).replaceAll("[^0-9]", "")));
            }
        } catch (SecurityException e) {
            // no permission to read the phone book: the list stays empty
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_contacts);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the list once; nothing here reloads it if the phone book changes while
        // the screen is open.
        list.setAdapter(new MyInviteContactsNewAdapter(this, contacts));
    }

    @Override
    public void onClick(View v) {
        // Only the title's back image is given this listener, so any click closes the screen.
        finish();
    }
}
