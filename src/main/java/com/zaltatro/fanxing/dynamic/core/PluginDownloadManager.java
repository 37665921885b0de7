/*
 * Single shared entry point for plugin downloads; it works out where a plugin file lives and hands
 * the download to a pluggable PluginDownloadService. setDownloadService must be called before
 * download or notifyStatus do anything. Until then, download fails the callback with code 5 and
 * notifyStatus is ignored. The file location, files dir plus "plugin" plus the installed name with
 * ".jar", is computed statically, so other classes such as PluginVerifier can find a downloaded
 * plugin without the instance.
 */
package com.zaltatro.fanxing.dynamic.core;

import android.content.Context;
import android.os.Environment;

import com.fanxing.faplugin.core.entity.PluginInfo;
import com.zaltatro.fanxing.allinone.base.facore.app.AppContextHolder;
import com.zaltatro.fanxing.dynamic.service.PluginDownloadCallback;

import java.io.File;

/**
 * 插件下载服务管理类
 */
public class PluginDownloadManager {

    private PluginDownloadService downloadService;

    private PluginDownloadManager() {
    }

    public void setDownloadService(PluginDownloadService downloadService) {
        this.downloadService = downloadService;
    }

    public static PluginDownloadManager getInstance() {
        return DownloadManagerHolder.INSTANCE;
    }

    /**
     * Passes the service both the bare installed name and the absolute .jar path; the name has no
     * .jar suffix while the path does.
     */
    public void download(String name, String version, String url, final PluginDownloadCallback callback) {
        if (downloadService == null) {
            callback.onError(5, "PluginDownloadManager:impl is null!");
            return;
        }
        String destName = PluginInfo.makeInstalledFileName(name, version);
        String path = getPluginFile(name, version).getAbsolutePath();
        downloadService.startDownload(name, version, url, destName, path, callback);
    }

    public void notifyStatus(String name, String code) {
        if (downloadService == null) {
            return;
        }
        downloadService.notifyStatus(name, code);
    }

    public static File getPluginFile(String name, String version) {
        File pluginDir = getPluginDir();
        return new File(pluginDir, PluginInfo.makeInstalledFileName(name, version) + ".jar");
    }

    private static File getPluginDir() {
        Context context = AppContextHolder.getContext();
        return resolveDir(context, "plugin");
    }

    /**
     * Builds the path only; the directory is not created here. Prefers app-specific external
     * storage, and falls back to internal files when storage is unmounted on removable media, when
     * getExternalFilesDir returns null, or when anything throws.
     */
    private static File resolveDir(Context context, String subLabel) {
        try {
            File dir = context.getExternalFilesDir(null);
            boolean external = true;
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state) && Environment.isExternalStorageRemovable()) {
                external = false;
            }
            if (!external || dir == null) {
                dir = context.getFilesDir();
            }
            String parentDir = dir.getAbsolutePath();
            return new File(parentDir + File.separator + subLabel);
        } catch (Exception e) {
            e.printStackTrace();
            return new File(context.getFilesDir(), subLabel);
        }
    }

    /**
     * Holder class: INSTANCE is built once, when getInstance first touches this class.
     */
    private static class DownloadManagerHolder {
        private static final PluginDownloadManager INSTANCE = new PluginDownloadManager();
    }
}
