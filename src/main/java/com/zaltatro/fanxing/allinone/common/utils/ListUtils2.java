/*
 * Reuses CollectionUtils' static helpers under another name; the private constructor blocks
 * instances.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 集合工具的另一个名字，与 CollectionUtils 相同
 */
public class ListUtils2 extends CollectionUtils {

    private ListUtils2() {
    }
}
