/*
 * Serves binder requests by transaction code. The one-int variant returns host hook status flags,
 * copies the app's databases or queues a leak check. The three-argument variant copies hook .so
 * and .dex files, starts or stops method tracing, passes strings to the exception handler, loads
 * hooks, and updates MonitorConfig, HookConfig, ComponentTracker and host switches. The binder's
 * only own state is a lazily created HookLoader; everything else is reached through singletons and
 * static calls. Codes matched by neither switch return true.
 */
package com.zaltatro.common.app.monitor.base;

import android.content.Context;
import android.os.Debug;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.app.monitor.MonitorManager;
import com.zaltatro.common.app.monitor.MonitorUtils;
import com.zaltatro.common.app.monitor.config.MonitorConfig;
import com.zaltatro.common.app.monitor.leak.LeakMonitor;
import com.zaltatro.hook.HookConfig;

import java.io.File;

public class MonitorBinder extends IMonitorService.BinderStub {

    /**
     * Created on the first code 257 request and reused for every later load.
     */
    private com.zaltatro.common.app.monitor.hook.loader.HookLoader hookLoader;

    /**
     * Each status code returns the matching host flag. Code 1 returns the database copy result.
     * Code 259 returns true as soon as the check is queued, not when it finishes.
     */
    @Override
    public boolean handleTransaction(int trnsactionCode) {
        switch (trnsactionCode) {
            case 769:
                return MonitorManager.getInstance().getHost().isHooked();
            case 594:
                return MonitorManager.getInstance().getHost().isHookDexSuccess();
            case 515:
                return MonitorManager.getInstance().getHost().isHookSoSuccess();
            case 14:
                return MonitorManager.getInstance().getHost().isHookSoLoaded();
            case 3:
                return MonitorManager.getInstance().getHost().isHookSoAvailable();
            case 10:
                return MonitorManager.getInstance().getHost().isHookSoAllSuccess();
            case 1:
                return copyDatabases();
            case 259:
                LeakMonitor.getInstance().scheduleCheck();
                return true;
        }
        return true;
    }

    @Override
    public boolean handleTransaction(int transactionCode, String arg1, String arg2) throws RemoteException {
        switch (transactionCode) {
            case 13:
                // 复制hook用的so和dex文件
                if (TextUtils.isEmpty(arg1) || TextUtils.isEmpty(arg2)) {
                    // Empty arguments throw here instead of returning false, unlike codes 8 and 4.
                    throw new IllegalStateException("argument is not correct");
                }
                // The && short-circuits, so if the .so copy fails the .dex folder is not touched.
                // arg1 is the .so source directory and arg2 is the .dex one.
                return copyHookFiles(arg1, "hookSo", "so") && copyHookFiles(arg2, "hookDex", "dex");
            case 11:
                // Exceptions from starting or stopping tracing become false instead of reaching
                // the caller.
                try {
                    Debug.startMethodTracing(arg1);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 12:
                try {
                    Debug.stopMethodTracing();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 8:
                if (TextUtils.isEmpty(arg1) || TextUtils.isEmpty(arg2)) {
                    return false;
                }
                return MonitorManager.getInstance().getExceptionHandler().handleException(arg1, arg2);
            case 4:
                if (TextUtils.isEmpty(arg1) || TextUtils.isEmpty(arg2)) {
                    return false;
                }
                return MonitorManager.getInstance().getExceptionHandler().handleProguard(arg1, arg2);
            case 257:
                if (hookLoader == null) {
                    hookLoader = new com.zaltatro.common.app.monitor.hook.loader.HookLoader(MonitorManager.getInstance().getContext());
                }
                return hookLoader.load(arg1, arg2);
            case 768:
                MonitorUtils.log("zlx_monitor", "get config " + arg1);
                // This goes through parseConfig, so keys missing from arg1 fall back to defaults
                // rather than keeping values set earlier by codes 770 to 774. The hook flag is
                // stored without being pushed to the host.
                MonitorConfig.getInstance().parseConfig(arg1);
                break;
            case 593:
                // 使用配置
                int bellow = Integer.valueOf(arg1);
                // Both arguments go through Integer.valueOf, which throws NumberFormatException
                // for non-numeric text. Nothing in this method catches it, and codes 772 to 774
                // parse arg1 the same way.
                int above = Integer.valueOf(arg2);
                MonitorUtils.log("zlx_monitor", "use config " + arg1 + " " + arg2);
                HookConfig.useConfig(bellow, above);
                break;
            case 774:
                // 设置anr采样间隔
                MonitorUtils.log("zlx_monitor", "anr interval " + arg1);
                MonitorConfig.getInstance().setAnrSampleInterval(Integer.valueOf(arg1));
                break;
            case 773:
                // 设置block采样间隔
                MonitorUtils.log("zlx_monitor", "block interval " + arg1);
                MonitorConfig.getInstance().setBlockThreshold(Integer.valueOf(arg1));
                break;
            case 772:
                // 设置fps采样间隔
                MonitorUtils.log("zlx_monitor", "fps " + arg1);
                MonitorConfig.getInstance().setFpsSampleInterval(Integer.valueOf(arg1));
                break;
            case 771:
                // 开启关闭hook
                MonitorUtils.log("zlx_monitor", "hook " + arg1);
                // Boolean.valueOf gives true only for "true" in any letter case; anything else,
                // including null, gives false. The setter also pushes the value to the host.
                MonitorConfig.getInstance().setHookMode(Boolean.valueOf(arg1));
                break;
            case 770:
                // 开启关闭页面自动性能分析
                MonitorUtils.log("zlx_monitor", "auto page " + arg1);
                MonitorConfig.getInstance().setPageAutoProf(Boolean.valueOf(arg1));
                break;
            case 513:
                com.zaltatro.common.app.monitor.component.ComponentTracker.getInstance().insertFrame(arg1, arg2);
                break;
            case 514:
                com.zaltatro.common.app.monitor.component.ComponentTracker.getInstance().insertSlowMethod(arg1, arg2);
                break;
            case 1024:
                // parseBoolean follows the same rule, so any other text turns the switch off.
                MonitorManager.getInstance().getHost().setSwitch1024(Boolean.parseBoolean(arg1));
                break;
            case 1025:
                MonitorManager.getInstance().getHost().setSwitch1025(Boolean.parseBoolean(arg1));
                break;
            case 1026:
                MonitorManager.getInstance().getHost().setSwitch1026(Boolean.parseBoolean(arg1));
                break;
            case 1027:
                MonitorManager.getInstance().getHost().setSwitch1027(Boolean.parseBoolean(arg1));
                break;
        }
        // Config, tracker and switch codes report true whether or not the call changed anything.
        return true;
    }

    /**
     * Mirrors the app's .db files into the host's database copy directory. It empties that
     * directory first, copies only names ending in .db whose files exist, and returns false at the
     * first failed copy, leaving files already copied in place. It also returns false when
     * databaseList gives null.
     */
    private boolean copyDatabases() {
        String[] paths = MonitorManager.getInstance().getContext().databaseList();

        if (paths != null) {
            String path = MonitorManager.getInstance().getHost().getDatabaseCopyDir();

            File destFolder = new File(path);
            File[] destFiles = destFolder.listFiles();
            if (destFiles != null) {
                for (File destFile : destFiles) {
                    destFile.delete();
                }
            }
            for (String dbPath : paths) {
                if (!dbPath.endsWith(".db")) {
                    continue;
                }
                File targetDB = MonitorManager.getInstance().getContext().getDatabasePath(dbPath);
                if (targetDB == null || !targetDB.exists()) {
                    continue;
                }
                String name = targetDB.getPath();
                // The path is built by plain string concatenation, so the directory string needs a
                // trailing separator for the file to land inside it. For "/x/" and "a.db" the
                // result is "/x/a.db".
                String destPath = path + dbPath;
                new File(destPath).delete();

                MonitorUtils.log("copyDBFile targetDB " + name + " destPath: " + destPath);
                if (!MonitorUtils.copyFile(name, destPath)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * @param sourceDirPath 源文件夹
     * @param targetDirName so文件放在应用私有目录下的hookSo文件夹中，dex文件放在hookDex文件夹中
     * @param fileExt 要复制的文件后缀
     * @return 复制成功返回true
     */
    private static boolean copyHookFiles(final String sourceDirPath, final String targetDirName, String fileExt) {
        // Returns false when the source is not a directory, the target folder cannot be made, or
        // either listing is null. On success it notifies the host through onHookFilesCopied.
        File sourceDirFile = new File(sourceDirPath);
        if (sourceDirFile.isDirectory()) {
            final File[] sourceFiles = sourceDirFile.listFiles();
            File targetFolder = MonitorManager.getInstance().getContext().getDir(targetDirName, Context.MODE_PRIVATE);
            String targetFolderPath = targetFolder.getAbsolutePath();
            if (!targetFolder.exists() && !targetFolder.mkdirs()) {
                MonitorUtils.log("zlx_monitor", "mkdirs " + targetFolderPath + " failed");
                return false;
            }

            // This listing is a snapshot taken before the clean-up below, so the later existence
            // check reads the disk again.
            final File[] destFiles = targetFolder.listFiles();
            if (sourceFiles != null && destFiles != null) {
                // The first pass keeps a target file only if a source file has the same name and
                // length. For example, a 100-byte target a.so is deleted when the source a.so is
                // 120 bytes.
                for (File destFile : destFiles) {
                    boolean destFileShouldKeep = false;
                    for (File sourceFile : sourceFiles) {
                        if (sourceFile.getName().equals(destFile.getName()) && sourceFile.length() == destFile.length()) {
                            destFileShouldKeep = true;
                            break;
                        }
                    }

                    if (!destFileShouldKeep) {
                        destFile.delete();
                    }
                }

                MonitorUtils.log("zlx_monitor", "copy hook file, target folder: " + targetFolderPath);
                for (File sourceFile : sourceFiles) {
                    String fileName = sourceFile.getName();
                    // Skips files with another extension and .dex files the host reports as
                    // loaded; loadDex never loads a .so.
                    if (!fileName.endsWith(fileExt) || loadDex(fileExt, fileName)) {
                        MonitorUtils.log("zlx_monitor", "file not correct or " + fileName + " had been loaded");
                        continue;
                    }
                    boolean fileExisted = false;
                    for (File destFile : destFiles) {
                        // exists() catches files deleted in the first pass. Continuing the
                        // example, the stale a.so is still in the snapshot but gone from disk, so
                        // the 120-byte version is copied.
                        if (sourceFile.getName().equals(destFile.getName()) && destFile.exists()) {
                            fileExisted = true;
                            break;
                        }
                    }

                    if (!fileExisted) {
                        String destPath = new File(targetFolderPath, fileName).getAbsolutePath();
                        if (!MonitorUtils.copyFile(sourceFile.getAbsolutePath(), destPath)) {
                            // A failed copy aborts at once, leaving earlier copies in place and
                            // skipping the host notification.
                            return false;
                        }
                    }
                }
                onHookFilesCopied(fileExt);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the host's loadHookDex result for the file name when fileExt is dex, and false for
     * any other extension.
     */
    private static boolean loadDex(String fileExt, String filePath) {
        boolean loaded = false;
        switch (fileExt) {
            case "dex":
                loaded = MonitorManager.getInstance().getHost().loadHookDex(filePath);
                break;
            case "so":
                break;
        }
        return loaded;
    }

    /**
     * Only a dex copy notifies the host; an so copy triggers nothing.
     */
    private static void onHookFilesCopied(String fileExt) {
        switch (fileExt) {
            case "dex":
                MonitorManager.getInstance().getHost().onHookDexCopied();
                break;
            case "so":
                break;
        }

    }

}
