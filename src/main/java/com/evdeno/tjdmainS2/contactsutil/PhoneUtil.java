package com.evdeno.tjdmainS2.contactsutil;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts: one entry per phone number, with the contact's display name.
 */
public class PhoneUtil {
    private final Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /** Every number in the phone's contacts with its name; numbers without a name are left out. */
    public List<PhoneDto> getPhonesList() {
        List<PhoneDto> phones = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return phones;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {
                    phones.add(new PhoneDto(name, number));
                }
            }
        } finally {
            cursor.close();
        }
        return phones;
    }
}
