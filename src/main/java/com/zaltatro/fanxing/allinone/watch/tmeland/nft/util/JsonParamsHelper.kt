/*
 * Builds and parses org.json objects without throwing, falling back to an empty object whenever it
 * cannot build or parse.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.util

import org.json.JSONException
import org.json.JSONObject

/**
 * JSON对象构建工具类
 */
object JsonParamsHelper {
    fun build(vararg data: Pair<String, Any>): JSONObject {
        return try {
            val result = JSONObject()
            // If any put throws JSONException, such as for a NaN or infinite Double, every pair is
            // discarded and an empty object is returned.
            data.forEach { result.put(it.first, it.second) }
            result
        } catch (e: JSONException) {
            JSONObject()
        }
    }

    fun parse(jsonString: String?): JSONObject {
        // Null, empty or malformed text, or non-object JSON such as an array, gives an empty
        // object.
        return if (jsonString.isNullOrEmpty()) {
            JSONObject()
        } else {
            try {
                JSONObject(jsonString)
            } catch (e: JSONException) {
                JSONObject()
            }
        }
    }

    fun parseParams(jsonString: String?): JSONObject = parse(jsonString)
}
