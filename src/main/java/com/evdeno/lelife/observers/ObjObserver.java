/*
 * A process-wide singleton that keeps callbacks in a copy-on-write list. Registering ignores null
 * and duplicates. notifyObj calls each callback synchronously, on the caller's thread, in
 * registration order.
 */
package com.evdeno.lelife.observers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 单例注册回调: delivers an ObjType event (with an optional object) to every registered callback.
 */
public class ObjObserver {
    private static final ObjObserver ourInstance = new ObjObserver();

    /**
     * The copy-on-write list lets callbacks register or unregister from any thread, or from inside
     * a notification, without a ConcurrentModificationException.
     */
    private final List<ObjCallback> objCallbacks = new CopyOnWriteArrayList<>();

    public static ObjObserver getInstance() {
        return ourInstance;
    }

    private ObjObserver() {
    }

    public void registerCallback(ObjCallback objCallback) {
        // Duplicates are skipped, so a callback registered twice is still called once per event.
        if (objCallback != null && !objCallbacks.contains(objCallback)) {
            objCallbacks.add(objCallback);
        }
    }

    public void unRegisterCallback(ObjCallback objCallback) {
        objCallbacks.remove(objCallback);
    }

    public void notifyObj(ObjType objType, Object object) {
        // Iterates over a snapshot: a callback added or removed during a notification takes effect
        // from the next event.
        for (ObjCallback objCallback : new ArrayList<>(objCallbacks)) {
            // Each callback runs in turn; if one throws, the ones after it are not called for this
            // event.
            objCallback.onObserver(objType, object);
        }
    }

    /**
     * Listeners get null as the object.
     */
    public void notifyObj(ObjType objType) {
        notifyObj(objType, null);
    }

    public interface ObjCallback {
        void onObserver(ObjType objType, Object object);
    }
}
