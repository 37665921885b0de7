/*
 * Holds an optional version provider that reads the build's git version and records plugin
 * versions. Also checks a plugin jar's MD5 against an expected value. Calls made before
 * setVersionProvider return null or do nothing.
 */
package com.zaltatro.fanxing.dynamic.download;

import android.text.TextUtils;

import com.fanxing.faplugin.core.FAPluginUtils;
import com.fanxing.faplugin.core.util.PluginLog;
import com.zaltatro.fanxing.allinone.common.utils.MD5Utils;

import java.io.File;

public class PluginVerifier {
    private VersionProvider versionProvider;

    public void setVersionProvider(VersionProvider versionProvider) {
        this.versionProvider = versionProvider;
    }

    private PluginVerifier() {
    }

    private static class SingletonHolder{
        private static final PluginVerifier INSTANCE = new PluginVerifier();
    }

    public static PluginVerifier getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public String getGitVersion(){
        if(versionProvider == null){
            return null;
        }

        return versionProvider.getGitVersion();
    }

    public void recordVersion(String pluginName, String version){
        if(versionProvider == null){
            return ;
        }

        versionProvider.recordVersion(pluginName, version);
    }

    public static boolean verify(String url, String version, String md5) {

        // Any empty argument fails at once, since no file or checksum could be matched.
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(version) || TextUtils.isEmpty(md5)){
            return false;
        }

        File file;

        //先取已加载插件的文件，不存在时再取下载目录中的文件
        file = FAPluginUtils.getLoadedPluginFile(url,version);

        PluginLog.debug("plugin_verify", "loadedFile: " + file.getAbsolutePath());
        if(! file.exists()){
            file = PluginDownloadManager.getPluginFile(url, version);
            PluginLog.debug("plugin_verify", "downLoadFile: " + file.getAbsolutePath());
        }

        // False when neither the loaded copy nor the downloaded jar exists.
        if(!file.exists()){
            return false;
        }

        String realMd5 = MD5Utils.getFileMd5(file);
        if (TextUtils.isEmpty(realMd5)) {
            return false;
        }
        // This is an exact string comparison, so the expected md5 must use the same letter case
        // and format that MD5Utils returns. An empty digest counts as a failure.
        return realMd5.equals(md5);
    }

}
