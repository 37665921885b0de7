/*
 * Alias of FileHashUtils; the private constructor prevents both instantiation and subclassing.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 摘要工具的另一个名字，与 FileHashUtils 相同
 */
public class SignHashUtil extends FileHashUtils {

    private SignHashUtil() {
    }
}
