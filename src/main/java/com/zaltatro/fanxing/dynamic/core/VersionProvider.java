/*
 * Supplies a version string and a key-value store to PluginVerifier.
 */
package com.zaltatro.fanxing.dynamic.core;

public interface VersionProvider {
    String getGitVersion();

    void storeValue(String key, String value);
}
