/*
 * Resolves the icon storage folders once, when the class loads, into two constant absolute paths;
 * any exception or missing folder leaves a path as an empty string, which IconLoadEngine treats as
 * unusable.
 */
package com.zaltatro.fanxing.core.common.iconload.path;

import com.zaltatro.fanxing.allinone.common.utils.FileStorage;
import com.zaltatro.fanxing.allinone.common.utils.FolderNames;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import java.io.File;

public class IconPaths {

    public final static String rootPath = resolveStarPath();
    public final static String tempPath = resolveTempPath();

    private static String resolveStarPath() {
        String rootPath = "";
        try {
            File folder = FileStorage.getDirectory(LiveDelegateHolder.getDelegate().getApplication(), FolderNames.resolve("star"));
            if (folder != null) {
                rootPath = folder.getAbsolutePath();
            }
        } catch (Exception e) {

        }
        return rootPath;
    }

    private static String resolveTempPath() {
        String tempPath = "";
        try {
            File folder = FileStorage.getDirectory(LiveDelegateHolder.getDelegate().getApplication(), FolderNames.resolve("star_tmp"));
            if (folder != null) {
                tempPath = folder.getAbsolutePath();
            }
        } catch (Exception e) {

        }
        return tempPath;
    }

    /**
     * 等级图标
     */
    public static String getStarLevelPath() {
        // Joins with the platform separator; with an empty root the result is "/star_level" on
        // Android.
        return rootPath + File.separator + "star_level";
    }
}
