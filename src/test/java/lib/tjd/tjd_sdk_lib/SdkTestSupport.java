package lib.tjd.tjd_sdk_lib;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import lib.tjd.tjd_sdk_lib.manager.BtSDK;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.WristbandDataSyncHelper;

/**
 * Starts the SDK afresh for a test: the lazily made singletons outlive one Robolectric
 * application, so they are dropped and the link is started on this test's application (with the
 * configuration the application set, when it started the SDK itself).
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    public static void freshSdk(Class<?>... moreSingletons) {
        clear(BtManager.class);
        clear(WristbandDataSyncHelper.class);
        for (Class<?> c : moreSingletons) clear(c);
        Context app = RuntimeEnvironment.getApplication();
        BtSDK sdk = null;
        try {
            sdk = BtSDK.getInstance();
        } catch (IllegalStateException ignored) {
        }
        if (sdk == null || sdk.getContext() != app.getApplicationContext()) {
            BtSDK.init(RuntimeEnvironment.getApplication());
        } else {
            BtManager.getInstance().init(app.getApplicationContext());
        }
    }

    private static void clear(Class<?> c) {
        try {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
