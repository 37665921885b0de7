/*
 * Holds an optional VersionProvider behind a shared instance and offers a static check that a
 * plugin file on disk matches an expected MD5. Until setProvider is called, getVersion returns
 * null and storeValue does nothing.
 */
package com.zaltatro.fanxing.dynamic.core;

import android.text.TextUtils;

import com.fanxing.faplugin.core.PluginFileHelper;
import com.fanxing.faplugin.core.util.PluginLog;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;

import java.io.File;

public class PluginVerifier {
    private VersionProvider provider;

    private PluginVerifier() {
    }

    public void setProvider(VersionProvider provider) {
        this.provider = provider;
    }

    public static PluginVerifier getInstance() {
        return VerifierHolder.INSTANCE;
    }

    public String getVersion() {
        if (provider == null) {
            return null;
        }
        return provider.getGitVersion();
    }

    public void storeValue(String key, String value) {
        if (provider == null) {
            return;
        }
        provider.storeValue(key, value);
    }

    /**
     * Returns false for any empty argument, a missing file or an empty digest. The loaded copy is
     * checked first, then the downloaded .jar from PluginDownloadManager; only the first existing
     * one is hashed. The comparison is exact, so the expected md5 must match the case that
     * FileHashUtils produces.
     */
    public static boolean verify(String name, String version, String md5) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version) || TextUtils.isEmpty(md5)) {
            return false;
        }
        File file = PluginFileHelper.getLoadedFile(name, version);
        PluginLog.log("jdoe", "loadedFile: " + file.getAbsolutePath());
        if (!file.exists()) {
            file = PluginDownloadManager.getPluginFile(name, version);
            PluginLog.log("jdoe", "downLoadFile: " + file.getAbsolutePath());
        }
        if (!file.exists()) {
            return false;
        }
        String hexDigest = FileHashUtils.getFileMd5(file);
        if (TextUtils.isEmpty(hexDigest)) {
            return false;
        }
        return hexDigest.equals(md5);
    }

    private static class VerifierHolder {
        private static final PluginVerifier INSTANCE = new PluginVerifier();
    }
}
