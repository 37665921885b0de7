/*
 * Holds the mock settings that FxMockInterfaceProxy reads and writes: target host, white and black
 * URL lists, mode, sampling rate and an optional JSON file. Equality, hashing and text form cover
 * all seven properties.
 */
package com.zaltatro.fanxing.core.common.test

import java.util.concurrent.CopyOnWriteArrayList

class MockConfig(
        // mock对应的host
        var host: String = "203.0.113.10:9000/mockInterface/getPath",
        val whiteList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList(),
        val blackList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList(),
        var mode: Int = 0,//模式
        var samplingRate: Int = 0, // 采样率
        var loadFile: Boolean = false,
        var filePath: String = ""
) {

    companion object {}

    /**
     * Two configs are equal when every property matches. The lists compare element by element, in
     * order.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is MockConfig
                && host == other.host
                && whiteList == other.whiteList
                && blackList == other.blackList
                && mode == other.mode
                && samplingRate == other.samplingRate
                && loadFile == other.loadFile
                && filePath == other.filePath
    }

    /**
     * Folds the properties in declaration order with the multiply-by-31 pattern, with loadFile
     * counting as 1 or 0, so equal configs hash alike.
     */
    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + whiteList.hashCode()
        result = 31 * result + blackList.hashCode()
        result = 31 * result + mode
        result = 31 * result + samplingRate
        result = 31 * result + (if (loadFile) 1 else 0)
        result = 31 * result + filePath.hashCode()
        return result
    }

    /**
     * The text is labelled FxMockInterfaceConfig, not MockConfig.
     */
    override fun toString(): String {
        return "FxMockInterfaceConfig(" +
                "host=$host, " +
                "whiteList=$whiteList, " +
                "blackList=$blackList, " +
                "mode=$mode, " +
                "samplingRate=$samplingRate, " +
                "loadFile=$loadFile, " +
                "filePath=$filePath)"
    }

}
