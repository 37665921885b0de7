/*
 * Static entry point for unpacking a zip into a folder via ZipUtils.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util;

import com.zaltatro.fanxing.allinone.base.facore.utils.ZipUtils;

import java.io.IOException;

/**
 * 解压 zip 包
 */
public class ZipUtll {

    private ZipUtll() {
    }

    /**
     * Failures are not caught here: the IOException reaches the caller.
     */
    public static void unZip(String zipPath, String destDir) throws IOException {
        ZipUtils.unzip(zipPath, destDir);
    }
}
