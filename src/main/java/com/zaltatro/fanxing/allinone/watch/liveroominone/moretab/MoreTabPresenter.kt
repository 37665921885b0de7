/*
 * Drives the side "more" panel of a live room. It loads the module list, then starts a separate
 * request for each module that has its own data: the anchor grid, the task-center sidebar and the
 * mini-program play list. Each module carries a state that the requests update. Whenever data or
 * expand state changes, rebuildDisplayList flattens the modules into (viewType, payload) pairs for
 * the view. Clicks arriving through onItemClick, EventBus events and room socket messages feed
 * back into the same requests and rebuild. bindRoom registers the socket listener; onDestroy must
 * run to unregister it and the EventBus subscription, which is registered in init.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab

import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.zaltatro.fanxing.allinone.adapter.AdapterFacade
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionGrantCallback
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter
import com.zaltatro.fanxing.allinone.base.fawatchdog.core.WatchdogReporter
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.browser.BrowserHelper
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveListProtocol
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.NearbyProtocol
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicEvent
import com.zaltatro.fanxing.allinone.watch.livehall.location.LiveHallLocationManager
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameRedPointEvent
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorData
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity
import com.zaltatro.fanxing.allinone.watch.liveroom.event.ClearScreenEvent
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SidebarTaskEvent
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.MoreTabJumper
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SlideModuleStateHelper
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TaskCenterSidebarHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.BusinessSourceEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GameMatchEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.ui.MoreSlideTabAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.event.RoomEvent
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.ActionModel
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayProtocolHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.RoomJumpChecker
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterRewardProtocol
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterSidebarEntity
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterSidebarRequest
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterSidebarTask
import org.json.JSONObject
import kotlin.Pair

class MoreTabPresenter(
    val view: MoreTabPanelContract.MoreTabPanelCallback,
    private val liveRoom: MediaContext,
    val mobileLive: Boolean
) : SocketMessageListener,
    MoreTabJumper.OnJumpListener,
    MoreTabPanelContract.MoreTabPanelView {

    /**
     * Stays 0 until bindRoom runs; onDestroy only removes the socket listener when it is non-zero.
     */
    private var roomId: Long = 0
    /**
     * Null until the first module list arrives, and reset to null on a user state change. Other
     * requests skip their rebuild while it is null.
     */
    var tabData: MoreTabDataEntity? = null
    /**
     * Guards requestTabData so only one module-list request runs at a time. A UserStateEvent
     * cancels the running request and clears the flag.
     */
    var requesting = false
    var taskCenterRequesting = false
    /**
     * Set from ConnectMicEvent; while true, onCleanScreen refuses with a tip.
     */
    private var micConnecting = false

    private var taskCenterAdapter: TaskCenterAdapter? = null

    /**
     * Paging cursor for anchor requests, taken from each response's preIndex and reset to 0 on a
     * user state change.
     */
    var pageIndex = 0
    /**
     * The module keyed room_sidebar_00000003, captured in requestTabData; the anchor grid methods
     * do nothing while it is null.
     */
    var anchorModule: MoreTabDataEntity.ModuleEntity? = null
    var anchorRequesting = false
    /**
     * Becomes true after the first successful anchor page. After that, anchor errors leave the
     * grid as it is instead of switching the module to state 2.
     */
    var recommendShown = false
    private var defaultProtocol: LiveListProtocol? = null
    private var nearbyProtocol: NearbyProtocol? = null

    var miniProgramModule: MoreTabDataEntity.ModuleEntity? = null
    private var miniProgramPlayList: MpPlayListEntity? = null

    private var requestHandle: NetRequestHandle<Any>? = null

    /**
     * LinkedHashSet keeps anchors in arrival order and drops ones equal to an entity already held.
     * requestAnchorList relies on this to detect a page with nothing new.
     */
    val anchorList = LinkedHashSet<MoreSlideTabAnchorLoginEntity>()
    /**
     * Starts true and is only cleared, so the watchdog start mark for anchor loading is set on the
     * first request of this presenter.
     */
    private var watchdogReported = true
    /**
     * Turned off when a page adds no new anchors; requestAnchorList then does nothing until a user
     * state change resets it.
     */
    var canLoadMore = true

    val mSlideClickHandler by lazy { MoreTabJumper(mobileLive, this) }
    private val mMpPlayProtocolHelper by lazy { MpPlayProtocolHelper() }

    /**
     * Cleared by the first refresh. Until then, module-list responses store data without pushing
     * it to the view.
     */
    var firstLoad = true
    /**
     * Sent with every anchor request and incremented after each successful page. It starts at 0
     * for logged-in users and 1 otherwise, the same rule applied again on a user state change.
     */
    var sortMode = 1
    private val logTag = "MoreTabPresenterV2"

    init {
        // The isRegistered check avoids registering the same instance twice.
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this)
        }
        sortMode = if (UserSession.isLogin()) 0 else 1
    }

    override fun bindRoom(roomId: Long) {
        this.roomId = roomId
        // No command numbers are passed; onReceiveMessage filters by cmd itself.
        SocketManager.addListener(roomId, this, *intArrayOf())
    }

    override fun loadTabData() {
        requestTabData()
    }

    /**
     * Without tabData it kicks off the first load. Otherwise it redraws from cached data and
     * refetches only the task-center sidebar and, if present, the mini-program list. The anchor
     * grid is not refetched here.
     */
    override fun refresh(forceRefresh: Boolean) {
        reportSidebarShown(forceRefresh)
        if (tabData == null) {
            view.setPanelEnabled(true, false)
            loadTabData()
        } else {
            view.setPanelEnabled(false, false)
            rebuildDisplayList()
            loadTaskCenterSidebar()
            if (miniProgramModule != null) {
                requestMiniProgramPlayList(true, false, 0)
            }
        }
        // Clearing firstLoad after loadTabData lets later module-list responses reach the view.
        // requestTabData checks this flag before calling rebuildDisplayList.
        if (firstLoad) {
            firstLoad = false
        }
    }

    /**
     * 上报侧边栏显示事件
     */
    private fun reportSidebarShown(landscape: Boolean) {
        // The landscape argument is not part of the reported parameters.
        StatisticsReporter.onEvent(view.contextActivity, "fx_room_right_sidebar_show", StatisticsReporter.getBaseParams())
    }

    override fun onAction(what: Int, obj: Any?, arg1: Int, arg2: Int) {
        // Wraps the action as a message and passes it to the room's own handler.
        liveRoom.handleMessage(MessageFactory.obtainMessage(what, arg1, arg2, obj))
    }

    override fun onItemClick(itemView: View?, adapter: MoreSlideTabAdapter, pos: Int, viewType: Int) {
        // viewType is the first element of the pair built in rebuildDisplayList, so the cases
        // below match the types emitted there, and data is the second element (possibly null for
        // placeholders).
        val data = adapter.getItemData(pos)
        var ret = false
        when (viewType) {
            5, 6, 4 -> {
                // For 4, the single-column content cell, a tap on the first or second button
                // passes index 0 or 1; a tap anywhere else counts as a content click.
                if (viewType == 4) {
                    val viewId = itemView?.id
                    if (viewId == R.id.more_tab_content_button_first) {
                        ret = mSlideClickHandler.onButtonClick(view.contextActivity, data as? MoreTabDataEntity.ContentEntity, 0)
                    } else if (viewId == R.id.more_tab_content_button_second) {
                        ret = mSlideClickHandler.onButtonClick(view.contextActivity, data as? MoreTabDataEntity.ContentEntity, 1)
                    } else {
                        ret = mSlideClickHandler.onContentClick(view.contextActivity, data as? MoreTabDataEntity.ContentEntity)
                    }
                } else {
                    ret = mSlideClickHandler.onContentClick(view.contextActivity, data as? MoreTabDataEntity.ContentEntity)
                }
            }
            1 -> {
                val viewId = itemView?.id
                // Footer rows (type 1) expand or collapse the module; both paths rebuild the list
                // themselves, so ret stays false.
                if (viewId == R.id.more_tab_module_more) {
                    expandModule(data as? MoreTabDataEntity.ModuleEntity)
                } else if (viewId == R.id.more_tab_module_retract) {
                    collapseModule(data as? MoreTabDataEntity.ModuleEntity)
                }
                ret = false
            }
            11 -> {
                // Anchor cells are consecutive, so subtracting the first type-11 position gives
                // the anchor's index in the grid: with the grid starting at position 4, a tap at 7
                // gives 3.
                val column = pos - adapter.findFirstPositionOfType(viewType)
                ret = mSlideClickHandler.onAnchorClick(view.contextActivity, data as? MoreSlideTabAnchorLoginEntity, column)
            }
            9 -> {
                // Type 9 is the row rebuildDisplayList emits for a module in state 2, so tapping
                // it retries that module's request.
                retryModule(data as? MoreTabDataEntity.ModuleEntity)
                ret = false
            }
            12 -> {
                NetworkHelper.checkAndRun(view.contextActivity, object : PermissionGrantCallback {
                    override fun onAllowed() {
                        // The mini programs' debug page is not in the tree: the square where they are opened.
                        FanxingAppFacade.showMPSquarePage(view.contextActivity, "debug")
                    }
                })
                // Type 12 is the debug entry row; the square page opens only once the network
                // check grants it.
                ret = true
            }
            0 -> {
                val viewId = itemView?.id
                ret = if (viewId == R.id.more_tab_module_expand) {
                    toggleExpand(data as? MoreTabDataEntity.ModuleEntity)
                } else {
                    mSlideClickHandler.onModuleClick(view.contextActivity, data as? MoreTabDataEntity.ModuleEntity)
                }
            }
        }
        // Only handlers that report a change trigger refreshPanel; handlers that already rebuilt
        // the list return false.
        if (ret) view.refreshPanel()
    }

    /**
     * 切换展开/折叠状态
     */
    fun toggleExpand(entity: MoreTabDataEntity.ModuleEntity?): Boolean {
        if (entity != null) {
            // The label is chosen before the flip, so collapsing an expanded module reports
            // "fold".
            MoreTabStatistics.onEventModulePlaceClick(entity, if (entity.isExpand) "fold" else "open")
            // The new state is saved per moduleKey; requestTabData reads it back through
            // shouldShowModule on the next load.
            entity.isExpand = !entity.isExpand
            SlideModuleStateHelper.saveModuleState(entity.moduleKey, entity.isExpand)
            rebuildDisplayList()
        }
        // Returns false because rebuildDisplayList has already pushed the new items.
        return false
    }

    override fun onCleanScreen() {
        // The forbidden-config and mic-connect case shows a tip and also sends an error report.
        // The later block check only shows the tip.
        if (LiveRoomConfig.isClearScreenForbidden() || micConnecting) {
            FxToast.showTips(view.contextActivity, "当前模式不支持清屏", 1)
            ClearScreenHelper.reportClearScreenError(view.contextActivity, "2")
            return
        }
        if (ClearScreenHelper.handleClearScreenBlock(view.contextActivity, liveRoom)) {
            FxToast.showTips(view.contextActivity, "当前模式不支持清屏", 1)
            return
        }
        // The setting is stored before the event is posted, so receivers of the ClearScreenEvent
        // see it as enabled.
        RoomSettingsHelper.setClearScreen(true)
        EventBus2.getDefault().post(ClearScreenEvent(MessageFactory.obtainEmptyMessage(11019)))
        ClearScreenHelper.reportClearScreenSingleClick(view.contextActivity, "2", "")
    }

    override fun onRecharge() {
        CoinDialogBuilder.create(view.contextActivity).setMediaContext(liveRoom).show()
    }

    fun requestTabData() {
        // Repeated calls while a request is running are dropped. RoomEvent and loadTabData both
        // come through here.
        if (requesting) return
        requesting = true
        requestHandle = MoreTabProtocol.requestModuleList(mobileLive, object : NetworkCallbacks.RequestCallback<MoreTabDataEntity?>() {
            override fun onSuccess(result: MoreTabDataEntity?) {
                requesting = false
                // A null body is treated like a network error, so requesting is reset and the view
                // is told on later loads.
                if (result == null) { onNetworkError(); return }

                val taskCenterModule = findTaskCenterModule(result)
                // Task-center and mini-program modules from the server are removed when their
                // switches are off. This happens before tabData is set, so no later lookup finds
                // them.
                if (taskCenterModule != null && !AppConstants.isTaskCenterEnabled()) {
                    val removed = result.list?.remove(taskCenterModule)
                    Logger.debug("slideTaskCenter", "关闭任务中心, result[$removed]")
                }

                val mpProgramModule = findMiniProgramModule(result)
                if (mpProgramModule != null && !AppConstants.isMiniProgramSidebarEnabled()) {
                    result.list?.remove(mpProgramModule)
                }

                tabData = result
                // Added after the removals, so the debug module is inserted at index 0 ahead of
                // all server modules.
                addMiniProgramDebugEntry()

                result.list?.forEach { module ->
                    val moduleKey = module.moduleKey
                    // showRows is forced to at least 1 so an expanded grid always shows a row,
                    // even when the server sends 0 contentRows.
                    module.isExpand = SlideModuleStateHelper.shouldShowModule(moduleKey)
                    module.showRows = maxOf(module.contentRows, 1)
                    // Type 0 modules hold static content. Recommend items are fixed at 2 columns,
                    // while normal items share a column count of min(size, maxFunctions): 7 items
                    // with maxFunctions 4 give 4 columns.
                    if (module.moduleType == 0) {
                        module.recommendList?.forEach { rec ->
                            if (rec != null) {
                                rec.showColumns = 2
                                rec.moduleKey = module.moduleKey
                                rec.isRecommend = true
                                handleTowerDefenseItem(rec)
                                handleCleanScreenItem(rec)
                            }
                        }
                        module.contentList?.let {
                            // If the list is empty, columns is 0 and the forEach does nothing.
                            val columns = minOf(it.size, module.maxFunctions)
                            it.forEach { content ->
                                if (content != null) {
                                    content.showColumns = columns
                                    content.moduleKey = module.moduleKey
                                    content.isRecommend = false
                                    handleTowerDefenseItem(content)
                                    handleCleanScreenItem(content)
                                }
                            }
                            // With 7 items, 4 columns and contentRows 1, 7 > 4, so the module is
                            // marked to show the bottom limit row.
                            if (it.size > columns * module.contentRows) {
                                module.isShowBottomLimit = true
                            }
                        }
                    } else if (module.moduleType == 1) {
                        when (module.moduleKey) {
                            "room_sidebar_00000003" -> {
                                module.isShowBottomLimit = true
                                module.isMaxLimited = true
                                module.contentRows = 3
                                module.showRows = 3
                                anchorModule = module
                                module.state = 1
                                // Starts the first anchor page right away; its callback rebuilds
                                // once anchors arrive.
                                requestAnchorList()
                            }
                            "room_sidebar_00000004" -> {
                                module.isShowBottomLimit = true
                                module.isMaxLimited = true
                                module.state = 1
                                loadTaskCenterSidebar()
                            }
                            "room_sidebar_00000005" -> {
                                miniProgramModule = module
                                requestMiniProgramPlayList(true, false, 0)
                            }
                            else -> {
                                module.state = 3
                            }
                        }
                    }
                }
                // The first-load response is not drawn while firstLoad is still set. refresh
                // clears the flag and draws from the stored tabData.
                if (!firstLoad) {
                    view.setPanelEnabled(false, false)
                    rebuildDisplayList()
                }
            }

            override fun onFail(errCode: Int?, msg: String?) {
                onNetworkError()
            }

            override fun onNetworkError() {
                requesting = false
                // Only after the first load does the view get told about the error.
                if (!firstLoad) view.setPanelEnabled(false, true)
            }
        })
    }

    // ==================== 处理 cleanScreen 开关 ====================

    /**
     * 处理 cleanScreen 条目：
     * 若条目 key == "cleanScreen" 且满足清屏条件，则更新直播间的清屏配置
     */
    fun handleCleanScreenItem(item: MoreTabDataEntity.ContentEntity?) {
        // TextUtils.equals handles a null item or key as not equal, so null entries are ignored.
        if (TextUtils.equals(item?.key, "cleanScreen")) {
            if (ClearScreenHelper.isPlainRoomState()) {
                LiveRoomConfig.setCleanScreenEnabled(true)
            }
        }
    }

    // ==================== 处理"塔防游戏"配置 ====================

    /**
     * 处理塔防游戏条目：如果是塔防游戏，将链接保存起来
     */
    fun handleTowerDefenseItem(item: MoreTabDataEntity.ContentEntity?) {
        // A null item returns before the key check.
        if (item == null) return
        // key 为 "TowerDefense" 时保存 gotoLink
        if ("TowerDefense" == item.key) {
            // Mobile rooms pass the link to MobileLiveStaticCache.d; other rooms store it in
            // LiveRoomConfig.
            if (mobileLive) {
                MobileLiveStaticCache.d(item.gotoLink)
            } else {
                LiveRoomConfig.setTowerDefenseLink(item.gotoLink)
            }
        }
    }

    // ==================== 小程序调试入口 ====================

    fun addMiniProgramDebugEntry() {
        // Runs on each module-list load, so the debug module is added again to every new tabData
        // while the debug check passes.
        val isShown = BrowserHelper.isDebugEnabled(view.contextActivity)
        if (isShown) {
            tabData?.list?.let {
                val debugModule = MoreTabDataEntity.ModuleEntity()
                // Only the key is set; rebuildDisplayList turns this key into a single type 12 row
                // and skips all module fields.
                debugModule.moduleKey = "KEY_MINIPROGRAM_DEBUG"
                it.add(0, debugModule)
            }
        }
    }

    // ==================== 构建扁平列表 ====================

    override fun rebuildDisplayList() {
        // Each pair is (viewType, payload). Types 0 and 1 are a module's header and footer, 4/5/6
        // are content cells, 7 separates modules, 8/9/10 render module states 1/2/3, 11 is an
        // anchor cell, 2 is the task-center block and 3 the mini-program block.
        val dataList = ArrayList<Pair<Int, Any?>>()
        dataList.clear()
        var refreshPos = -1

        tabData?.list?.let { data ->
            var hasFirst = false
            for (module in data) {
                if (module == null) continue

                // A separator goes before every non-null module except the first, so the list
                // never starts with one.
                if (hasFirst) {
                    dataList.add(Pair(7, null))
                } else {
                    hasFirst = true
                }

                if ("KEY_MINIPROGRAM_DEBUG" == module.moduleKey) {
                    dataList.add(Pair(12, null))
                } else {
                    val moduleType = module.moduleType
                    if (moduleType == 0) {
                        dataList.add(Pair(0, module))
                        if (module.isExpand) {
                            buildContentItems(dataList, module.recommendList)
                            // Normal content is capped at showRows × maxFunctions cells. With
                            // showRows 2 and maxFunctions 4, at most 8 items are shown, and
                            // isMaxLimited turns on when the list holds more than 8.
                            val allCount = module.showRows * module.maxFunctions
                            buildContentItems(dataList, module.contentList, allCount)
                            module.isMaxLimited = module.contentList != null && module.contentList.size > allCount
                            dataList.add(Pair(1, module))
                        }
                    } else if (moduleType == 1) {
                        dataList.add(Pair(0, module))
                        if (module.isExpand) {
                            // State 1 is set while a request is in flight, 2 after a failure and 3
                            // when there is nothing to show. Only state 0 (or any other value)
                            // renders real rows.
                            when (module.state) {
                                1 -> dataList.add(Pair(8, module))
                                2 -> dataList.add(Pair(9, module))
                                3 -> dataList.add(Pair(10, module))
                                else -> {
                                    when (module.moduleKey) {
                                        "room_sidebar_00000003" -> {
                                            // The grid is three cells wide. With showRows 3 and 7
                                            // anchors, rows = min(9, 7) = 7: seven anchor cells,
                                            // then 7 % 3 = 1 leaves two null cells to fill the
                                            // last row.
                                            val rows = minOf(module.showRows * 3, anchorList.size)
                                            var remain = rows
                                            for (anchor in anchorList) {
                                                dataList.add(Pair(11, anchor))
                                                remain--
                                                if (remain <= 0) break
                                            }
                                            val diff = rows % 3
                                            if (diff > 0) {
                                                for (t in 0 until 3 - diff) {
                                                    dataList.add(Pair(11, null))
                                                }
                                            }
                                            module.isShowBottomLimit = true
                                        }
                                        "room_sidebar_00000004" -> {
                                            // Task rows are two per showRow: showRows 1 with 5
                                            // tasks gives 2 < 5, so isMaxLimited is true, and 5 >
                                            // 2 turns on the bottom limit.
                                            val totalTasks = TaskCenterSidebarHelper.getTaskCount(module)
                                            module.isShowBottomLimit = totalTasks > 2
                                            module.isMaxLimited = module.showRows * 2 < totalTasks
                                            dataList.add(Pair(2, module))
                                        }
                                        "room_sidebar_00000005" -> {
                                            // With no play list yet the module is switched to
                                            // state 3, but this pass still emits the header and
                                            // footer. The state row (type 10) appears on the next
                                            // rebuild.
                                            if (miniProgramPlayList == null) {
                                                module.state = 3
                                            } else {
                                                dataList.add(Pair(3, miniProgramPlayList))
                                            }
                                        }
                                    }
                                }
                            }
                            // Every expanded type 1 module ends with a footer row, whichever state
                            // branch ran.
                            dataList.add(Pair(1, module))
                        }
                    }

                    // scrollAfterRefresh is one-shot: it is cleared here and records the index of
                    // this module's last row. After the items are shown, setTabState receives that
                    // index.
                    if (module.scrollAfterRefresh) {
                        module.scrollAfterRefresh = false
                        refreshPos = dataList.size - 1
                    }
                }
            }
        }

        // The view gets a new list object on every rebuild; the debug module skips the scroll
        // check above because that check sits in the non-debug branch.
        view.showPanelItems(dataList)
        if (refreshPos >= 0) {
            view.setTabState(refreshPos, 100)
        }
        scheduleDelayedCallback()
    }

    /**
     * 延迟300ms执行统计上报
     */
    override fun scheduleDelayedCallback() {
        // Each rebuild posts its own delayed report, so several rebuilds within 300 ms lead to
        // several reports.
        ThreadHelper.postDelayed(Runnable {
            MoreTabStatistics.reportActivityEvents()
        }, 300)
    }

    fun setMiniProgramPlayList(result: MpPlayListEntity?, needEvent: Boolean) {
        miniProgramPlayList = result
        // Exposure events fire only when asked for and only for the parts present, so a list with
        // both battle and reward info sends both events.
        if (needEvent && result != null) {
            if (result.battleInfo != null) {
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_betgame_sidebar_expo")
            }
            if (result.rewardInfo != null) {
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_sidebar_expo")
            }
        }
        rebuildDisplayList()
    }

    /**
     * Lays content out in rows of showColumns cells, padding an unfinished row with null cells of
     * the same type before the column count changes or the list ends. With allCount 0 there is no
     * cap. Otherwise at most allCount non-null items are added.
     */
    fun buildContentItems(dataList: ArrayList<Pair<Int, Any?>>, contentList: List<MoreTabDataEntity.ContentEntity?>?, allCount: Int = 0) {
        var allItemsCount = allCount
        val hasAllCount = allItemsCount > 0
        var curSpanCount = 0
        var curPos = 0
        if (contentList != null) {
            for (content in contentList) {
                if (content == null) continue
                // A change of column count closes the current row. For example, after two of three
                // cells, one placeholder is added before the new width starts.
                if (curSpanCount != content.showColumns) {
                    if (curPos != 0) {
                        addPlaceholders(dataList, curSpanCount, curSpanCount - curPos)
                    }
                    curSpanCount = content.showColumns
                    curPos = 0
                }
                // The cell type encodes the width: 2 columns map to 5, 1 to 4, anything else to 6,
                // matching addPlaceholders.
                when (content.showColumns) {
                    2 -> dataList.add(Pair(5, content))
                    1 -> dataList.add(Pair(4, content))
                    else -> dataList.add(Pair(6, content))
                }
                curPos++
                if (curPos >= curSpanCount) { curPos -= curSpanCount }
                if (hasAllCount) {
                    allItemsCount--
                    if (allItemsCount <= 0) break
                }
            }
            if (curPos != 0) {
                addPlaceholders(dataList, curSpanCount, curSpanCount - curPos)
            }
        }
    }

    fun addPlaceholders(dataList: ArrayList<Pair<Int, Any?>>, spanCount: Int, emptyCount: Int) {
        val type = when (spanCount) {
            1 -> 4
            2 -> 5
            else -> 6
        }
        // An emptyCount of 0 or less adds nothing, since the range is empty.
        for (e in 1..emptyCount) dataList.add(Pair(type, null))
    }

    private fun postMiniProgramGameEvent(result: MpPlayListEntity, needEvent: Boolean, gameType: Int) {
        // Battle info takes priority; reward info is used only when there is no battle progress.
        // With neither, no event is posted.
        val battleInfo = result.battleInfo?.progressInfo
        val rewardInfo = result.rewardInfo?.progressInfo
        var gameEvent: GameMatchEvent? = null
        if (battleInfo != null) {
            // The elapsed value passed on is serverTime − startTime from the countdown, the first
            // logo is used or an empty string when there is none, and battle events use type 3.
            gameEvent = GameMatchEvent(battleInfo.state > 1, 3, battleInfo.uniqueId, if (battleInfo.logos.isEmpty()) "" else battleInfo.logos[0],
                battleInfo.appInfo.appId, battleInfo.appInfo.appLogo, battleInfo.countdown.serverTime - battleInfo.countdown.startTime, battleInfo.roomId.toLong())
        } else if (rewardInfo != null) {
            gameEvent = GameMatchEvent(rewardInfo.state > 1, result.rewardInfo.type, rewardInfo.uniqueId, if (rewardInfo.logos.isEmpty()) "" else rewardInfo.logos[0],
                rewardInfo.appInfo.appId, rewardInfo.appInfo.appLogo, rewardInfo.countdown.serverTime - rewardInfo.countdown.startTime, rewardInfo.roomId.toLong())
        }
        gameEvent?.setShown(needEvent)
        // The value received here is the businessSource passed through requestMiniProgramPlayList.
        gameEvent?.setPosition(gameType)
        if (gameEvent != null) EventBus2.getDefault().post(gameEvent)
    }

    // ==================== 小程序游戏请求 ====================

    fun onEventMainThread(event: ActionModel?) {
        if (event == null) return
        // A mini-program action refetches without the cache flag, so no exposure statistics and no
        // game event are produced.
        requestMiniProgramPlayList(isShowCache = false, needReportSidebarShown = false, businessSource = 0)
    }

    fun onEventMainThread(event: BusinessSourceEvent?) {
        if (event == null) return
        // A business-source event refetches with both flags on, so the result reports exposure and
        // posts a GameMatchEvent tagged with that source.
        requestMiniProgramPlayList(isShowCache = true, needReportSidebarShown = true, businessSource = event.businessSource)
    }

    private fun requestMiniProgramPlayList(isShowCache: Boolean, needReportSidebarShown: Boolean, businessSource: Int) {
        // State 1 is set without a rebuild, so the view only shows it if something else rebuilds
        // before the response arrives.
        miniProgramModule?.state = 1
        mMpPlayProtocolHelper.getPlayList(RoomStateHelper.getRoomId(), RoomStateHelper.getStarKugouId(), FALiveRoomInOneActivity::class.java,
            object : NetworkCallbacks.NetworkCallback<MpPlayListEntity?>() {
                override fun onSuccess(result: MpPlayListEntity?) {
                    // An empty response removes the module from tabData entirely, so it disappears
                    // from the panel until the next module-list load adds it again.
                    if (result == null) {
                        miniProgramModule?.state = 3
                        if (miniProgramModule != null) {
                            tabData?.list?.remove(miniProgramModule)
                        }
                        rebuildDisplayList()
                    } else {
                        if (result.battleInfo != null) {
                            result.battleInfo.type = 3
                            if (result.battleInfo.progressInfo != null && result.battleInfo.progressInfo.countdown != null) {
                                // elapsedRealtime is the device's monotonic clock since boot;
                                // storing it at receipt ties the server countdown to a local
                                // reference time.
                                result.battleInfo.progressInfo.countdown.mobileTime = SystemClock.elapsedRealtime()
                            }
                        }
                        if (result.rewardInfo != null && result.rewardInfo.progressInfo != null
                            && result.rewardInfo.progressInfo.countdown != null) {
                            result.rewardInfo.progressInfo.countdown.mobileTime = SystemClock.elapsedRealtime()
                        }
                        miniProgramModule?.title = if (TextUtils.isEmpty(result.categoryName)) "" else result.categoryName
                        // A result with neither a valid battle nor a valid reward is handled like
                        // an empty one and removes the module.
                        if (!result.isBattleValid() && !result.isRewardValid()) {
                            miniProgramModule?.state = 3
                            if (miniProgramModule != null) {
                                tabData?.list?.remove(miniProgramModule)
                            }
                            rebuildDisplayList()
                        } else {
                            miniProgramModule?.state = 0
                            if (miniProgramModule != null) {
                                // isShowCache is passed as needEvent, so exposure statistics
                                // follow the same flag that controls posting the game event.
                                setMiniProgramPlayList(result, isShowCache)
                            }
                            if (isShowCache) {
                                // The game event is posted even when miniProgramModule is null, as
                                // long as the flag is set.
                                postMiniProgramGameEvent(result, needReportSidebarShown, businessSource)
                            }
                        }
                        // Runs for every non-null result, whether or not the module was kept.
                        mMpPlayProtocolHelper.setLoadState(0)
                    }
                }

                override fun onFail(errCode: Int?, msg: String?) {
                    // Failures keep the module and switch it to state 2, whose row lets the user
                    // retry through retryModule.
                    miniProgramModule?.state = 2
                    rebuildDisplayList()
                }

                override fun onNetworkError() {
                    miniProgramModule?.state = 2
                    rebuildDisplayList()
                }
            })
    }

    // ==================== 主播列表 ====================

    fun requestAnchorList() {
        // Nothing happens once paging is exhausted or while a page is in flight; onFinish clears
        // anchorRequesting.
        if (!canLoadMore || anchorRequesting) return
        anchorRequesting = true
        if (watchdogReported) {
            watchdogReported = false
            WatchdogReporter.getInstance().markStart(2006)
        }

        val callback = object : NetworkCallbacks.NetworkCallback<MoreSlideAnchorData?>() {
            override fun onFinish() { anchorRequesting = false }
            override fun onFail(errCode: Int?, msg: String?) { onNetworkError() }
            override fun onSuccess(result: MoreSlideAnchorData?) {
                // A null body takes the error path, which marks the watchdog failure.
                result ?: run { onNetworkError(); return }
                val oldSize = anchorList.size
                if (!result.list.isNullOrEmpty()) {
                    // 过滤重复
                    anchorList.addAll(result.list)
                    // If a non-empty page grows the set by nothing, every anchor was already
                    // known, so paging stops and the limit flag is recalculated.
                    if (oldSize == anchorList.size) { canLoadMore = false; updateAnchorLimit() }
                }
                pageIndex = result.preIndex
                sortMode++
                val module = anchorModule
                if (module != null) {
                    // This is true exactly when (showRows × 3 ≤ oldSize) equals canLoadMore. With
                    // 9 visible cells, oldSize 9 and canLoadMore true it holds, so a module
                    // already in state 0 is not rebuilt. With oldSize 5 and canLoadMore true it
                    // does not hold, so the grid is redrawn.
                    val limitUnchanged = (module.showRows * 3 <= oldSize || !canLoadMore) &&
                            (module.showRows * 3 > oldSize || canLoadMore)
                    if (module.state != 0 || !limitUnchanged) {
                        module.state = 0
                        // Scrolling is requested only when anchors were already shown; the first
                        // page just draws the grid.
                        if (oldSize > 0) { module.scrollAfterRefresh = true }
                        rebuildDisplayList()
                    }
                }
                if (!recommendShown) {
                    recommendShown = true
                    StatisticsReporter.onEvent(view.contextActivity, "fx_room_right_sidebar_recommend_show")
                }
            }
            override fun onNetworkError() {
                WatchdogReporter.getInstance().markFail(2006)
                // Errors after the first successful page leave the grid showing the anchors it
                // already has.
                if (!recommendShown) {
                    anchorModule?.state = 2
                    rebuildDisplayList()
                }
            }
        }

        val location = LiveHallLocationManager.getInstance(view.contextActivity).getLocationInfo()
        // Missing location falls back to an empty city, 0.0 latitude and an empty city code, so
        // the request is still sent.
        val cityName = location?.city ?: ""
        val latitude = location?.latitude ?: 0.0
        val cityId = location?.citycode ?: ""
        // Logged-in users page through NearbyProtocol using pageIndex. Guests use
        // LiveListProtocol, which is sent no page index. Each protocol object is created once and
        // reused.
        if (UserSession.isLogin()) {
            if (nearbyProtocol == null) nearbyProtocol = NearbyProtocol(view.contextActivity)
            nearbyProtocol?.requestNearby(UserSession.getKugouId(), cityName, latitude, cityId, sortMode, pageIndex, 0, callback)
        } else {
            if (defaultProtocol == null) defaultProtocol = LiveListProtocol(view.contextActivity)
            defaultProtocol?.requestList(cityName, latitude, cityId, sortMode, 8, callback)
        }
    }

    fun expandAnchorRows() {
        val module = anchorModule ?: return
        // Rows grow only while anchors are hidden: with contentRows 3, showRows 3 and 12 anchors,
        // 9 < 12, so showRows becomes 6.
        if (module.showRows * 3 < anchorList.size) module.showRows += module.contentRows
        updateAnchorLimit()
        rebuildDisplayList()
        // Prefetches when fewer than one more block of rows remains. In the example, 12 − 18 = −6
        // < 9, so the next page is requested.
        if (anchorList.size - module.showRows * 3 < module.contentRows * 3) requestAnchorList()
    }

    fun collapseAnchorRows() {
        val module = anchorModule ?: return
        // Collapsing goes back to the first block of rows but keeps all loaded anchors for later
        // expansion.
        module.showRows = module.contentRows
        updateAnchorLimit()
        rebuildDisplayList()
    }

    fun updateAnchorLimit() {
        val module = anchorModule ?: return
        // The limit stays on while more pages can load or loaded anchors are hidden. For example,
        // 12 anchors with showRows 3 keep it on even after paging ends.
        module.isMaxLimited = canLoadMore || module.showRows * 3 < anchorList.size
    }

    // ==================== EventBus 回调 ====================

    fun onEventMainThread(event: RoomEvent?) {
        view.refreshPanel()
        // A running module-list request makes this call a no-op, although the panel is still
        // refreshed.
        requestTabData()
    }

    fun onEventMainThread(event: SidebarTaskEvent?) {
        when (event?.type) {
            // Type 4 claims a task reward and type 5 runs the task's jump; other types are
            // ignored.
            4 -> event?.task?.let { requestTaskReward(it) }
            5 -> event?.task?.let { handleTaskJump(it) }
        }
    }

    fun onEventMainThread(event: UserStateEvent?) {
        // The old data is dropped and the panel emptied before reloading, so no stale modules
        // remain while the new list loads.
        tabData = null
        view.showPanelItems(null)
        // The in-flight request is cancelled and requesting is cleared, so the loadTabData call
        // below is not dropped by the guard.
        if (requesting) { requestHandle?.cancel(); requesting = false }
        loadTabData()
        // 重置分页状态
        pageIndex = 0
        canLoadMore = true
        sortMode = if (UserSession.isLogin()) 0 else 1
        // Module references are cleared because the new tabData brings new module objects;
        // requestTabData captures them again.
        anchorModule = null
        anchorList.clear()
        anchorRequesting = false
        recommendShown = false
        miniProgramModule = null
    }

    fun expandModule(module: MoreTabDataEntity.ModuleEntity?) {
        module?.let {
            MoreTabStatistics.onEventModulePlaceClick(module, "more")
            // Set before the rebuild so the list scrolls to this module's footer once the new rows
            // are in place.
            it.scrollAfterRefresh = true
            if (it.moduleType == 0) {
                // Static modules grow by one block: contentRows 2 and maxFunctions 4 take showRows
                // from 2 to 4, raising the cap from 8 cells to 16.
                it.showRows = it.showRows + it.contentRows
                rebuildDisplayList()
            } else {
                when (it.moduleKey) {
                    "room_sidebar_00000004" -> {
                        // The task-center module is looked up again in tabData rather than taken
                        // from the tapped item.
                        val taskCenterModule = findTaskCenterModule(tabData)
                        if (taskCenterModule != null) {
                            TaskCenterSidebarHelper.expand(taskCenterModule)
                            rebuildDisplayList()
                        }
                    }
                    "room_sidebar_00000003" -> expandAnchorRows()
                }
            }
        }
    }

    fun collapseModule(module: MoreTabDataEntity.ModuleEntity?) {
        module?.let {
            MoreTabStatistics.onEventModulePlaceClick(module, "retract")
            if (it.moduleType == 0) {
                // Collapsing does not request a scroll, unlike expanding.
                it.showRows = it.contentRows
                rebuildDisplayList()
            } else {
                when (it.moduleKey) {
                    "room_sidebar_00000004" -> {
                        val taskCenterModule = findTaskCenterModule(tabData)
                        if (taskCenterModule != null) {
                            TaskCenterSidebarHelper.collapse(taskCenterModule)
                            rebuildDisplayList()
                        }
                    }
                    "room_sidebar_00000003" -> collapseAnchorRows()
                }
            }
        }
    }

    fun retryModule(module: MoreTabDataEntity.ModuleEntity?) {
        module?.let {
            // The module is put into state 1 and redrawn first, so the retry row is replaced
            // before its request starts.
            it.state = 1
            rebuildDisplayList()
            when (it.moduleKey) {
                "room_sidebar_00000004" -> loadTaskCenterSidebar()
                "room_sidebar_00000003" -> requestAnchorList()
                "room_sidebar_00000005" -> requestMiniProgramPlayList(isShowCache = false, needReportSidebarShown = false, businessSource = 0)
            }
        }
    }

    // ==================== 任务中心 ====================

    private fun findTaskCenterModule(data: MoreTabDataEntity?): MoreTabDataEntity.ModuleEntity? {
        // Matches by key; the first match is used if the list holds several.
        return data?.list?.find { it.moduleKey.equals("room_sidebar_00000004") }
    }

    private fun findMiniProgramModule(data: MoreTabDataEntity?): MoreTabDataEntity.ModuleEntity? {
        return data?.list?.find { it.moduleKey.equals("room_sidebar_00000005") }
    }

    private fun loadTaskCenterSidebar() {
        val module = findTaskCenterModule(tabData) ?: return
        // Mobile-live rooms and a disabled task center never load the sidebar, and a second call
        // while one is running is dropped.
        if (!AppConstants.isTaskCenterEnabled() || mobileLive || taskCenterRequesting) return
        taskCenterRequesting = true
        val bo = LiveRoomConfig.getRoomId()
        val request = TaskCenterSidebarRequest()
        request.requestSidebar(bo, FALiveRoomInOneActivity::class.java, object : NetworkCallbacks.NetworkCallback<TaskCenterSidebarEntity>() {
            override fun onSuccess(result: TaskCenterSidebarEntity?) {
                taskCenterRequesting = false
                // The callbacks update the module captured at request time. Rebuilds are skipped
                // while tabData is null, as after a user state change.
                TaskCenterSidebarHelper.bindSidebarData(module, result)
                if (tabData != null) rebuildDisplayList()
            }
            override fun onFail(errCode: Int?, msg: String?) {
                taskCenterRequesting = false
                module.state = 2
                if (tabData != null) rebuildDisplayList()
            }
            override fun onNetworkError() {
                taskCenterRequesting = false
                module.state = 2
                if (tabData != null) rebuildDisplayList()
            }
        })
    }

    private fun requestTaskReward(task: TaskCenterSidebarTask?) {
        if (task == null) return
        val bo = TaskCenterGetRewardBO()
        bo.setEntranceType(1)
        bo.setTaskId(task.taskId)
        bo.setSign(task.signIn == 1)
        // onPanelShown is paired with onPanelHidden in each callback, so every outcome undoes it.
        view.onPanelShown()
        TaskCenterRewardProtocol().request(bo, object : NetworkCallbacks.NetworkCallback<TaskGetRewardResultEntity?>() {
            override fun onSuccess(result: TaskGetRewardResultEntity?) {
                view.onPanelHidden()
                // The response is given the task and request object before the adapter shows it;
                // the sidebar is then reloaded to reflect the claimed reward.
                result!!.setTask(TaskCenterSidebarHelper.toTaskEntity(task))
                result.setTaskGetRewardBo(bo)
                getTaskCenterAdapter()?.showRewardResult(view.contextActivity, result, null)
                loadTaskCenterSidebar()
            }
            override fun onFail(errCode: Int?, msg: String?) {
                view.onPanelHidden()
                val errMsg = msg ?: ""
                // Failures with no message show nothing; network errors always show the generic
                // network tip.
                if (!TextUtils.isEmpty(errMsg)) {
                    FxToast.show(view.contextActivity, errMsg, 0)
                }
            }
            override fun onNetworkError() {
                view.onPanelHidden()
                FxToast.showRes(view.contextActivity, R.string.network_error_tips, 0)
            }
        })
    }

    private fun handleTaskJump(task: TaskCenterSidebarTask?) {
        // Task jumps are ignored in mobile-live rooms.
        if (mobileLive || task == null) return
        // Jump types that can be handled inside the room are turned into room messages here. All
        // others go to the task-center adapter.
        if (RoomJumpChecker.canJumpInRoom(task.roomJumpType)) {
            when (task.roomJumpType) {
                11 -> {
                    // Type 11 builds a viewer entity from the current user's config and passes it
                    // to the room, unless viewer entry is blocked, in which case a tip is shown
                    // instead.
                    if (LiveRoomConfig.isViewerEntryBlocked()) {
                        FxToast.showRes(view.contextActivity, R.string.task_jump_unavailable_tips, 0)
                    } else {
                        val viewerEntity = MobileViewerEntity().also { entity ->
                            entity.nickName = LiveRoomConfig.getNickName()
                            entity.userId = LiveRoomConfig.getUserId()
                            entity.kugouId = LiveRoomConfig.getKugouId()
                            entity.userLogo = LiveRoomConfig.getUserLogo()
                        }
                        liveRoom.handleMessage(MessageFactory.obtainObjectMessage(36, viewerEntity))
                    }
                }
                8 -> liveRoom.handleMessage(MessageFactory.obtainEmptyMessage(400))
                7 -> liveRoom.handleMessage(MessageFactory.obtainEmptyMessage(300))
            }
        } else {
            val entity = TaskCenterSidebarHelper.toTaskEntity(task)
            getTaskCenterAdapter()?.jumpToTask(view.contextActivity, entity, task.roomJumpType)
        }
    }

    fun getTaskCenterAdapter(): TaskCenterAdapter? {
        // The adapter is fetched on first use and cached. If the facade returns null, the next
        // call tries again.
        if (taskCenterAdapter == null) {
            taskCenterAdapter = AdapterFacade.getInstance().getTaskCenterAdapter()
        }
        return taskCenterAdapter
    }

    // ==================== Socket消息 ====================

    override fun onReceiveMessage(message: SocketMessage?) {
        if (message == null) return
        // Only command 613 is handled. The body must be JSON whose content object has actionId
        // "finishTask" for a red-point event to be posted.
        if (message.cmd == 613) {
            try {
                val jsonObject = JSONObject(message.body).optJSONObject("content")
                if (jsonObject != null && jsonObject.has("actionId")) {
                    val actionId = jsonObject.optString("actionId")
                    if ("finishTask" == actionId) {
                        EventBus2.getDefault().post(LiveRoomGameRedPointEvent(1, -1))
                    }
                }
            } catch (exception: Exception) { }
        }
    }

    override fun onShow() {}
    override fun onHide() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStatusChanged(status: Int) {}

    // ==================== 连麦状态 ====================

    fun onEventMainThread(event: ConnectMicEvent?) {
        if (event == null) return
        // A null event leaves the previous mic state unchanged.
        micConnecting = event.isConnected
    }

    override fun onDestroy() {
        // The listener is removed only if bindRoom ran with a real id, matching the add in
        // bindRoom.
        if (roomId != 0L) {
            SocketManager.removeListener(roomId, this)
        }
        micConnecting = false
        // Unregistering here pairs with the registration in init; a presenter that is not
        // destroyed stays subscribed.
        EventBus2.getDefault().unregister(this)
    }
}
