/*
 * Sends one POST request whose JSON body carries the category, and passes the resulting area list
 * to the caller's ListCallback.
 */
package com.zaltatro.fanxing.modul.ranking.area

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.starlight.entity.AreaEntity
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/**
 * The single entry point, with no state kept between calls.
 */
object AreaListRequest {
    @JvmStatic
    fun requestAreaList(activityClass: Class<out Activity>?, category: Int, callback: NetworkCallbacks.ListCallback<AreaEntity>) {
        val json = JSONObject()
        try {
            json.put("category", category)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val builder = HttpClientFactory.newRequest().url("https://service.example/platform_rank/rank/hour/getAreaListV2").post().params(json)
                .configKey(FxConfigKey("api.fx.platform_rank.get_area_list_v2", ""))
        // The request is tied to an Activity class only when one is given; a null class sends the
        // request unbound.
        if (activityClass != null) {
            builder.bindActivity(activityClass)
        }
        builder.execute(callback)
    }
}
