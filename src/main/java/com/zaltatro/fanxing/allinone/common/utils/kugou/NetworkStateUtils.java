/*
 * Adds no members; the protected constructor limits creation to subclasses and this package.
 */
package com.zaltatro.fanxing.allinone.common.utils.kugou;

/**
 * 网络状态工具的另一个名字，与 common.utils.NetworkUtils 相同
 */
public class NetworkStateUtils extends com.zaltatro.fanxing.allinone.common.utils.NetworkUtils {

    protected NetworkStateUtils() {
    }
}
