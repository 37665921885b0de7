package com.zaltatro.fanxing.web.ipc.core;

import com.zaltatro.fanxing.allinone.base.process.ProcessManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the handler registries of this process by name ("web"). Registering one lets the process
 * answer web IPC requests: the dispatcher is registered with the ProcessManager then.
 */
public class IpcRegistry {
    private static final IpcRegistry INSTANCE = new IpcRegistry();

    private final ConcurrentHashMap<String, HandlerRegistry> registries = new ConcurrentHashMap<>();

    private IpcRegistry() {
    }

    public static IpcRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String name, HandlerRegistry registry) {
        if (name == null || registry == null) {
            return;
        }
        registries.put(name, registry);
        ProcessManager.getInstance().register(RouterDispatcher.getInstance());
    }

    IpcHandler findHandler(String name, String action) {
        HandlerRegistry registry = name != null ? registries.get(name) : null;
        return registry != null && action != null ? registry.findHandler(action) : null;
    }
}
