/*
 * Debounces repeated actions by key. check returns true when the same key was accepted within the
 * last time milliseconds (200 by default), and only accepted calls refresh the stored timestamp.
 */
package com.evdeno.lelife.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AntiShake {
    private static Map<String, Long> map = new LinkedHashMap<String, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            // Evicts the oldest entry once more than 200 keys are tracked, so an evicted key
            // counts as new on its next check.
            return this.size() > 200;
        }
    };

    public static boolean check(Object key) {
        return check(key, 200);
    }

    public static boolean check(Object key, int time) {
        Long lastTime = map.get(key.toString());
        if (lastTime == null) {
            map.put(key.toString(), System.currentTimeMillis());
            return false;
        }
        // Example with time 200: a first call at 1000 stores 1000 and returns false. A call at
        // 1150 returns true without updating. A call at 1250 returns false and stores 1250.
        boolean check = System.currentTimeMillis() - lastTime <= time;
        if (!check) {
            map.put(key.toString(), System.currentTimeMillis());
        }
        return check;
    }

}
