/*
 * Copies an asset file or a whole asset folder tree into a directory on disk. copyAssets asks
 * AssetManager.list for the entries under assetDir. An empty result is taken as a file and
 * streamed into dir. Otherwise a folder is created and the method recurses once per entry, using
 * the child's asset path. Files that already exist on disk are left as they are.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {
    /**
     * An empty list() result is treated as a single file. dirname names the top-level target, and
     * recursive calls pass the entry name and the created folder as dir.
     */
    public static void copyAssets(Context context, String assetDir, String dir,String dirname)
            throws Exception {
        AssetManager assetManager = context.getAssets();
        String[] files = assetManager.list(assetDir);

        if (files.length == 0) {
            // 这个说明是一个文件而不是文件夹，所以就走文件的copy的流程，
            // inputStream还是拿的长路径
            InputStream inputStream = assetManager.open(assetDir);

            // 文件基本操作
            byte[] buffer = new byte[1024];
            int read = 0;
            String fileName;
            // With no dirname, the name is taken from the last segment of assetDir, and substring
            // keeps the leading separator: for example, "a/b.txt" gives "/b.txt". A path with no
            // separator is used whole.
            if (TextUtils.isEmpty(dirname)) {
                int indexOf = assetDir.lastIndexOf(File.separator);
                if (indexOf >= 0)
                    fileName = assetDir.substring(indexOf);// 这里拿到了文件名称
                else
                    fileName = assetDir;
            }
            else
                fileName = dirname;
            File guardfile = new File(dir, fileName);
            File pFile = guardfile.getParentFile();
            if (!pFile.isDirectory()) {
                pFile.mkdirs();
            }
            // An existing target is never overwritten: the stream is closed and the copy ends, so
            // an outdated copy stays in place until it is deleted.
            if (!guardfile.exists()) {
                guardfile.createNewFile();
            }
            else {
                inputStream.close();
                return;
            }

            FileOutputStream out = new FileOutputStream(guardfile);
            try {
                while ((read = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            } finally {
                inputStream.close();
                out.close();
            }
        }
        else {
            // 1、创建文件夹
            File localFile = new File(dir, dirname);
            if (!localFile.exists())
                localFile.mkdirs();

            // 2、递归查找那个文件夹总存在的文件
            for (String name : files) {
                // Each child gets its full asset path, the new folder as dir and its own entry
                // name as dirname.
                copyAssets(context, assetDir + File.separator + name, localFile.getPath(), name);
            }
        }
    }
}
