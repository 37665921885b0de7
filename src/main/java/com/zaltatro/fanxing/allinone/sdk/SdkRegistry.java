package com.zaltatro.fanxing.allinone.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the app registers the implementations of the sdk services at its start, and where the
 * modules look them up by the service's interface.
 */
public final class SdkRegistry {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private SdkRegistry() {
    }

    /** Looks up the service registered under type when asked, so a later registration is seen. */
    public static final class Provider<T> {

        private final Class<T> type;

        Provider(Class<T> type) {
            this.type = type;
        }

        /** The registered implementation, or null when none is. */
        public T get() {
            return type.cast(SERVICES.get(type));
        }
    }

    public static <T> void register(Class<T> type, T implementation) {
        if (implementation == null) {
            SERVICES.remove(type);
        } else {
            SERVICES.put(type, implementation);
        }
    }

    public static <T> Provider<T> getProvider(Class<T> type) {
        return new Provider<>(type);
    }
}
