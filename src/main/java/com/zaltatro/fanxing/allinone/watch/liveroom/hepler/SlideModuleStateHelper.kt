/*
 * Remembers, per module key, the day a sidebar module was last closed and hides that module for 30
 * days afterwards. The map is stored as JSON in shared preferences, loaded once when the object is
 * first used, and rewritten in full on every save.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler

import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import org.json.JSONObject

object SlideModuleStateHelper {

    /**
     * Maps a module key to the number of whole UTC days since the Unix epoch at its last close;
     * only closed modules have an entry.
     */
    private val moduleStates = HashMap<String, Int>()

    // 上一次的关闭时间，用纪元以来的天数（1970年01月01日至今）表示
    private const val key = "KEY_LIVE_SLIDE_MODULE_STATE"

    init {
        val json = SpHelper.getString(AppFacade.getApplication(), key, "") as String
        try {
            val jsonObject = JSONObject(json)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next() as String
                moduleStates[key] = jsonObject.getInt(key)
            }
        } catch (e: Throwable) {
            Logger.e("SlideModuleStateHelper", e.message)
        }

    }

    /**
     * 检查模块是否显示
     */
    fun shouldShowModule(moduleKey: String): Boolean {
        val preCloseDay = moduleStates[moduleKey]
        if (preCloseDay != null) {
            val currentDay = (System.currentTimeMillis() / (1000 * 60 * 60 * 24)).toInt()
            // The module stays hidden while at most 30 days have passed. For example, a module
            // closed on day 19000 stays hidden through day 19030 and shows again on day 19031.
            if ((currentDay - preCloseDay) <= 30) {
                return false
            }
        }
        return true
    }

    /**
     * 保存模块状态，如果是关闭则保存当前时间
     */
    fun saveModuleState(moduleKey: String, isOpen: Boolean) {
        // Opening a module drops its entry, so it shows at once. Closing it stamps today's day
        // number.
        moduleStates.remove(moduleKey)
        if (!isOpen) {
            val currentDay = (System.currentTimeMillis() / (1000 * 60 * 60 * 24)).toInt()
            moduleStates[moduleKey] = currentDay
        }

        val json = com.zaltatro.fanxing.allinone.json.JsonHelper.toJson(moduleStates)
        SpHelper.putString(AppFacade.getApplication(), key, json)
    }
}
