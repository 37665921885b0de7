/*
 * Resolves where plugin jars are stored and passes download and cancel requests to a downloader
 * that is set from outside on a process-wide singleton. Jars live in a "plugin" folder under the
 * app's external files directory, or under internal storage when external storage cannot be used.
 * An "x64" marker file in that folder records whether the stored plugins were prepared on a 64-bit
 * CPU. checkAndPrepare compares the marker with the current CPU and, on a mismatch, empties the
 * folder before rewriting the marker.
 */
package com.zaltatro.fanxing.dynamic.download;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.fanxing.faplugin.core.common.CpuUtils;
import com.fanxing.faplugin.core.entity.PluginInfo;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.facore.utils.FileUtils;
import com.zaltatro.fanxing.dynamic.service.DownloadCallback;

import java.io.File;

public class PluginDownloadManager {

    /**
     * Null until setDownloader runs; until then download reports an error and cancelDownload does
     * nothing.
     */
    private PluginDownloader downloader;

    public void setDownloader(PluginDownloader downloader) {
        this.downloader = downloader;
    }

    private PluginDownloadManager() {
    }

    private static class SingletonHolder{
        private static final PluginDownloadManager INSTANCE = new PluginDownloadManager();
    }

    public static PluginDownloadManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void download(String url, String name, String md5, DownloadCallback callback){
        if(downloader == null){
            // Code 5 signals the missing downloader, and nothing is written to disk.
            callback.onError(5, "PluginDownloadManager:impl is null!");
            return;
        }
        // The target is <download dir>/<installed name>.jar, the same path that getPluginFile
        // returns and that PluginVerifier checks.
        downloader.download(url, name, md5, PluginInfo.makeInstalledFileName(url, name), getPluginFile(url,  name ).getAbsolutePath(), callback);
    }

    public void cancelDownload(String url, String version){
        if(downloader == null){
            return;
        }
        downloader.cancel(url, version);
    }

    public static File getPluginFile(String url, String version) {
        return new File(getDownloadDir(), PluginInfo.makeInstalledFileName(url, version) + ".jar");
    }

    public static File getDownloadDir(){
        return getDir(AppContextHolder.getContext(),"plugin");
    }

    private static File getDir(Context context, String type) {
        try {
            File file = context.getExternalFilesDir(null);
            String path;
            // The external directory is used only when storage is mounted or not removable and
            // getExternalFilesDir returned a directory.
            if (("mounted".equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) && file != null) {
                path = file.getAbsolutePath();
            } else {
                path = context.getFilesDir().getAbsolutePath();
            }
            return new File(path + File.separator + type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and falls back to <filesDir>/<type>.
        return new File(context.getFilesDir(), type);
    }

    /**
     * 检查并删除不匹配的插件
     */
    public void checkAndPrepare() {
        // 检查当前cpu类型如果不匹配则删除插件
        if (!isCpuFlagValid()) {
            // The folder delete runs on a new thread. The marker is rewritten only after the
            // delete, so the new marker is not removed along with the folder.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("PluginDownloadManager", "PluginDownloadManager checkCpuType checkPrepareCPUType fail and delete plugin download dir");
                    FileUtils.delete(getDownloadDir());
                    processCpuFlagFile();
                }
            }).start();
        } else {
            Log.d("PluginDownloadManager", "PluginDownloadManager checkCpuType checkPrepareCPUType success");
            processCpuFlagFile();
        }
    }

    private boolean isCpuFlagValid() {
        File x64File = getX64FlagFile();
        boolean exists = (x64File != null && x64File.exists());
        boolean is64Bit = CpuUtils.is64Bit();
        Log.d("PluginDownloadManager", "PluginDownloadManager checkPrepareCPUType x64File:" + x64File + "   exists:" + exists + "   is64Bit:" + is64Bit);
        // True when the marker's presence matches the CPU. For example, a 32-bit device that finds
        // a marker left from a 64-bit run gets false, and the folder is wiped.
        return (is64Bit && exists) || (!is64Bit && !exists);
    }

    private File getX64FlagFile() {
        File downloadDir = getDownloadDir();
        if (downloadDir == null) {
            return null;
        }

        Log.d("PluginDownloadManager", "PluginDownloadManager getX64FlagFile downloadDir:" + downloadDir.getAbsolutePath());

        // Creates the folder so the marker can be written even right after the folder was deleted.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        return new File(downloadDir, "x64");
    }

    private void processCpuFlagFile() {
        File x64File = getX64FlagFile();
        if (x64File == null) {
            return;
        }

        // Failures while creating or deleting the marker are ignored; the mismatch is then
        // detected again on the next checkAndPrepare.
        try {
            boolean is64Bit = CpuUtils.is64Bit();
            if (is64Bit) {
                if (!x64File.exists()) {
                    Log.d("PluginDownloadManager", "PluginDownloadManager processCpuFlagFile create x64 file");
                    x64File.createNewFile();
                }
            } else {
                if (x64File.exists()) {
                    Log.d("PluginDownloadManager", "PluginDownloadManager processCpuFlagFile delete x64 file");
                    x64File.delete();
                }
            }
        } catch (Exception e) {}
    }

}
