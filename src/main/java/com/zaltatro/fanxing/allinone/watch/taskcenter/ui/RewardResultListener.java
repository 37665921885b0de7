/*
 * Lets a caller act on a claimed reward once its result has been shown.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;

/**
 * 领取任务奖励的结果展示完（对话框关闭）后回调。
 */
public interface RewardResultListener {

    void onRewardResult(TaskGetRewardResultEntity result);
}
