package com.zaltatro.fanxing.dynamic.download;

/**
 * Gives download's PluginVerifier the app build's git version and stores the version recorded
 * for each plug-in. (dynamic.core has its own VersionProvider for its copy of the verifier.)
 */
public interface VersionProvider {

    String getGitVersion();

    void recordVersion(String pluginName, String version);
}
