/*
 * Produces a short tag name for a class, skipping past anonymous classes.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/** 类名工具。 */
public final class ClassUtils {
    private ClassUtils() {
    }

    /** 类的简单名作为标记；匿名类取外层类名，null 为空串。 */
    public static String getTagName(Class<?> cls) {
        if (cls == null) {
            return "";
        }
        Class<?> c = cls;
        // Climbs through nested anonymous classes until it reaches a named class or one with no
        // enclosing class. An anonymous class's own simple name is empty.
        while (c.isAnonymousClass() && c.getEnclosingClass() != null) {
            c = c.getEnclosingClass();
        }
        return c.getSimpleName();
    }
}
