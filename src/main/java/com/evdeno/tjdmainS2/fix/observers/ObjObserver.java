/*
 * Acts as a process-wide event bus. Components register an ObjCallback, and any caller of
 * notifyObj hands an ObjType plus an optional payload to every registered callback, synchronously
 * on the caller's thread.
 */
package com.evdeno.tjdmainS2.fix.observers;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 单例注册回调
 */
public class ObjObserver {
    private static final ObjObserver ourInstance = new ObjObserver();
    /**
     * The HashSet holds each callback once, matched by equals and hashCode, and calls them in no
     * defined order.
     */
    private HashSet<ObjCallback> objCallbacks = new HashSet<>();

    public static ObjObserver getInstance() {
        return ourInstance;
    }

    private ObjObserver() {
    }

    public void registerCallback(ObjCallback objCallback) {
        if (!objCallbacks.contains(objCallback)) {
            objCallbacks.add(objCallback);
        }
    }

    public void unRegisterCallback(ObjCallback objCallback) {
        if (objCallbacks.contains(objCallback)) {
            objCallbacks.remove(objCallback);
        }
    }

    public void notifyObj(ObjType objType, Object object) {
        Iterator<ObjCallback> iterator = objCallbacks.iterator();
        while (iterator.hasNext()) {
            ObjCallback objCallback = iterator.next();
            objCallback.onObserver(objType, object);
        }
    }

    /**
     * Used for events without a payload; callbacks receive null as the object.
     */
    public void notifyObj(ObjType objType) {
        notifyObj(objType, null);
    }

    public interface ObjCallback {
        void onObserver(ObjType objType, Object object);
    }
}
