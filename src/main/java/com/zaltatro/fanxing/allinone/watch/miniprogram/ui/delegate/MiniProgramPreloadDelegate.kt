/*
 * Preloads mini game resources through MiniProgramResourceChecker.requestAppInfo when tabs of the
 * host ViewPager change, and when the host calls it directly. The page listener is registered
 * once, in init, and only if mini programs are enabled and the network is up at construction. Tab
 * 0 preloads the tab games whose code is in a configured "#"-separated list; any other tab
 * preloads its own game if the code starts with "MINI". Tab data comes from setClassifyList, and
 * before that call tab selection preloads nothing. All work is posted to a main-thread Handler
 * whose pending tasks are dropped in onDestroy.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.support.v4.view.ViewPager
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.constant.FAConstant
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils
import com.zaltatro.fanxing.allinone.watch.miniprogram.asset.MiniProgramResourceChecker
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyItem
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyListEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareTopGameItem
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.host.PagerHost

/**
 * 玩玩列表游戏子Tab 切换时，预下载游戏资源
 * 所用标志位：
 *      fx_mini_program_preload_resource  预下载默认游戏列表code 多个 #分割
 *      fx_mini_program_preload_resource_v2  预下载默认游戏appId列表 多个 #分割
 *
 */
class MiniProgramPreloadDelegate(activity: Activity, private var pagerHost: PagerHost?) : MessageFactory(activity) {
    /**
     * Read lazily on first use and then kept, so a later config change does not alter the list for
     * this instance.
     */
    private val defaultList by lazy {
        FAConstant.getString(FAConstantKey.fx_mini_program_preload_resource).split("#")
    }

    /**
     * Game appIds passed to requestAppInfo as they are by preloadAppIdList, without checking them
     * against the tab data.
     */
    private val defaultAppIdListV3 by lazy {
        FAConstant.getString(FAConstantKey.fx_mini_program_preload_resource_v2).split("#")
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stays null until setClassifyList is called with an entity.
     */
    private var classifyList: List<MPSquareClassifyItem>? = null

    init {
        if (FAConstant.isMiniProgramEnabled() && NetworkUtils.isNetworkAvailable(hostActivity)) {
            // When the host or its viewPager is null, no listener is added and tab changes never
            // trigger preloading.
            pagerHost?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    mainHandler.post {
                        if (position != 0) {
                            val gameId = queryMiniGameId(position)
                            preloadGame(gameId)
                        } else {
                            preloadDefaultGames()
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    fun setClassifyList(entity: MPSquareClassifyListEntity?) {
        classifyList = entity?.tabList
    }

    /**
     * 查询小程序游戏ID：position 在 1~list.size-1 之间且对应项 gameCode 以 MINI 开头时，返回该项的 gameId
     */
    private fun queryMiniGameId(position: Int): String? {
        classifyList?.let {
            val total = it.size
            // Position 0 is left out because that tab preloads the default games instead; with 3
            // tabs, positions 1 and 2 qualify and 3 returns null.
            if (position in 1 until total) {
                if (it[position].gameCode.startsWith("MINI")) {
                    return it[position].gameId
                }
            }
        }
        return null
    }

    /**
     * 预加载游戏资源
     */
    private fun preloadGame(gameId: String?) {
        gameId?.let {
            MiniProgramResourceChecker.requestAppInfo(it)
        }
    }

    /**
     * 预加载默认内容
     */
    fun preloadAppIdList() {
        // Unlike init, the enabled and network checks run when the posted task runs, so each call
        // sees the current state.
        mainHandler.post {
            if (FAConstant.isMiniProgramEnabled() && NetworkUtils.isNetworkAvailable(hostActivity)) {
                for (item in defaultAppIdListV3) {
                    preloadGame(item)
                }
            }
        }
    }

    /**
     * 预加载高亮入口对应游戏资源
     */
    fun preloadTopGame(topGame: MPSquareTopGameItem?) {
        // Only the enabled flag is checked here; network availability is not.
        if (FAConstant.isMiniProgramEnabled()) {
            mainHandler.post {
                topGame?.let {
                    if (it.gameCode.startsWith("MINI")) {
                        preloadGame(it.gameId)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops posted preload tasks that have not run yet, so none start after destroy.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun preloadDefaultGames() {
        val list = classifyList ?: return
        // Every configured code is compared with every tab, so preloads follow the config order,
        // and a code listed twice requests its game twice.
        for (item in defaultList) {
            for (tmp in list) {
                if (tmp.gameCode == item) {
                    preloadGame(tmp.gameId)
                }
            }
        }
    }

    /**
     * This delegate reacts only to page changes and direct calls, not to event bus messages.
     */
    override fun isEventBusEnabled(): Boolean = false
}
