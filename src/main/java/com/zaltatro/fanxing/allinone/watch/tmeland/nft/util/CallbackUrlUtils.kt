package com.zaltatro.fanxing.allinone.watch.tmeland.nft.util

import org.json.JSONObject

/**
 * The page names the callback of a bridge request in the URL's fragment, e.g.
 * "scheme://host/ui/toast?p=1#cb_12" answers to "cb_12".
 */
object CallbackUrlUtils {

    /** The callback name of a request URL, or "" when it has none. */
    fun extractCallback(url: String?): String {
        if (url == null) {
            return ""
        }
        val index = url.indexOf('#')
        return if (index < 0) "" else url.substring(index + 1)
    }

    fun parseCallback(url: String?): String = extractCallback(url)

    /** The text as a quoted JavaScript string literal. */
    fun toJsString(text: String): String = JSONObject.quote(text)
}
