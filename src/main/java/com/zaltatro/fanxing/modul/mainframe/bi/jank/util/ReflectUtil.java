/*
 * Reads a field's value by name from an object's runtime class through reflection, returning the
 * given default when the object is null or the lookup or read fails.
 */
package com.zaltatro.fanxing.modul.mainframe.bi.jank.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {


    /**
     * Always takes the path that calls getDeclaredField through Method.invoke.
     */
    public static <T> T getField(Object instance, String fieldName, T defaultValue){
        return  readField(instance, fieldName, defaultValue, true);
    }

        /**
         * Only fields declared on the runtime class itself are found, not inherited ones. The cast
         * to T is unchecked, so a wrong type fails where the caller uses the result, not inside
         * this method.
         */
        public static <T> T readField(Object thiz, String fieldName, T defaultValue, boolean wantRealField) {
            if (thiz == null) {
                return defaultValue;
            }

            T result;
            try {
                // Look the field up reflectively through Class.getDeclaredField
                if (wantRealField) {
                    Method getField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
                    Field  field = (Field)getField.invoke(thiz.getClass(), fieldName);
                    field.setAccessible(true);
                    result = (T)field.get(thiz);
                    return result;
                }

                Field declaredField = thiz.getClass().getDeclaredField(fieldName);
                declaredField.setAccessible(true);
                result = (T)declaredField.get(thiz);
            } catch (Exception e) {
                result = defaultValue;
            }

            return result;
        }
}
