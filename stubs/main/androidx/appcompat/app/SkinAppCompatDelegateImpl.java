// Stand-in for the skin-support library's AppCompat delegate (library not served): one AppCompat delegate per activity, default skin.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class SkinAppCompatDelegateImpl {

    private static final Map<Context, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl() {
    }

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        synchronized (DELEGATES) {
            AppCompatDelegate delegate = DELEGATES.get(activity);
            if (delegate == null) {
                delegate = AppCompatDelegate.create(activity, callback);
                DELEGATES.put(activity, delegate);
            }
            return delegate;
        }
    }
}
