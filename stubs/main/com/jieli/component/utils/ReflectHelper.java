// Stand-in for the JieLi component utils (not served): sets a field by its name.
package com.jieli.component.utils;

import java.lang.reflect.Field;

public class ReflectHelper {

    /** Sets the named field (declared by the object's class or a superclass); false when there is none. */
    public static boolean setFieldValueByName(Object target, String name, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(target, value);
                return true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return false;
    }
}
