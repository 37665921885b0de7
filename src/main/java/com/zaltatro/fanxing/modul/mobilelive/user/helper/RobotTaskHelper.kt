/*
 * Builds the rows for a task flipper view from two task endpoints. fetchNewManTaskList queries
 * RewardTaskApi first. It falls back to fetchLiveTaskInfo (DayTaskApi) when the new-man response
 * has nothing in progress, or straight away when MobileLiveStaticCache says to skip it. Both
 * responses fill the one shared executingTaskList and set the claim and pending flags. The live
 * step also reads the flags the new-man step left behind to choose a placeholder row and the
 * red-dot Boolean. Results arrive only through the callback; failures are logged and the callback
 * is not called.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper

import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.TaskFlipperViewHolder
import com.zaltatro.fanxing.modul.mainframe.entity.LiveTaskEntity
import com.zaltatro.fanxing.modul.mainframe.entity.NewManTaskEntity
import com.zaltatro.fanxing.modul.mobilelive.protocol.DayTaskApi
import com.zaltatro.fanxing.modul.mobilelive.protocol.RewardTaskApi

class RobotTaskHelper {

    /**
     * Shared output of both fetches. Each successful response clears and refills this same
     * instance, which is also the list handed to the callback, so a caller holding it sees the
     * next fetch's contents.
     */
    val executingTaskList: MutableList<TaskFlipperViewHolder.FlipperUiBean> by lazy {
        mutableListOf()
    }

    //是否有已完成的新手任务奖励待领取
    private var hasUnclaimedNewManReward = false
    //是否有已完成的开播任务奖励待领取
    private var hasUnclaimedLiveTask = false
    //是否有已解锁但未开始的新手任务
    private var hasPendingNewManTask = false

    /**
     * Entry point. The callback's Boolean is true when new-man rows are shown; on the live path it
     * is the red-dot rule computed there.
     */
    fun fetchNewManTaskList(callBack: ((MutableList<TaskFlipperViewHolder.FlipperUiBean>, Boolean) -> Unit)) {
        if (MobileLiveStaticCache.shouldSkipNewManTask()) {
            fetchLiveTaskInfo(callBack)
            return
        }
        RewardTaskApi.fetchTaskList(object : NetworkCallbacks.ListCallback<NewManTaskEntity>() {
            override fun onSuccess(list: MutableList<NewManTaskEntity>?) {
                // A null list ends here, with no live fallback and no callback.
                if (list == null){
                    return
                }
                Logger.d("LiveHelperRobotDelegate","getNewManTaskList onSuccess")
                // The new-man reward and pending flags are reset per response. The live flag is
                // reset by the live fetch.
                hasUnclaimedNewManReward = false
                hasPendingNewManTask = false
                var hasNewMan = false
                // Start times are compared in seconds, so the millisecond clock is divided down to
                // match.
                val timeStamp = System.currentTimeMillis() / 1000
                executingTaskList.clear()
                for (newManTaskEntity in list) {
                    // Only entries of type 1020 are scanned; all other entries are skipped.
                    if (newManTaskEntity.type == 1020){
                        hasNewMan = true
                        val levels = newManTaskEntity.levels
                        levels?.let {
                            val levelsSize = levels.size
                            if (levelsSize == 0){
                                // This return leaves onSuccess entirely, because let is inline.
                                // The remaining levels and entities are not scanned, and the live
                                // response decides what the callback receives.
                                fetchLiveTaskInfo(callBack)
                                return
                            }
                            for (level in levels) {
                                // A level is in progress when taskStatus is 1 and its start time
                                // has passed. Each of its details with status 0 becomes one row
                                // showing finishValue/targetValue, e.g. 3/5.
                                if (level.taskStatus == 1 && level.startTime <= timeStamp) {
                                    val details = level.details
                                    details?.let {
                                        for (detailsBean in details) {
                                            if (detailsBean.status == 0) {
                                                val flipperUiBean =
                                                    TaskFlipperViewHolder.FlipperUiBean(
                                                        detailsBean.name,
                                                        String.format(
                                                            "%s/%s",
                                                            detailsBean.finishValue,
                                                            detailsBean.targetValue
                                                        ),
                                                        false
                                                    )
                                                executingTaskList.add(flipperUiBean)
                                                Logger.d(
                                                    "LiveHelperRobotDelegate",
                                                    "add flipperUiBean：$flipperUiBean,detailsBean:$detailsBean"
                                                )
                                            }
                                        }
                                    }
                                }
                                if (level.taskStatus == 2 && level.awardStatus == 0){
                                    Logger.d("LiveHelperRobotDelegate", "新手任务存在已完成，但是未领取奖励的任务")
                                    hasUnclaimedNewManReward = true
                                }
                                if (level.taskStatus == 1 && level.startTime > timeStamp){
                                    Logger.d("LiveHelperRobotDelegate", "新手任务存在已解锁，但未开始的任务")
                                    hasPendingNewManTask = true
                                }
                            }
                        }
                    }
                }
                if (!hasNewMan){
                    fetchLiveTaskInfo(callBack)
                    return
                }
                // A 1020 entry with nothing in progress still falls through to the live tasks,
                // which then use the two flags just computed to pick their placeholder.
                if (executingTaskList.size == 0) {
                    fetchLiveTaskInfo(callBack)
                    return
                }
                Logger.d("LiveHelperRobotDelegate", "mFlipperBeanList:$executingTaskList")
                callBack.invoke(executingTaskList, true)
            }

            // Failure only logs: the callback is not invoked and the list keeps its previous rows.
            override fun onFail(errorCode: Int?, errorMessage: String?) {
                Logger.e("LiveHelperRobotDelegate", "fetchTaskInfo onFail errorMessage:$errorMessage")
            }

            override fun onNetworkError() {
                Logger.e("LiveHelperRobotDelegate", "fetchTaskInfo onNetworkError")
            }
        })
    }

    /**
     * Second stage, reached from fetchNewManTaskList. It resets only hasUnclaimedLiveTask, so on
     * the skip path the new-man flags keep whatever the last new-man response set (false if none
     * ran).
     */
    private fun fetchLiveTaskInfo(callBack: ((MutableList<TaskFlipperViewHolder.FlipperUiBean>, Boolean) -> Unit)) {
        DayTaskApi.fetchDayTaskList(object : NetworkCallbacks.NetworkCallback<LiveTaskEntity>() {
            override fun onSuccess(response: BaseResponse?) {
                val result: LiveTaskEntity? = response as LiveTaskEntity?
                Logger.d("LiveHelperRobotDelegate", "fetchLiveTaskInfo onSuccess result:$result")
                // A null result skips the clear, so the callback at the end gets the list exactly
                // as earlier steps left it.
                if (result != null) {
                    executingTaskList.clear()
                    hasUnclaimedLiveTask = false
                    result.myselfList?.let {
                        for (myself in it) {
                            val typeCode = myself.typeCode
                            val value = myself.value
                            result.taskList?.let {
                                for (taskListBean in it) {
                                    // For each of the user's own progress entries, the next goal
                                    // comes from the first open task with an unfinished detail of
                                    // the same typeCode whose target exceeds the current value.
                                    // E.g. value 1800 against details 1800 and 3600 picks 3600.
                                    if (taskListBean.taskStatus == 0) {
                                        val detailListBean =
                                            taskListBean.detailList?.firstOrNull { bean ->
                                                bean.detailStatus == 0 && bean.typeCode == typeCode && bean.value > value
                                            }
                                        if (detailListBean != null) {
                                            val label = myself.name?.let {
                                                formatRewardLabel(
                                                    it, detailListBean.value
                                                )
                                            } ?: ""
                                            val progress = formatTaskProgress(
                                                myself.name, value, detailListBean.value
                                            )
                                            val flipperUiBean = TaskFlipperViewHolder.FlipperUiBean(
                                                label, progress, false
                                            )
                                            executingTaskList.add(flipperUiBean)
                                            // The break ends the task scan for this progress
                                            // entry, so each entry yields at most one row, and
                                            // later tasks are not checked for status 3 in that
                                            // pass.
                                            break
                                        }
                                    }
                                    if (taskListBean.taskStatus == 3) {
                                        Logger.d(
                                            "LiveHelperRobotDelegate",
                                            "直播任务存在已完成，但是未领取奖励的任务"
                                        )
                                        hasUnclaimedLiveTask = true
                                    }
                                }
                            }
                        }
                    }
                    if (executingTaskList.size == 0) {
                        // With no rows, one placeholder with its last argument true is shown. It
                        // carries the claim text if either source has an unclaimed reward,
                        // otherwise the waiting-to-start text.
                        val flipperUiBean = if (hasUnclaimedLiveTask || hasUnclaimedNewManReward){
                            TaskFlipperViewHolder.FlipperUiBean("", "奖励待领取", true)
                        } else {
                            TaskFlipperViewHolder.FlipperUiBean("", "新任务待开始", true)
                        }
                        executingTaskList.add(flipperUiBean)
                        // The red dot follows a new-man reward, or pending new-man tasks only when
                        // no live reward is waiting. E.g. live reward true, pending true and
                        // new-man reward false give the claim text but false here.
                        val canShowRedDot = hasUnclaimedNewManReward || (!hasUnclaimedLiveTask && hasPendingNewManTask)
                        Logger.d("LiveHelperRobotDelegate", "mFlipperBeanList:$executingTaskList")
                        callBack.invoke(executingTaskList, canShowRedDot)
                        return
                    }
                }
                Logger.d("LiveHelperRobotDelegate", "mFlipperBeanList:$executingTaskList")
                callBack.invoke(executingTaskList, false)
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                Logger.e("LiveHelperRobotDelegate", "fetchLiveTaskInfo onFail errorMessage:$errorMessage")
            }

            override fun onNetworkError() {
                Logger.e("LiveHelperRobotDelegate", "fetchLiveTaskInfo onNetworkError")
            }

        })
    }

    /**
     * 格式化任务进度。
     * @param name 任务名称
     * @param finishValue 当前完成值
     * @param targetValue 任务目标值
     */
    private fun formatTaskProgress(name: String?, finishValue: Long, targetValue: Long): String {
        // For the three duration names both values are seconds, shown as whole minutes by integer
        // division: 5430 and 7200 give 90/120. Other names and a null name print the raw numbers.
        if (name != null){
            when(name){
                "乐器时长", "开播时长", "跳舞时长" -> {
                    return String.format("%s/%s", finishValue / 60, targetValue / 60)
                }
            }
        }
        return String.format("%s/%s", finishValue, targetValue)
    }

    /**
     * 格式化任务标签。
     * @param name 任务名称
     * @param value 任务目标值
     */
    private fun formatRewardLabel(name: String, value: Long): String {
        // Builds the label from the target value: durations go through buildDurationText, gift
        // value through formatLargeNumber, and counts use %d. An unknown name is returned
        // unchanged. E.g. 开播时长 with 5400 gives 开播1小时30分钟, while a duration under 60 leaves only
        // the prefix.
        return when (name) {
            "乐器时长" -> {
                val durationText = buildDurationText(value).toString()
                String.format("乐器%s", durationText)
            }

            "开播时长" -> {
                val durationText = buildDurationText(value).toString()
                String.format("开播%s", durationText)
            }

            "收礼价值" -> {
                String.format("收礼%s星币", formatLargeNumber(value))
            }

            "真唱歌曲" -> {
                String.format("真唱%d首歌", value)
            }

            "跳舞时长" -> {
                val durationText = buildDurationText(value).toString()
                String.format("跳舞%s", durationText)
            }

            "陪玩次数" -> {
                String.format("陪玩%d次", value)
            }

            else -> name
        }
    }

    /**
     * 构建时长文本。
     * @param duration 时长（单位：秒）
     */
    private fun buildDurationText(duration: Long): StringBuilder {
        // Splits seconds into whole hours and leftover minutes, dropping seconds and omitting zero
        // parts. 3660 gives 1小时1分钟, 3600 gives 1小时, and anything under 60 gives an empty builder.
        val hours = duration / 3600
        val minutes = (duration - hours * 3600) / 60
        val stringBuilder = StringBuilder()
        if (hours > 0L) {
            stringBuilder.append("${hours}小时")
        }
        if (minutes > 0L) {
            stringBuilder.append("${minutes}分钟")
        }
        return stringBuilder
    }

    /**
     * Values below 10000, negatives included, are returned as plain numbers. Larger values are
     * scaled to units of 10^4 or 10^8 with one decimal in the default locale, e.g. 12345 gives
     * 1.2万 and 150000000 gives 1.5亿. Rounding can show 99999999 as 10000.0万.
     */
    fun formatLargeNumber(number: Long): String {
        if (number < 10000){
            return number.toString()
        }
        if (10000 <= number && 99999999 >= number){
            return String.format("%.1f", number.toDouble()/10000) + "万"
        }
        if (number >= 100000000){
            return String.format("%.1f", number.toDouble()/100000000) + "亿"
        }
        return ""
    }

    companion object
}
