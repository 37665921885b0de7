/*
 * Keeps the Star V entry in the live room's side-bar activity list and message center in step with
 * a config fetched from the server. updateActivityList and handleStarVipNews find the first Star V
 * item in each list and cache it. Each keeps a list iterator at that item's position and removes
 * the item while the config does not allow it to be shown. When the config arrives,
 * fetchConfigData removes or reinserts the cached items at those positions, based on
 * activitySwitch and inviteStatus, and then starts polling. LoopHandler fetches progress on the
 * main thread every refreshTime seconds while a config is held. Each result is attached to the
 * cached activity, and the view is redrawn through a weak reference that clear empties.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.helper

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabContract
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarProtocol
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityConfigEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityListEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityMessageEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarMessageCenterEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.StarVipProgressDataEntity
import java.lang.ref.WeakReference

/**
 * 侧边栏星V活动辅助类
 */
class SlideBarStarVipHelper(private val view: MoreTabContract.MoreTabListView) {

    /**
     * Every view callback goes through this reference, so each one does nothing after clear or
     * once the view has been collected.
     */
    private val viewRef: WeakReference<MoreTabContract.MoreTabListView?> = WeakReference(view)

    /**
     * 轮询用的主线程Handler
     */
    private val mainHandler: LoopHandler by lazy {
        // Bound to the main looper, so the polling requests and the view updates they trigger
        // start on the UI thread.
        LoopHandler()
    }

    /**
     * 获取活动配置的是否在轮询获取progress
     */
    private var loopRunning = false

    /**
     * 配置数据
     */
    private var activityConfig: SlideBarActivityConfigEntity? = null

    /**
     * 星V活动实体
     */
    private var starVipActivity: SlideBarActivityEntity? = null

    /**
     * 全部活动
     */
    private var activityListEntity: SlideBarActivityListEntity? = null

    /**
     * 星V活动经验信息
     */
    private var starVipProgressData: StarVipProgressDataEntity? = null

    /**
     * 迭代器
     */
    private var activityIterator: MutableListIterator<SlideBarActivityEntity>? = null

    /**
     * 消息迭代器
     */
    private var messageIterator: MutableListIterator<SlideBarActivityMessageEntity>? = null

    /**
     * 缓存的星V消息通知
     */
    private var starVipMessage: SlideBarActivityMessageEntity? = null

    /**
     * 缓存的消息通知列表
     */
    private var messageCenter: SlideBarMessageCenterEntity? = null

    /**
     * 处理活动列表中的星V活动
     */
    fun updateActivityList(slideBarActivityListEntity: SlideBarActivityListEntity) {
        // 把数据记录下来
        activityListEntity = slideBarActivityListEntity
        // 填入缓存的数据
        slideBarActivityListEntity.wholeList?.listIterator()?.let {
            // 暂存查找到的实体
            var temp: SlideBarActivityEntity? = null
            // The iterator is kept for later use. After the search below it sits just past the
            // Star V entry, or at the end if there is none, so a later remove or add acts at that
            // same position.
            activityIterator = it
            while (it.hasNext()) {
                val next = it.next()
                // Only the first Star V entry is taken; any later ones stay in the list untouched.
                if (next.isStarVip) {
                    temp = next
                    break
                }
            }
            // If no Star V entry is found, the previously cached entity is kept.
            if (temp != null) {
                starVipActivity = temp
                // 开关关闭或没有配置时不展示
                var removed = false
                // With no config yet, the entry stays hidden until fetchConfigData decides.
                // remove() drops the element last returned by next(), which is the Star V entry
                // found above.
                if (!AppConstants.isStarVipEnabled() || activityConfig == null) {
                    it.remove()
                    removed = true
                }
                // The removed flag keeps remove() from running twice on the same element, which
                // would throw IllegalStateException. Progress is reattached only when a config
                // exists; without one the entry was already removed.
                activityConfig?.let { config ->
                    if (!removed && (config.activitySwitch != 1 || config.inviteStatus != 1)) it.remove()
                    // 设置缓存的数据
                    starVipActivity?.starVipProgressDataEntity = starVipProgressData
                }
            }
        }
        // A config already held is reused. A request is sent only when none is held, such as on
        // the first call or after reset or clear.
        if (activityConfig == null) {
            // 等待获取配置
            fetchConfigData()
        }
    }

    /**
     * 消息中心数据处理
     */
    fun handleStarVipNews(messageCenterEntity: SlideBarMessageCenterEntity?): Boolean {
        // A null center returns false, and so does a center whose list 0 is null.
        messageCenterEntity?.let { center ->
            Logger.debug(TAG, "handleStarVipNewsEntity:$center")
            // Only message list 0 is handled. If this center equals the cached one, its Star V
            // message was already handled, so only the list's emptiness is reported.
            center.getMessageList(0)?.let { list ->
                if (center == messageCenter) {
                    // 数据源相同
                    return list.isEmpty()
                }
                // 清除缓存
                starVipMessage = null
                // The old iterator points into the previous center's list, so it is dropped before
                // the new center is cached.
                messageIterator = null
                messageCenter = center
                if (list.isNotEmpty()) {
                    // 暂存查找到的实体
                    var temp: SlideBarActivityMessageEntity? = null
                    // As with activities, the iterator stays just past the Star V message so that
                    // fetchConfigData can reinsert it there.
                    list.listIterator()?.let {
                        messageIterator = it
                        while (it.hasNext()) {
                            val next = it.next()
                            if (next.isStarVip) {
                                temp = next
                                break
                            }
                        }
                        if (temp != null) {
                            starVipMessage = temp
                            // A null config counts as not allowed here, so the message stays
                            // hidden until a config arrives with both flags equal to 1.
                            if (activityConfig?.inviteStatus != 1 || activityConfig?.activitySwitch != 1) it.remove()
                            Logger.debug(TAG, "handleStarVipNewsEntity remove starVipMessageEntity")
                        }
                    }
                }
                Logger.debug(TAG, "handleStarVipNewsEntity return ${list.isEmpty()}")
                // True means the list is empty after any removal. For example, a list holding only
                // the Star V message returns true while the config disallows it.
                return list.isEmpty()
            }
        }
        return false
    }

    /**
     * 外部刷新
     */
    fun refresh() {
        fetchConfigData()
    }

    /**
     * 重置
     */
    fun reset() {
        // Clearing the config first also makes a later updateActivityList hide the entry and wait
        // for the new config.
        activityConfig = null
        stopLoopFetchProgress()
        fetchConfigData()
        // Passing null strips the cached progress from the Star V activity and redraws the list,
        // unless it already had no progress.
        showStarVipItemData(null)
    }

    /**
     * 请求配置数据
     */
    private fun fetchConfigData() {
        SlideBarProtocol.loadActivityConfig(UserSession.isLogin(),
                object : NetworkCallbacks.NetworkCallback<SlideBarActivityConfigEntity>() {
                    override fun onSuccess(result: SlideBarActivityConfigEntity?) {
                        // The config is stored even when the result is null. A null result then
                        // skips every update below, and polling stops at its next tick.
                        activityConfig = result
                        Logger.error(TAG, "fetchConfigData onSuccess")
                        result?.let {
                            //活动开关为关时，不展示入口
                            if (it.activitySwitch == 0 || it.inviteStatus == 0) {
                                // 移除入口
                                activityListEntity?.wholeList?.let { list ->
                                    val index = list.indexOf(starVipActivity)
                                    // Rebuilding the iterator at this index leaves it where the
                                    // entry was. For example, an entry removed from index 3 leaves
                                    // the iterator at 3, and a later add() puts it back at 3.
                                    if (index >= 0) {
                                        list.removeAt(index)
                                        activityIterator = list.listIterator(index)
                                    }
                                }
                            } else if (it.activitySwitch == 1 && it.inviteStatus == 1) {
                                // With the local switch off, nothing is reinserted, but polling
                                // still starts for a logged-in user.
                                if (AppConstants.isStarVipEnabled()) {
                                    // 添加星V活动
                                    starVipActivity?.let { entity ->
                                        if (activityListEntity?.wholeList?.contains(entity) != true) {
                                            // add() inserts at the kept iterator position, which
                                            // is where the entry was removed earlier. The contains
                                            // check prevents a duplicate.
                                            activityIterator?.add(entity)
                                        }
                                    }
                                    messageCenter?.let { center ->
                                        starVipMessage?.let { entity ->
                                            messageIterator?.let { iterator ->
                                                if (center.getMessageList(0)?.contains(entity) != true) {
                                                    // The message is reinserted where handleStarVipNews
                                                    // removed it. The message center is redrawn only
                                                    // when something was actually added.
                                                    iterator.add(entity)
                                                    Logger.debug(TAG, "fetchConfigData add starVipMessageEntity list size:${messageCenter?.getMessageList(0)?.size}")
                                                    viewRef.get()?.showMessageCenter(center)
                                                }
                                            }
                                        }
                                    }
                                }
                                //拉取数据
                                if (UserSession.isLogin()) {
                                    // Users who are not logged in get no progress polling.
                                    startLoopFetchProgress(it)
                                }
                            }
                            // Redrawn for any non-null config, including flag values other than 0
                            // and 1 that match neither branch above.
                            viewRef.get()?.showActivityList(activityListEntity)
                            Logger.debug(TAG, "onSuccess result:$result")
                        }
                    }

                    // Failures are only logged; the cached state and the view stay as they were.
                    override fun onFail(errorCode: Int?, errorMessage: String?) {
                        Logger.error(TAG, "fetchConfigData onFail: errorCode${errorCode
                                ?: ""}，errorMessage：${errorMessage ?: ""}")
                    }

                    override fun onNetworkError() {
                        Logger.error(TAG, "onNetworkError")
                    }

                }, FALiveRoomInOneActivity::class.java)
    }

    /**
     * 开始轮询
     */
    private fun startLoopFetchProgress(entity: SlideBarActivityConfigEntity) {
        Logger.debug(TAG, "startLoopFetchProgress")
        // Stopping first removes any pending message, so repeated starts never run two polling
        // chains at once.
        stopLoopFetchProgress()
        // The first message is handled right away; LoopHandler then reschedules itself.
        mainHandler.sendMessage(Message.obtain())
        loopRunning = true
    }

    /**
     * 停止轮询
     */
    fun stopLoopFetchProgress() {
        // A null token removes every pending message and callback of this handler, which ends the
        // chain.
        mainHandler.removeCallbacksAndMessages(null)
        loopRunning = false
    }

    /**
     * 恢复轮询获取数据
     */
    fun resumeLoop() {
        activityConfig?.let {
            // Polling resumes only under a config that allows the activity; login is not checked
            // on this path.
            if (it.activitySwitch == 1 && it.inviteStatus == 1) {
                startLoopFetchProgress(it)
            }
        }
    }

    /**
     * 需要显示消息通知
     */
    fun showMessageCenter() {
        // 恢复轮询
        resumeLoop()
        messageCenter?.let {
            viewRef.get()?.showMessageCenter(it)
        }
    }

    /**
     * 加载星V成长信息
     */
    fun loadStarVipProgress() {
        activityConfig?.let {
            // This is a single request, separate from polling, and nothing happens without a
            // config.
            fetchStarVipProgress(it.activityId)
        }
    }

    /**
     * 加载星V成长信息
     */
    private fun fetchStarVipProgress(activityId: String) {
        Logger.debug(TAG, "fetchStarVipProgress")
        SlideBarProtocol.loadStageProcess(object : NetworkCallbacks.NetworkCallback<StarVipProgressDataEntity>() {
            override fun onSuccess(result: StarVipProgressDataEntity?) {
                Logger.debug(TAG, "fetchStarVipProgress onSuccess result:${result
                        ?: ""}")
                starVipProgressData = result
                // The id comes from the current config, not from the request argument. It becomes
                // an empty string if the config was cleared in the meantime.
                starVipProgressData?.activityId = activityConfig?.activityId ?: ""
                showStarVipItemData(result)
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                Logger.error(TAG, "fetchStarVipProgress onFail: errorCode${errorCode}，errorMessage：${errorMessage}")
            }

            override fun onNetworkError() {
                Logger.error(TAG, "fetchStarVipProgress onNetworkError")
            }

        }, activityId, FALiveRoomInOneActivity::class.java)
    }

    /**
     * 展示数据
     */
    private fun showStarVipItemData(entity: StarVipProgressDataEntity?) {
        Logger.debug(TAG, "showStarVipItemData$entity")
        starVipActivity?.let {
            // Comparison uses equals, so equal progress leaves the entry and the view alone.
            // return@let leaves only this block, but nothing follows it.
            if (it.starVipProgressDataEntity == entity) {
                return@let
            }
            if (it.starVipProgressDataEntity == null && entity == null) {
                return
            }
            // 如果是空的就不用设置
            entity?.let { enti ->
                activityConfig?.sidebarConfig?.find { configDetailEntity ->
                    configDetailEntity.stageId == enti.stageId
                }?.let { configDetailEntity ->
                    enti.sidebarConfig = configDetailEntity
                }
            }
            // By this point the progress carries the config's sidebarConfig entry with the same
            // stageId. If no entry matches, it keeps whatever it had.
            it.starVipProgressDataEntity = entity
            activityListEntity?.let { list ->
                Logger.debug(TAG, "updateNewActivities slideBarActivityListEntity:${list},slideBarActivityEntity:${it}slideBarActivityEntity.starVipProgressDataEntity:${it.starVipProgressDataEntity
                        ?: "null"}")
                // The list is redrawn only once one has been received through updateActivityList.
                viewRef.get()?.showActivityList(list)
            }
        }

    }

    /**
     * 轮询处理
     */
    inner class LoopHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Logger.debug(TAG, "handleMessage")
            // Once the config is gone after clear or reset, the handler neither fetches nor
            // reschedules, so the chain stops by itself.
            activityConfig?.let {
                fetchStarVipProgress(it.activityId)
                // Message.obtain(msg) makes a copy because the delivered message is recycled after
                // handleMessage returns. refreshTime is in seconds, so 30 gives a 30000 ms delay.
                sendMessageDelayed(Message.obtain(msg), it.refreshTime * 1000L)
            }
        }
    }

    /**
     * 清除数据
     */
    fun clear() {
        activityConfig = null
        // After this the helper makes no more calls on the view.
        viewRef.clear()
        stopLoopFetchProgress()
    }

    companion object {
        private const val TAG = "SlideBarStarVipHelper"
    }

}
