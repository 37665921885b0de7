/*
 * Extracts a zip archive entry by entry into a directory, streaming each file through one shared
 * buffer. Any I/O failure or stray entry reaches the caller as an IOException.
 */
package com.zaltatro.fanxing.allinone.base.facore.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives.
 */
public class ZipUtils {

    /**
     * Unpacks the archive at zipPath into the directory at dirPath, making it when missing. An
     * entry that would land outside the directory stops the unpacking.
     */
    public static void unzip(String zipPath, String dirPath) throws IOException {
        File dir = new File(dirPath);
        // An existing directory is reused. Only a failed mkdirs on a missing directory aborts,
        // before the archive is opened.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dirPath);
        }
        // The trailing separator stops a sibling such as /data/out2 from passing the prefix check
        // for /data/out.
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                // Canonical paths resolve ../ segments, so an entry named ../x falls outside root
                // and throws. Files written before it stay on disk.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                // Parents are made here because an archive may list a file without its directory
                // entry.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    // read returns -1 at the end of the current entry rather than the whole
                    // archive, so this copies a single file.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            // Runs on success and on failure, and closes the file stream underneath as well.
            in.close();
        }
    }
}
