package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import java.util.HashMap;
import java.util.Map;

/** Where each health page ("PG_TODAY", "PG_HR"...) sits in the health tab's pager. */
public class FunctionItemHelper {

    private static final FunctionItemHelper instance = new FunctionItemHelper();
    private final Map<String, Integer> indexes = new HashMap<>();

    public static FunctionItemHelper getInstance() {
        return instance;
    }

    public synchronized void putIndex(String pageName, int index) {
        indexes.put(pageName, index);
    }

    /** The page's position, -1 when the pager has no such page. */
    public synchronized int getIndex(String pageName) {
        Integer index = indexes.get(pageName);
        return index == null ? -1 : index;
    }

    public synchronized void clearAll() {
        indexes.clear();
    }
}
