/*
 * More-tab row showing a mini-program battle entry and a reward entry, each as either a start item
 * or an in-progress matching item. bindPlayList stores the play list and, per entry, chooses the
 * visible view and hands its wrapper to a progress delegate or to a battle or reward delegate, all
 * of which receive this holder. handlePlay, the MpPlayCallback hook, checks the stored list and,
 * when another entry is still in progress, shows a confirm dialog whose listener cancels that
 * order through MpRewardApi before rerunning the click callback.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.app.Activity
import android.content.DialogInterface
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import com.zaltatro.fanxing.allinone.res.ResourceIds.DrawableRes
import com.zaltatro.fanxing.allinone.res.ResourceIds.IdRes
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseRecyclerAdapter
import com.zaltatro.fanxing.allinone.common.widget.recycler.ViewHolder
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.callback.MpPlayCallback
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.delegate.MpPlayBattleDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.delegate.MpPlayProgressDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.delegate.MpPlayRewardDelegate
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi

class MpPlayViewHolder(itemView: View) : MoreTabViewHolder(itemView),
    BaseRecyclerAdapter.OnItemDataListener, MpPlayCallback {

    private val battleItemView = itemView.findViewById<View>(IdRes.battleItem)
    private val battleMatchingItemView = itemView.findViewById<View>(IdRes.battleMatchingItem)
    private val rewardItemView = itemView.findViewById<View>(IdRes.rewardItem)
    private val rewardMatchingItemView = itemView.findViewById<View>(IdRes.rewardMatchingItem)
    private var battleItemWrapper = ViewHolder(battleItemView)

    /**
     * Last list passed to bindPlayList; handlePlay reads it and returns false until one has been
     * bound.
     */
    private var currentPlayList: MpPlayListEntity? = null
    private var battleMatchingWrapper = ViewHolder(battleMatchingItemView)
    private var rewardItemWrapper = ViewHolder(rewardItemView)
    private var rewardMatchingWrapper = ViewHolder(rewardMatchingItemView)
    private var battleDelegate: MpPlayBattleDelegate?
    private var battleProgressDelegate: MpPlayProgressDelegate?
    private var rewardDelegate: MpPlayRewardDelegate?
    private var rewardProgressDelegate: MpPlayProgressDelegate?

    init {
        // The divider is applied here and again on every bind, so a night mode switch between
        // binds is picked up.
        applyDividerDrawable()
        battleDelegate = MpPlayBattleDelegate(true, this, this)
        battleProgressDelegate = MpPlayProgressDelegate(true, this)
        rewardDelegate = MpPlayRewardDelegate(true, this, this)
        rewardProgressDelegate = MpPlayProgressDelegate(true, this)
    }

    private fun applyDividerDrawable() {
        // Only a LinearLayout root takes a divider drawable; any other root keeps its own look.
        if (itemView is LinearLayout) {
            val itemView = (itemView as LinearLayout)
            val ctx = itemView.context
            val nightModeManager = NightModeManager.getIntance()
            val dividerId = if (nightModeManager.isNightMode()) {
                DrawableRes.nightDivider
            } else {
                DrawableRes.dayDivider
            }
            itemView.dividerDrawable = ContextCompat.getDrawable(ctx, dividerId)
        }
    }

    /**
     * A null list still replaces the stored one, so handlePlay stops intercepting, but each view
     * keeps the visibility the previous bind gave it.
     */
    fun bindPlayList(playList: MpPlayListEntity?, pos: Int) {
        applyDividerDrawable()
        currentPlayList = playList
        if (playList != null) {
            // Each entry resolves to one of three states: not valid hides both of its views; valid
            // and in progress shows only the matching view, bound by the progress delegate; valid
            // and idle shows only the start view, bound by its plain delegate.
            if (playList.isRewardValid) {
                if (playList.isRewardOnProgress) {
                    rewardItemView.visibility = View.GONE
                    rewardMatchingItemView.visibility = View.VISIBLE
                    rewardProgressDelegate?.run {
                        bindData(rewardMatchingWrapper, playList.rewardInfo, pos)
                    }
                } else {
                    rewardItemView.visibility = View.VISIBLE
                    rewardMatchingItemView.visibility = View.GONE
                    rewardDelegate?.run {
                        bindData(rewardItemWrapper, playList.rewardInfo, pos)
                    }
                }
            } else {
                rewardItemView.visibility = View.GONE
                rewardMatchingItemView.visibility = View.GONE
            }

            // Battle runs the same three-way choice independently of the reward result, so both
            // entries can be visible at once.
            if (playList.isBattleValid) {
                if (playList.isBattleOnProgress) {
                    battleItemView.visibility = View.GONE
                    battleMatchingItemView.visibility = View.VISIBLE
                    battleProgressDelegate?.run {
                        bindData(battleMatchingWrapper, playList.battleInfo, pos)
                    }
                } else {
                    battleItemView.visibility = View.VISIBLE
                    battleMatchingItemView.visibility = View.GONE
                    battleDelegate?.run {
                        bindData(battleItemWrapper, playList.battleInfo, pos)
                    }
                }
            } else {
                battleItemView.visibility = View.GONE
                battleMatchingItemView.visibility = View.GONE
            }
        }
    }

    /**
     * 拦截冲突，互斥
     * @return 状态互斥应该拦截时，返回true。
     */
    override fun handlePlay(info: MpPlayListEntity.MpPlayInfo?, clickCallback: Runnable?): Boolean {
        // With no bound list there is nothing to conflict with, so the play goes ahead.
        val playList = currentPlayList ?: return false
        //主动点击的时候，其他模块也处于进行中，需要拦截
        if (playList.battleInfo != null &&
            playList.battleInfo !== info &&
            playList.battleInfo.progressInfo != null
        ) {
            // Battle is checked first and uses dialog type 3. An entry counts as busy when it is
            // not the clicked info, compared by reference, and has progress info; returning true
            // holds the play while the dialog decides.
            val progressInfo = playList.battleInfo.progressInfo
            showConfirmDialog(progressInfo, 3, clickCallback)
            return true
        }

        if (playList.rewardInfo != null &&
            playList.rewardInfo !== info &&
            playList.rewardInfo.progressInfo != null
        ) {
            // A reward conflict passes the reward entry's own type, which both the dialog wording
            // and the cancel request use.
            val progressInfo = playList.rewardInfo.progressInfo
            showConfirmDialog(progressInfo, playList.rewardInfo.type, clickCallback)
            return true
        }

        // False when no other entry is in progress, including when the clicked info is the only
        // busy entry.
        return false
    }

    private fun showConfirmDialog(progressInfo: MpPlayListEntity.ProgressInfo, type: Int, clickCallback: Runnable?) {
        var messageContent = ""
        // State 1 builds a message saying the play was started and must be cancelled before
        // starting again. State 2 says it was taken or matched, and that cancelling is charged.
        // Any other state says it is already being started and cannot be repeated.
        val targetState = progressInfo.state
        val title = ""
        if (targetState == 1) {
            messageContent = String.format("你已发起《%s》，取消后才能重新发起，确认取消吗？",
                progressInfo.appInfo.appName)
        } else if (targetState == 2) {
            var targetState = ""
            // Types 1, 2 and 3 give the grabbed, accepted and matched wording; no other type sets
            // a status phrase.
            when (type) {
                1 -> targetState = "主播已抢单"
                2 -> targetState = "主播已接单"
                3 -> targetState = "匹配成功"
            }
            messageContent = String.format("你发起的《%s》已%s，需先取消才能发起，取消会扣费，确认取消吗？",
                progressInfo.appInfo.appName,
                targetState
            )
        } else {
            messageContent = String.format("你正在发起《%s》，不能重复发起",
                progressInfo.appInfo.appName)
        }

        val activity = FanxingAppFacade.getTopActivity()
        // State 3 gets a confirm label and its OK only dismisses; other states get cancel and
        // keep-it labels, and OK then cancels the order.
        DialogUtil.showDialog(activity, title, messageContent,
            if (progressInfo.state == 3) "确定" else "取消",
            if (progressInfo.state == 3) title else "不取消", true, MutexDialogListener(progressInfo, activity, type, clickCallback))
        StatisticsReporter.onEvent(activity, "fx_miniprogram_sidebar_mutex_expo")
    }

    /**
     * Holds the conflicting progress, the activity and type for the cancel request, and the
     * callback that resumes the blocked click.
     */
    private class MutexDialogListener(private val info: MpPlayListEntity.ProgressInfo,
                                      private val activity: Activity?,
                                      private val type: Int,
                                      private val clickCallback: Runnable?) : DialogCallbacks.DialogClickListener {

        override fun onOKClick(dialog: DialogInterface) {
            when (info.state) {
                3 -> {
                    dialog.dismiss()
                }
                else -> {
                    // The cancel request sends the type and the progress uniqueId as a string. On
                    // success it toasts, dismisses and reruns the click callback so the blocked
                    // play starts; on error it shows the message and dismisses without rerunning.
                    val mpRewardApi = MpRewardApi()
                    mpRewardApi.cancelRewardOrder(activity, type, info.uniqueId.toString(),
                        object : MpRewardApi.ActionCallback {
                            override fun onCancel() {
                                FxToast.show(activity, "取消成功", 1)
                                dialog.dismiss()
                                clickCallback?.run()
                            }

                            override fun onError(error: String) {
                                FxToast.show(activity, error, 1)
                                dialog.dismiss()
                            }
                        })
                    // The click event with 1 is logged as soon as the request is sent, before its
                    // result is known; the cancel button logs 0.
                    StatisticsReporter.onEvent(activity, "fx_miniprogram_sidebar_mutex_click", "1")
                }
            }
        }

        override fun onCancelClick(dialog: DialogInterface) {
            dialog.cancel()
            StatisticsReporter.onEvent(activity, "fx_miniprogram_sidebar_mutex_click", "0")
        }
    }

    /**
     * OnItemDataListener events are ignored by this holder.
     */
    override fun onItemData(type: Int, item: Any?, pos: Int, position: Int) {
    }

}
