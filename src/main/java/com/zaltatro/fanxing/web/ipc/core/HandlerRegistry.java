/*
 * Base for a table from action name to IPC handler, filled by each subclass in registerHandlers
 * during construction; findHandler returns the handler for an action, or null.
 */
package com.zaltatro.fanxing.web.ipc.core;

import java.util.HashMap;

/**
 * Manages registered IPC handlers.
 */
public abstract class HandlerRegistry {
    private HashMap<String, IpcHandler> handlers = new HashMap<>();

    protected HashMap<String, IpcHandler> getHandlers() {
        return this.handlers;
    }

    /**
     * The map exists before this body runs, but subclass fields are still uninitialized when
     * registerHandlers is called.
     */
    public HandlerRegistry() {
        registerHandlers();
    }

    IpcHandler findHandler(String action) {
        return this.handlers.get(action);
    }

    protected abstract void registerHandlers();
}
