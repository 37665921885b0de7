/*
 * Describes one module's zip package as parsed from its settings string: where it comes from, its
 * md5 (which DynamicStyleCache also uses as the name of its unpacked folder) and the icons it
 * holds.
 */
package com.zaltatro.fanxing.dynamicstyle

import com.google.gson.Gson

/**
 * 一个动态资源模块（如 tabbar）的 zip 包：下载地址、md5 与其中各图标的配置。
 */
class DynamicZipEntity {
    var module: String? = null
    var md5: String? = null
    var url: String? = null
    var icons: List<DynamicIconEntity>? = null

    /** 一个 tab 的动态图标：id 对应 tab 的 dynamicId，图片名为 zip 内的文件名 */
    open class DynamicIconEntity {
        var id: String? = null
        var text: String? = null
        var checkedImg: String? = null
        var uncheckedImg: String? = null
        var checkedColor: String? = null
        var uncheckedColor: String? = null
    }

    /** 标记“没有动态图标” */
    class DefaultIconEntity : DynamicIconEntity()

    companion object {
        @JvmStatic
        fun parseIconsValue(value: String?): DynamicZipEntity? {
            // Null or empty input and JSON that Gson cannot parse all give null, so callers get
            // one result for any missing settings.
            if (value.isNullOrEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(value, DynamicZipEntity::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
