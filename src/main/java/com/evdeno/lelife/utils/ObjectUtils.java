/*
 * Unchecked cast whose target type is inferred at the call site. A mismatch only surfaces as
 * ClassCastException where the value is used as that type.
 */
package com.evdeno.lelife.utils;

public class ObjectUtils {

    public static <T> T cast(Object obj) {
        return (T) obj;
    }

}
