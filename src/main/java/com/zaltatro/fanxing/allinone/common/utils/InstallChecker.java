/*
 * Exposes PackageUtils' static helpers under another name; the private constructor blocks
 * instances.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 应用与系统信息工具的另一个名字，与 PackageUtils 相同
 */
public class InstallChecker extends PackageUtils {

    private InstallChecker() {
    }
}
