package com.zaltatro.fanxing.shortvideo.player.service.locator;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * What a player page shares with its players and their delegates: the page that hosts them, and
 * its services (the play settings and the like), one a class.
 */
public class PlayerServiceLocator {

    /** The page that hosts the players. */
    public interface Host {
        Activity getActivity();
    }

    private final Host host;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public PlayerServiceLocator(Host host) {
        this.host = host;
    }

    public Host getHost() {
        return host;
    }

    public <T> void register(Class<T> cls, T service) {
        services.put(cls, service);
    }

    /** The service registered for the class, or null. */
    public <T> T getService(Class<T> cls) {
        return cls.cast(services.get(cls));
    }
}
