/*
 * Holds process-wide mini-program environment settings in one lazily created singleton: load mode,
 * environment type, and a set of flags and strings read and written through plain accessors. Load
 * mode and type are plain ints, limited only at compile time by the nested annotations.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.env;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MPEnv {

    /**
     * Defaults to OFFLINE (1), so isOfflineLoad returns true until setLoadMode is given ONLINE (2)
     * or another value.
     */
    @LOAD_MODE
    private int loadMode = LOAD_MODE.OFFLINE;

    /**
     * Defaults to RELEASE (1), which MPStateCache.isNonReleaseType treats as the only release
     * value.
     */
    @TYPE
    private int envType = TYPE.RELEASE;

    private String label;
    private boolean debugEnabled;
    private boolean preloadEnabled;
    private String appVersion;
    private boolean externalBuild;
    private boolean debugMode;
    private boolean logEnabled;
    private int appFlag;
    private String defaultOnlineUrl;
    private boolean useConfigUrl;

    /**
     * Private, so the instance held by EnvHolder is the only one.
     */
    private MPEnv() { }

    /**
     * The JVM initializes this holder only on the first getInstance call, which gives lazy,
     * thread-safe creation without locking.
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

    /**
     * Stores any int without a range check; the annotation only guides callers at compile time.
     */
    public void setLoadMode(int mode) {
        this.loadMode = mode;
    }

    public String getLabel() {
        return this.label;
    }

    public int getEnvType() {
        return this.envType;
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    /**
     * The environment type under its other name; see {@link TYPE}.
     */
    public int getEnv() {
        return this.envType;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean getExternalBuild() {
        return this.externalBuild;
    }

    public void setExternalBuild(boolean externalBuild) {
        this.externalBuild = externalBuild;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /**
     * 2 means mini programs load from {@link #getDefaultOnlineUrl()}; nothing sets another flag yet.
     */
    public int getAppFlag() {
        return this.appFlag;
    }

    public String getDefaultOnlineUrl() {
        return this.defaultOnlineUrl;
    }

    public boolean isUseConfigUrl() {
        return this.useConfigUrl;
    }

    /**
     * Compares against OFFLINE alone, so ONLINE or any unknown value counts as not offline.
     */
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
     * SOURCE retention drops the annotation after compiling, so at runtime these are bare ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LOAD_MODE {
        int OFFLINE = 1;
        int ONLINE = 2;
    }

    /**
     * Values run 1 to 4, and every value except 1 counts as non-release in MPStateCache.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
        int RELEASE = 1;
        int DEBUG = 2;
        int PRE_RELEASE = 3;
        int THIRD_PARTY = 4;
    }
}
