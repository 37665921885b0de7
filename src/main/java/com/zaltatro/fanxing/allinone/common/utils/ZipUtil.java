package com.zaltatro.fanxing.allinone.common.utils;

import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
  public static void zipFiles(Collection<File> resFileList, File zipFile) throws IOException {
    ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 1024 * 1024));
    for (File resFile : resFileList) {
      addFileToZip(resFile, zipout, "");
    }
    zipout.close();
  }

  private static void addFileToZip(File targetFile, ZipOutputStream zipout, String folerName) throws FileNotFoundException, IOException {
    // Nested entries join the folder chain with File.separator, and top-level items get no prefix.
    // For example, zipping folder "a" holding "b.txt" gives the entry "a/b.txt".
    String zipFilerName = folerName + (folerName.trim().length() == 0 ? "" : File.separator) + targetFile.getName();
    if (!targetFile.isDirectory()) {
      byte[] buffer = new byte[1024 * 1024];
      BufferedInputStream origin = new BufferedInputStream(new FileInputStream(targetFile), 1024 * 1024);
      ZipEntry entry = new ZipEntry(zipFilerName);
      zipout.putNextEntry(entry);
      int len;
      while ((len = origin.read(buffer)) != -1) {
        zipout.write(buffer, 0, len);
      }
      origin.close();
      zipout.flush();
      zipout.closeEntry();
    } else {
      // A directory contributes only its children, so an empty directory produces no entry in the
      // archive.
      for (File file : targetFile.listFiles()) {
        addFileToZip(file, zipout, zipFilerName);
      }
    }
  }

  /**
   * 解压文件
   */
  public static boolean unzipFile(String zipfile, String dest) {
    // The trailing "/" lets entry names be appended directly. For example, "out" plus "res/x.png"
    // becomes "out/res/x.png".
    if (!dest.endsWith("/")) {
      dest = dest + "/";
    }
    boolean result = false;
    FileOutputStream output = null;
    ZipInputStream zipinput = null;
    try {
      File file = new File(dest);
      // A plain file sitting at the destination path is deleted so the directory can be created
      // there.
      if (file.exists() && !file.isDirectory()) {
        file.delete();
      }
      if (!file.exists()) {
        file.mkdirs();
      }
      // 目标目录的规范路径，用于跳过解压到目录之外的条目
      String destCanonicalPath = file.getCanonicalPath() + File.separator;
      zipinput = new ZipInputStream(new FileInputStream(zipfile));
      ZipEntry zipentry = null;
      while ((zipentry = zipinput.getNextEntry()) != null) {
        String entryName = zipentry.getName();
        if (zipentry.isDirectory()) {
          // i.e. "res/"
          File fmd = new File(dest + entryName);
          if (!fmd.getCanonicalPath().startsWith(destCanonicalPath)) {
            continue;
          }
          if (fmd.exists() && fmd.isDirectory()) {
            // 目录已存在
          } else {
            if (fmd.exists() && fmd.isFile()) {
              fmd.delete();
            }
            fmd.mkdirs();
          }
          continue;
        }
        entryName = dest + entryName;
        File entryFile = new File(entryName);
        // The same containment check as for directories applies here. An entry outside the
        // destination is skipped without failing the whole unzip.
        if (!entryFile.getCanonicalPath().startsWith(destCanonicalPath)) {
          continue;
        }
        // Files already on disk are kept untouched; only missing files are written.
        if (entryFile.exists()) {
          continue;
        }
        File dir = entryFile.getParentFile();
        if (!dir.exists()) {
          dir.mkdirs();
        }
        entryFile.createNewFile();
        output = new FileOutputStream(entryFile);
        int nNumber = 0;
        byte[] buffer = new byte[1024 * 5];
        while ((nNumber = zipinput.read(buffer)) != -1) {
          output.write(buffer, 0, nNumber);
          output.flush();
        }
        CloseUtil.closeQuietly(output);
      }
      // True when no exception occurred, even if some entries were skipped.
      result = true;
    } catch (Exception e) {
      Logger.logError("unzipfile exception: ", e);
    } finally {
      CloseUtil.closeQuietly(output);
      CloseUtil.closeQuietly((Closeable) zipinput);
    }
    return result;
  }
}
