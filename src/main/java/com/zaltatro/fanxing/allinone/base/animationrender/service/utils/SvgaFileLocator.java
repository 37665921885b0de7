package com.zaltatro.fanxing.allinone.base.animationrender.service.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * Finds the config of an SVGA animation package in its folder: config.json, or else the first JSON
 * file by name.
 */
public class SvgaFileLocator {

    public static File findConfigFile(String dirPath) {
        if (dirPath == null) {
            return null;
        }
        File dir = new File(dirPath);
        File config = new File(dir, "config.json");
        if (config.isFile()) {
            return config;
        }
        File[] jsons = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File folder, String name) {
                return name.toLowerCase().endsWith(".json");
            }
        });
        if (jsons == null || jsons.length == 0) {
            return null;
        }
        Arrays.sort(jsons);
        for (File json : jsons) {
            if (json.isFile()) {
                return json;
            }
        }
        return null;
    }
}
