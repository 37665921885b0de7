// Stand-in for the Tencent VasSonic web page cache SDK (com.tencent.sonic.sdk, not served by any
// registry): pre-created sessions fetch their page into the runtime's cache folder and serve it back.
package com.tencent.sonic.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The engine: one instance, holding the pre-created sessions by url.
 */
public class SonicEngine {

    private static SonicEngine sInstance;

    private final SonicRuntime runtime;
    private final SonicConfig config;
    private final Map<String, SonicSession> preloadSessions = new LinkedHashMap<>();

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine(runtime, config);
        }
        return sInstance;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    public static synchronized SonicEngine getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return sInstance;
    }

    /**
     * Creates a session for the url and fetches its page on the runtime's thread. False when the
     * url is not one the runtime takes, already has a session, or the session limit is reached.
     */
    public synchronized boolean preCreateSession(String url, SonicSessionConfig sessionConfig) {
        if (url == null || !runtime.isSonicUrl(url) || preloadSessions.containsKey(url)
                || preloadSessions.size() >= config.maxPreloadSessionCount) {
            return false;
        }
        final SonicSession session = new SonicSession(url, runtime);
        preloadSessions.put(url, session);
        runtime.postTaskToThread(new Runnable() {
            @Override
            public void run() {
                if (!session.fetch()) {
                    synchronized (SonicEngine.this) {
                        preloadSessions.remove(session.url);
                    }
                }
            }
        }, 0);
        return true;
    }
}
