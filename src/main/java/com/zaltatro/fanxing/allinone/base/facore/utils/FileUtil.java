package com.zaltatro.fanxing.allinone.base.facore.utils;

/**
 * The file helper under another name; its members come from {@link FileUtils}.
 */
public class FileUtil extends FileUtils {
}
