package com.evdeno.lelife.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The encoding that the preferences use to keep objects: serialise → Base64 → back. */
@RunWith(RobolectricTestRunner.class)
public class Base64HelperTest {

    @Test
    public void objectRoundTripsAndBadTextGivesEmpty() {
        ArrayList<String> macs = new ArrayList<>(Arrays.asList("AA:BB:CC:DD:EE:FF", "11:22:33:44:55:66"));
        String text = Base64Helper.encode(macs);
        assertEquals(macs, Base64Helper.decode(text));
        // Not Base64 of a serialised object: the documented "" comes back, not an exception.
        assertEquals("", Base64Helper.decode("not base64 at all"));
        assertEquals("", Base64Helper.encode(new Object()));
    }
}
