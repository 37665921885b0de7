/*
 * Keeps one cached callback parameter per appId, hands each one out once to a caller whose from
 * value matches, and remembers the latest parameter that carried a matchId. storeParam fills the
 * map and then notifies callback on the main thread. takeParam removes what it returns. pending is
 * a separate slot that takePending reads and clears.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.utils.action

import android.os.Handler
import android.os.Looper
import android.support.v4.util.ArrayMap
import android.text.TextUtils

class ActionCache private constructor() {

    companion object {
        @JvmStatic
        fun getInstance(): ActionCache {
            // Returns the single instance, which SingletonHolder creates the first time the holder
            // object is accessed.
            return SingletonHolder.cache
        }
    }

    /**
     * 单例
     */
    private object SingletonHolder {
        lateinit var cache: ActionCache
        init {
            cache = ActionCache()
        }
    }

    /**
     * 缓存参数的map
     */
    private val cache = ArrayMap<String, CacheParam>(2)
    /**
     * Callbacks are posted through this handler, so they run on the main thread whatever thread
     * calls storeParam.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 参数存入缓存后在主线程触发的回调
     */
    var callback: ((tag: Long, appId: String, from: Int) -> Unit)? = null

    /**
     * 最近一次带 matchId 的参数
     */
    var lastParam:CacheParam? = null
        private set

    /**
     * 待处理的参数
     */
    var pending: CacheParam? = null

    var tag: Any? = null

    /**
     * 获取参数
     * @param appId appId
     * @param remove 为 true 且 from 匹配时取出并移除该 appId 的参数，否则返回 null
     * @return 获取到的参数
     */
    fun takeParam(tag: Long, appId: String, from:Int, remove: Boolean): CacheParam? {
        if (appId.isEmpty()) {
            return null
        }
        val index = cache.indexOfKey(appId)
        if (index > -1) {
            val param = cache.valueAt(index)
            // An entry is handed out only when remove is true and its from matches; otherwise null
            // comes back and the entry stays. Example: if the entry was stored with from=1,
            // takeParam(..., from=2, remove=true) returns null and keeps it.
            if (remove && param != null && param.from == from) {
                cache.removeAt(index)
                return param
            }
        }
        return null
    }

    /**
     * 存储参数
     * @param appId appId
     * @param cacheParam 要缓存的参数
     */
    fun storeParam(tag: Long, appId: String, cacheParam: CacheParam, from:Int) {
        // lastParam is updated before the appId and callbackInfo checks, so a parameter with a
        // matchId is remembered even when it is not cached.
        if (!TextUtils.isEmpty(cacheParam.matchId)) {
            lastParam = cacheParam
        }
        if (appId.isEmpty()) {
            return
        }
        if (cacheParam.callbackInfo.isEmpty()) {
            return
        }
        // A later store for the same appId replaces the earlier entry.
        cache[appId] = cacheParam
        // callback is read when the posted task runs, so whatever callback is set at that moment
        // is the one invoked.
        mainHandler.post {
            callback?.invoke(tag, appId, from)
        }
    }

    /**
     * 获取待处理的参数
     */
    fun takePending():CacheParam? {
        // Reading and then clearing means each pending parameter is returned at most once.
        val p = pending
        pending = null
        return p
    }



    /**
     * 缓存的回调参数
     */
    data class CacheParam(
            val appId: String,
            val appMode: Int,
            val userId:String,
            val callbackInfo: String,
            val userName:String,
            val from:Int,
            val matchId:String?
    )
}
