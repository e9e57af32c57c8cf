/*
 * Provides static wrappers over one private SharedPreferences file, reached through the
 * application context. Every write commits synchronously and returns whether the commit succeeded.
 * Getters without a default fall back to "" for strings, null for sets and false for booleans.
 * putObj and getObj store objects as Gson JSON that is then serialized and Base64-encoded by
 * Base64Helper, and reading reverses both layers.
 */
package com.evdeno.lelife.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evdeno.lelife.MyApplication;
import com.evdeno.lelife.utils.GsonUtils;

import java.util.Set;

public class Preferences {
    /**
     * SharedPreferences 文件名
     */

    private static final String SHAREDNAME = "tjdbaseprefrences";

    /**
     * 清空
     */
    public static boolean clear() {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.clear();
        // commit writes to disk on the calling thread and returns false if the write fails.
        return editor.commit();
    }

    /**
     * 保存字符型数据(字段-值)
     */
    public static boolean putString(String key, String value) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * 保存字符串集合(字段-值)
     */
    public static boolean putStringSet(String key, Set<String> value) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putStringSet(key, value);
        return editor.commit();
    }

    /**
     * 移除
     */
    public static boolean removeKey(String key) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * 保存逻辑型数据(字段-值)
     */
    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 获取字符型数据(字段)
     */
    public static String getString(String key) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        // A missing key yields "" rather than null, which is why callers test with
        // TextUtils.isEmpty.
        return sp.getString(key, "");
    }

    /**
     * 获取字符串集合(字段)
     */
    public static Set<String> getStringSet(String key) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        // Returns null, not an empty set, when the key is absent.
        return sp.getStringSet(key, null);
    }

    /**
     * 获取字符型数据(字段-默认值)
     */
    public static String getString(String key, String defValue) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        // If the key was stored with a different type, SharedPreferences throws ClassCastException
        // instead of returning defValue.
        return sp.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 保存长整型数据(字段-值)
     */
    public static boolean putLong(String key, long value) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * 获取逻辑型数据(字段)
     */
    public static boolean getBoolean(String key) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = MyApplication.mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * @desc 存取对象
     */
    public static boolean putObj(String key, Object t) {
        if (t != null) {
            // Gson first turns t into a JSON string; Base64Helper.encode then serializes that
            // String object and Base64-encodes it. If encoding fails, "" is stored, which is the
            // same as saving null.
            return putString(key, Base64Helper.encode(GsonUtils.getGson().toJson(t)));
        }
        // A null object is stored as "", so getObj later returns null for this key.
        return putString(key, "");
    }

    /**
     * @desc 获取对象
     */
    public static <T> T getObj(String key, Class<T> clazz) {

        T obj = null;
        String str_obj = getString(key);
        // A missing or empty entry skips decoding entirely and returns null.
        if (!TextUtils.isEmpty(str_obj)) {
            // On a decoding failure Base64Helper.decode returns "", so corrupted text reaches
            // fromJson as empty input rather than throwing here.
            String data = Base64Helper.decode(str_obj).toString();
            Gson gson = GsonUtils.getGson();
            try {
                // Parse errors are caught and printed, leaving obj null.
                obj = gson.fromJson(data, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
