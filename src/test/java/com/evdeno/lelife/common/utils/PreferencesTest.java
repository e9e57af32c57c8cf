/*
 * Writes strings, an int, a boolean, the token, the user ID, a contact list and a single object
 * through Preferences and SpHelper, then reads each back. A second test checks three cases: absent
 * keys give null or the caller's default, an object stored as null reads back as null, and clear()
 * removes earlier values.
 */
package com.evdeno.lelife.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdeno.lelife.main.home.model.ContactInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Settings and objects kept in the app's preferences file and read back. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void valuesAndObjectsAreStoredAndReadBack() throws Exception {
        Preferences.putString("TJD_USR_NICKNAME", "Ann");
        Preferences.putInt("TJD_TARGET_STEP", 12000);
        Preferences.putBoolean("TJD_AGREE_PRIVACY", true);
        SpHelper.setToken("tok-1");
        SpHelper.setUserId(42);
        SpHelper.saveContacts(Arrays.asList(new ContactInfoBean("Ann", "123"), new ContactInfoBean("Bob", "456")));
        // putObj reports success with true, which is asserted here.
        assertTrue(Preferences.putObj("TJD_CONTACT", new ContactInfoBean("Eve", "789")));

        assertEquals("Ann", Preferences.getString("TJD_USR_NICKNAME"));
        // The 8000 default is ignored because 12000 was stored.
        assertEquals(12000, Preferences.getInt("TJD_TARGET_STEP", 8000));
        assertTrue(Preferences.getBoolean("TJD_AGREE_PRIVACY", false));
        assertEquals("tok-1", SpHelper.getToken());
        assertEquals(42, SpHelper.getUserId());
        // The list comes back in saved order, so index 1 is the second contact saved.
        List<ContactInfoBean> contacts = SpHelper.getContacts();
        assertEquals(2, contacts.size());
        assertEquals("Bob", contacts.get(1).getName());
        assertEquals("456", contacts.get(1).getNumber());
        ContactInfoBean eve = Preferences.getObj("TJD_CONTACT", ContactInfoBean.class);
        assertEquals("Eve", eve.getName());
        assertEquals("789", eve.getNumber());
    }

    @Test
    public void missingAndClearedValuesGiveDefaults() {
        // A missing object key yields null, not an empty object.
        assertNull(Preferences.getObj("nothing", ContactInfoBean.class));
        assertNull(SpHelper.getContacts());
        assertEquals(8000, Preferences.getInt("TJD_TARGET_STEP", 8000));

        // Storing null replaces the object so that reading it yields null.
        Preferences.putObj("TJD_CONTACT", null);
        assertNull(Preferences.getObj("TJD_CONTACT", ContactInfoBean.class));

        Preferences.putString("TJD_USR_NICKNAME", "Ann");
        Preferences.clear();
        // After clear() the key is gone, so the default passed here is returned.
        assertEquals("", Preferences.getString("TJD_USR_NICKNAME", ""));
        assertFalse(Preferences.getBoolean("TJD_AGREE_PRIVACY", false));
    }
}
