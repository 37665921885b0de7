/*
 * Runs the task PK panel of a live room: bindViews attaches to a root FrameLayout, reuses or
 * inflates the panel content, and creates the header, result, progress and card delegates.
 * refreshTaskPk works out which side the current user is on, then refreshState picks one of three
 * paths: end the PK, show the MVP stage, or drive the current task round through countdown, start
 * and lose-to-win title switching. The flags alreadyInLoseToWin, alreadyInMvp and roundStarted,
 * plus currentTask, carry state between refreshes and the countdown listener. resetState clears
 * all of these on end, hide and destroy. bindViews must run before any refresh, since every
 * delegate call goes through a null-safe reference.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkDetailVo
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkInfo
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkMainVo
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftStoreDialogStatusEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.event.TaskPkBloodEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.utils.PkJsonUtil
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.callback.TaskPkCallback
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.delegate.CardDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.delegate.ProgressDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.delegate.ResultDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.delegate.TaskPkDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.entity.TaskPkBonusTipEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget.LoseToWinResultView
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget.LostToWinTipView
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget.ObtainBonusView
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget.TaskPkLostToWinTitleView
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget.TaskPkNormalTitleView
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget.TaskPkRoundHeaderView
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper

/**
 * 任务PK面板
 * 容纳任务PK的各个 Delegate：
 * - TaskPkDelegate: 头部信息栏 + 血条
 * - ResultDelegate: 总结果展示
 * - ProgressDelegate: 任务进度
 * - CardDelegate
 */
class TaskPkPanel(activity: Activity?, mediaContext: MediaContext?, val isHostSide: Boolean) : LiveRoomMediaBase(activity, mediaContext),
    TaskPkCallback {

    /**
     * Set only when the root view is a FrameLayout; otherwise it stays null, initChildViews
     * returns early, and every child view and delegate stays null, so later calls through ?. do
     * nothing.
     */
    private var container: FrameLayout? = null
    private var taskPkView: View? = null
    private var roundHeader: TaskPkRoundHeaderView? = null

    /**
     * All four delegates are built in initChildViews and stay null until bindViews has run.
     */
    private var headerDelegate: TaskPkDelegate? = null
    private var resultDelegate: ResultDelegate? = null
    private var progressDelegate: ProgressDelegate? = null
    private var cardDelegate: CardDelegate? = null

    // 标题区域视图引用
    private var normalTitleView: TaskPkNormalTitleView? = null

    private var loseToWinTitleView: TaskPkLostToWinTitleView? = null
    private var loseToWinTipView: LostToWinTipView? = null

    // 完成动画区域视图引用
    private var loseToWinResultView: LoseToWinResultView? = null

    // 任务奖励视图
    private var obtainBonusView: ObtainBonusView? = null


    private var started = false

    /** 当前任务信息，用于判断状态变更 */
    private var currentTask: TaskPkDetailVo? = null

    // 是否进入过 loseToWin
    private var alreadyInLoseToWin = false

    // 是否进入过 inMvpTime
    private var alreadyInMvp = false

    // round 是否已开始
    private var roundStarted = false

    // 当前是否红方
    private var isRedSide = true

    /** 缓存屏幕高度 */
    private val screenHeightLazy: Int by lazy { DisplayUtils.getScreenHeight(context) }

    /**
     * Calling this again reuses the existing content view through findViewById but creates a fresh
     * set of delegates.
     */
    fun bindViews(rootView: View?, roundHeader: TaskPkRoundHeaderView?) {
        super.attachView(rootView)
        if (rootView is FrameLayout) {
            container = rootView
        }
        this.roundHeader = roundHeader
        initChildViews()
    }

    private fun initChildViews() {
        val root = container ?: return
        val layoutId = ResourceIds.Layout.task_pk_panel
        // Reuses task_pk_content if the root already holds it, so a repeated bind does not add a
        // second copy.
        taskPkView = root.findViewById(ResourceIds.Id.task_pk_content)
        if (taskPkView == null) {
            // Inflated with no parent, so the layout's own root params are dropped and the
            // explicit -1, -1 (MATCH_PARENT for width and height) params on the next line apply.
            taskPkView = LayoutInflater.from(context).inflate(layoutId, null)
            root.addView(taskPkView, ViewGroup.LayoutParams(-1, -1))
        }
        val anchor = taskPkView ?: return

        // 初始化标题区域视图
        normalTitleView = anchor.findViewById(ResourceIds.Id.task_pk_normal_title)
        loseToWinTitleView = anchor.findViewById(ResourceIds.Id.task_pk_lose_to_win_title)
        loseToWinTipView = anchor.findViewById(ResourceIds.Id.task_pk_lose_to_win_tip)

        // 初始化完成动画区域视图
        loseToWinResultView = anchor.findViewById(ResourceIds.Id.task_pk_lose_to_win_result)

        // 初始化任务奖励视图
        obtainBonusView = anchor.findViewById(ResourceIds.Id.task_pk_obtain_bonus);

        // 初始化各 Delegate
        headerDelegate = TaskPkDelegate(activity, mediaContext, isHostSide).apply {
            // The header delegate gets only the header subview, while the result and progress
            // delegates get the whole content view.
            attachView(anchor.findViewById(ResourceIds.Id.task_pk_header))
        }
        resultDelegate = ResultDelegate(activity, mediaContext).apply {
            attachView(anchor)
        }
        progressDelegate = ProgressDelegate(activity, mediaContext, isHostSide).apply {
            attachView(anchor)
        }
        // No view is attached to the card delegate here.
        cardDelegate = CardDelegate(activity, mediaContext)
    }

    // ==================== 对外接口 ====================

    /**
     * 渲染整个任务PK面板
     */
    fun refreshTaskPk(taskPkInfo: TaskPkInfo, isHost: Boolean) {
        // Side is computed first so the header, the round header and the win counts in
        // refreshState all see the same value.
        isRedSide = PkJsonUtil.isRedSide(RoomStateHelper.getUserId(), taskPkInfo)
        // 1. 先更新头部信息（标题等）
        headerDelegate?.updateTaskInfo(taskPkInfo)
        roundHeader?.isRedSide = isRedSide;
        // 2. 再决策展示状态
        refreshState(taskPkInfo)
        container?.visibility = View.VISIBLE;
        // The callback is set to this panel on every refresh; the panel implements TaskPkCallback
        // and forwards onTick to the card delegate.
        this.headerDelegate?.setCallback(this)

        // The card delegate gets the host side here only when isHost is true; showCountdown also
        // sets it during every pre-round countdown.
        if(isHost) {
            cardDelegate?.setHostSide(isHostSide)
        }
    }

    /**
     * 刷新
     *
     * 1. 数据无效或 PK 已结束：执行 endTaskPk()
     * 2. taskPkInfo.isInMvpTime：Mvp 阶段，展示三盘两胜结果
     * 3. taskPkInfo.currentTask != null：展示 Task 状态
     */
    fun refreshState(taskPkInfo: TaskPkInfo) {
        // The end check comes first, so invalid or finished data never reaches the MVP or task
        // branches; endTaskPk clears the flags and hides the container.
        if (taskPkInfo.isDataInValid || taskPkInfo.isTaskPkEnd) {
            // 数据无效，或者已经过了 mvp 阶段，则强制退出任务pk
            endTaskPk()
            return
        }
        val now = taskPkInfo.nowTime
        if (taskPkInfo.isInMvpTime) {
            // Mvp 阶段：三盘两胜时间，展示结果列表
            val taskMainInfo: TaskPkMainVo = taskPkInfo.taskPkMainVO
            // Status 1 goes to showMvpCountdown; any other status goes to showMvpStage, which acts
            // only once per PK because of alreadyInMvp.
            if (taskMainInfo.status == 1) {
                showMvpCountdown(taskMainInfo, now)
            } else {
                showMvpStage(taskMainInfo, now);
            }
        } else {
            // 非 Mvp 阶段：展示当前分盘任务状态
            val currentTask: TaskPkDetailVo? = taskPkInfo.currentTask
            // Outside the MVP stage with no current task, no round logic runs, but the header is
            // still refreshed below.
            if (currentTask != null) {
                updateCurrentTask(currentTask, taskPkInfo.lastEndTask, now)
            }
        }
        // alreadyInMvp is set by showMvpStage and stays set until resetState. While it is set, the
        // title shows the label with the MVP seconds instead of win counts.
        if (alreadyInMvp) {
            headerDelegate?.finishTask()
            normalTitleView?.showTitle("荣耀时刻 ", taskPkInfo.getMvpTimeSeconds())
        } else {
            headerDelegate?.showTaskInfo(taskPkInfo)
            // Wins are ordered from the viewer's side, so the left count belongs to the side
            // chosen by isRedSide.
            normalTitleView?.setWins(taskPkInfo.getLeftWins(isRedSide), taskPkInfo.getRightWins(isRedSide))
        }
    }

    /**
     * 更新当前分盘任务状态
     */
    private fun updateCurrentTask(
        curTask: TaskPkDetailVo,
        lastEndTask: TaskPkDetailVo?,
        now: Long
    ) {
        // A new round is detected by comparing taskRound with the stored task. On the first call
        // the stored task is null, so the flag is cleared; a change from round 1 to 2 clears it
        // too, letting startRound fire for round 2.
        if (this.currentTask?.taskRound != curTask.taskRound) roundStarted = false
        this.currentTask = curTask
        // Checked on every refresh; entering is guarded by a flag, while exiting runs on every
        // refresh that is not lose-to-win and restores the normal title each time.
        if (curTask.isLoseToWinType) {
            // 逆风翻盘
            enterLoseToWin(this.currentTask)
        } else {
            exitLoseToWin()
        }
        // Example: with beginTime 1000 and endTime 5000, now 800 shows the countdown, now 3000
        // starts the round once and later refreshes skip it, and now 5000 goes to checkEnd.
        if (now < curTask.beginTime) {
            // PK 未开始
            showCountdown(curTask, now)
            if (lastEndTask != null) {
                checkWinDelay(lastEndTask, now)
            }
        } else if (now >= curTask.endTime) {
            // PK 结束
            checkEnd(curTask, now)
        } else if (!roundStarted) {
            // 触发开始
            progressDelegate?.startRound(this.currentTask!!.taskRound)
            roundStarted = true
        }
    }

    private fun enterLoseToWin(curTask: TaskPkDetailVo?) {
        Logger.debug(
            "TaskPkLog",
            "进入逆风翻盘 enterLoseToWin alreadyInLoseToWin:" + alreadyInLoseToWin + ",curTask.extraTips:" + (curTask?.extraTips)
        )
        // Only the first entry in a lose-to-win stretch swaps the titles; exitLoseToWin or
        // resetState clears the flag so a later entry swaps them again.
        if (alreadyInLoseToWin) return
        alreadyInLoseToWin = true
        // 切换标题区域：隐藏正常标题，显示逆风翻盘标题
        normalTitleView?.visibility = View.GONE
        loseToWinTitleView?.visibility = View.VISIBLE;
        // A null extraTips gives an empty title.
        loseToWinTitleView?.setTitle(curTask?.extraTips ?: "");
    }

    private fun exitLoseToWin() {
        alreadyInLoseToWin = false
        // 恢复标题区域：显示正常标题，隐藏逆风翻盘标题
        normalTitleView?.visibility = View.VISIBLE
        loseToWinTitleView?.visibility = View.GONE
    }

    /**
     * PK 倒计时（未开始）
     */
    private fun showCountdown(curTask: TaskPkDetailVo, now: Long) {
        // Example: beginTime 10000 and now 7000 give countDownTs 3000 passed to roundHeader.show,
        // in the same units as the task times.
        if (curTask.pkState == 1 && now < curTask.beginTime) {
            val countDownTs = curTask.beginTime - now
            val title = "任务${curTask.taskRound} PK 即将开始"
            // 显示倒计时数字
            roundHeader?.show(title, countDownTs)
            cardDelegate?.setHostSide(isHostSide)
            // The listener is installed only once. It reads the currentTask field at tick time, so
            // it follows whichever task the panel holds when each tick arrives.
            if (roundHeader?.countDownListener == null) {
                // 监听倒计时
                roundHeader?.countDownListener = { seconds: Long ->

                    // 还剩 5 秒：展示逆风翻盘提示
                    if (seconds <= 5 && currentTask?.isLoseToWinType ?: false) {
                        // This runs on every tick at 5 or below while the current task is
                        // lose-to-win, not just once.
                        loseToWinTipView?.show(isHostSide)
                    }
                    // 倒计时归零：触发 round 开始
                    if (seconds <= 0 && currentTask != null) {
                        // Starting the round here and setting roundStarted stops
                        // updateCurrentTask's in-progress branch from starting the same round
                        // again.
                        progressDelegate?.startRound(currentTask!!.taskRound)
                        roundStarted = true
                    }
                }
            }
        }
    }

    /**
     * PK 结束时回调
     */
    private fun checkEnd(curTask: TaskPkDetailVo, now: Long) {
        if (curTask.pkState == 1 && now < curTask.endTime) {
        }
    }

    /**
     * 上一场结束时回调
     */
    private fun checkWinDelay(lastTask: TaskPkDetailVo, now: Long) {
        if (lastTask.pkState == 2 && now >= lastTask.endTime) {
            val taskWinDelay = PkJsonUtil.getConfig().taskWinDelay
        }
    }

    private fun showMvpStage(taskMainInfo: TaskPkMainVo, now: Long) {
        Logger.debug(
            "TaskPkLog",
            "Mvp阶段 showMvpStage alreadyInMvp：" + alreadyInMvp + "，taskMainInfo.hasTotalResult()：" + taskMainInfo.hasTotalResult()
        )
        // Guarded so the total result and result view are shown once per PK, until resetState
        // clears the flag.
        if (alreadyInMvp) return
        alreadyInMvp = true
        if (taskMainInfo.hasTotalResult()) {
            //展示Mvp首屏UI
            var isWin: Boolean = if (isRedSide) taskMainInfo.isRedWinTotalPk else taskMainInfo.isBlueWinTotalPk
            resultDelegate?.showTotalResult(isWin)
        }
        loseToWinResultView?.show(isHostSide)
        loseToWinTitleView?.visibility = View.GONE;
        normalTitleView?.visibility = View.VISIBLE;
        alreadyInMvp = true;
        Logger.debug("TaskPkLog", "Mvp阶段 showMvpStage alreadyInMvp = true")
        // Clears the lose-to-win flag so the next task round can enter lose-to-win again.
        exitLoseToWin() //确保状态退出
    }

    private fun showMvpCountdown(taskMainInfo: TaskPkMainVo, now: Long) {
    }

    // ==================== 公开接口 ====================
    fun showBonusTip(startBonusEntity: TaskPkBonusTipEntity) {
        // Forwards the entity directly; it does nothing before bindViews has found the bonus view.
        obtainBonusView?.show(startBonusEntity)
    }

    /**
     * 结束任务PK，清理所有 Delegate
     */
    fun endTaskPk() {
        Logger.debug("TaskPkLog", "endTaskPk")
        // Delegates are cleared before resetState hides the container and resets the title and
        // countdown views.
        headerDelegate?.clearTask()
        resultDelegate?.clear()
        progressDelegate?.clear()
        cardDelegate?.clear()

        resetState()
    }

    // ==================== 生命周期 ====================
    /**
     * 生命周期：隐藏
     */
    override fun onHidden() {
        // Resets state after the delegates hide, so the next refresh after reappearing starts with
        // no round, MVP or lose-to-win state.
        headerDelegate?.onHidden()
        resultDelegate?.onHidden()
        progressDelegate?.onHidden()
        cardDelegate?.onHidden()
        resetState()
    }

    /**
     * 生命周期：销毁
     */
    override fun onDestroyed() {
        // The base class runs first, then each delegate is destroyed and the local state is reset.
        super.onDestroyed()
        headerDelegate?.onDestroyed()
        resultDelegate?.onDestroyed()
        progressDelegate?.onDestroyed()
        cardDelegate?.onDestroyed()
        resetState()
    }

    /**
     * 重置内部状态
     */
    private fun resetState() {
        if (started) started = false
        container?.visibility = View.GONE;
        roundHeader?.reset() //倒数组件归位
        normalTitleView?.reset() //标题归位
        alreadyInLoseToWin = false
        roundStarted = false
        alreadyInMvp = false
        loseToWinTipView?.hide(false)
        loseToWinResultView?.reset()
        loseToWinTitleView?.reset()
        obtainBonusView?.reset()
        // Nulling the task makes the next updateCurrentTask treat its round as new and clear
        // roundStarted.
        currentTask = null
    }

    // ==================== 事件监听 ====================
    /**
     * 分发事件
     *
     * @param event 弹窗状态变更事件
     */
    fun onEventMainThread(event: GiftStoreDialogStatusEvent?) {
        Logger.debug("falcon", "GiftStoreDialogStatusEvent: ========")
        if (isDestroyed()) return
        // The margin is changed only when not destroyed, a chorus is active and the blood bar is
        // visible.
        if (event == null || container == null || headerDelegate == null) return
        if (!RoomStateHelper.isChorusActive()) return
        if (!headerDelegate!!.isBloodBarVisible()) return

        // 计算面板底部超出可用区域的偏移
        val bottomHeight = if (isHostSide) 0 else LiveRoomConfig.getBottomBarHeight()
        var offset = 0
        if (bottomHeight > 0) {
            // Example: top 1500 and height 400 give a panel bottom of 1900; screen 2000 minus bar
            // 200 gives a limit of 1800, so the offset is 100.
            val panelBottom = container!!.top + container!!.height
            val limitBottom = screenHeight - bottomHeight
            if (panelBottom > limitBottom) {
                offset = panelBottom - limitBottom
            }
        }
        headerDelegate!!.setBottomMargin(offset)
        // A new layout pass is requested so the new margin takes effect.
        container!!.requestLayout()
    }

    /**
     * 分发事件
     *
     * @param event 血条事件
     */
    fun onEventMainThread(event: TaskPkBloodEvent) {
        if (isDestroyed()) return
        if (headerDelegate != null) {
            // Visibility, progress, tips and extra are passed unchanged to the header delegate's
            // blood bar.
            headerDelegate!!.updateBloodBar(event.isShow, event.progress, event.tips, event.extra)
        }
    }

    override fun onTick(position: Long) {
            // Ticks reach the card delegate only; the other delegates get no tick from here.
            cardDelegate?.onTick(position)
    }

    // ==================== 工具方法 ====================
    /**
     * 屏幕高度（lazy 缓存）
     */
    private val screenHeight: Int
        /**
         * The value is read once on first use and cached, so later changes to the screen size are
         * not seen.
         */
        private get() = screenHeightLazy

    companion object

}
