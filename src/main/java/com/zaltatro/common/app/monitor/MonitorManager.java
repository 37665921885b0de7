package com.zaltatro.common.app.monitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the monitor's host: the side that is told of the hook mode and of leaked pages and
 * objects. The default host keeps them in this process and logs each leak.
 */
public class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();

    private volatile Host host = new LocalHost();

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public Host getHost() {
        return host;
    }

    public interface Host {
        void setHookMode(boolean hookMode);

        void reportLeak(boolean leaked, boolean isPage, String label);
    }

    static class LocalHost implements Host {
        private volatile boolean hookMode;
        private final List<String> leaks = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void setHookMode(boolean hookMode) {
            this.hookMode = hookMode;
            MonitorUtils.log("hook mode " + hookMode);
        }

        @Override
        public void reportLeak(boolean leaked, boolean isPage, String label) {
            if (leaked) {
                leaks.add(label);
                MonitorUtils.log((isPage ? "page leaked: " : "object leaked: ") + label);
            }
        }
    }
}
