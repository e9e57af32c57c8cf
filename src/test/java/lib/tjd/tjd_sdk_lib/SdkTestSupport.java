package lib.tjd.tjd_sdk_lib;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import lib.tjd.tjd_sdk_lib.manager.BtSDK;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.WristbandDataSyncHelper;

/**
 * Starts the SDK afresh for a test (the singletons outlive one Robolectric application).
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    public static void freshSdk(Class<?>... moreSingletons) {
        clear(BtManager.class);
        clear(WristbandDataSyncHelper.class);
        for (Class<?> c : moreSingletons) clear(c);
        BtSDK.init(RuntimeEnvironment.getApplication());
    }

    private static void clear(Class<?> c) {
        try {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
