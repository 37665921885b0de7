package com.zaltatro.fanxing.allinone.base.famp.core.env;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Process-wide environment settings held in one lazily created instance. Defaults are offline
 * loading and the release type.
 */
public class MPEnv {

    @LOAD_MODE
    private int loadMode = LOAD_MODE.OFFLINE;

    @TYPE
    private int envType = TYPE.RELEASE;

    private String label;
    private boolean debugEnabled;
    private boolean preloadEnabled;

    private MPEnv() { }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that creation happen once.
     */
    private static class EnvHolder {
        private static final MPEnv INSTANCE = new MPEnv();
    }

    public static MPEnv getInstance() {
        return EnvHolder.INSTANCE;
    }

    public int getLoadMode() {
        return this.loadMode;
    }

    public void setLoadMode(int mode) {
        this.loadMode = mode;
    }

    public String getLabel() {
        return this.label;
    }

    public int getEnvType() {
        return this.envType;
    }

    public boolean isOfflineLoad() {
        return this.loadMode == LOAD_MODE.OFFLINE;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    public boolean isPreloadEnabled() {
        return this.preloadEnabled;
    }

    public void setPreloadEnabled(boolean enabled) {
        this.preloadEnabled = enabled;
    }

    /**
     * Source-only marker for the int load-mode constants. It serves annotation checks and has no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LOAD_MODE {
        int OFFLINE = 1;
        int ONLINE = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
        int RELEASE = 1;
        int DEBUG = 2;
        int PRE_RELEASE = 3;
        int THIRD_PARTY = 4;
    }
}
