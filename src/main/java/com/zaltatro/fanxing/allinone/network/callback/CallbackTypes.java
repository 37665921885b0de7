package com.zaltatro.fanxing.allinone.network.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the result type that a callback subclass names, e.g. X in new NetworkCallback<X>() {},
 * so that a text answer can be parsed into it.
 */
public final class CallbackTypes {

    private CallbackTypes() {
    }

    /** The first type argument given to base (or to a generic subclass of it), or null when raw. */
    public static Type argument(Class<?> cls, Class<?> base) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                Type raw = p.getRawType();
                if (raw instanceof Class && base.isAssignableFrom((Class<?>) raw)) {
                    Type arg = p.getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /** Whether a text answer can be parsed into the named type (not raw, text or Object). */
    static boolean parsable(Type type) {
        return type != null && type != String.class && type != Object.class;
    }
}
