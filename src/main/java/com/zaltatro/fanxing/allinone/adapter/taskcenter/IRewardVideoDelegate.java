package com.zaltatro.fanxing.allinone.adapter.taskcenter;

import android.app.Dialog;

import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;

/**
 * Plays a rewarded video for a task and shows the reward that it earned.
 */
public interface IRewardVideoDelegate {

    interface OnRewardListener {
        void onRewarded(TaskCenterGetRewardBO bo);
    }

    interface RewardVideoCallback extends OnRewardListener {
    }

    Dialog showRewardDialog(TaskGetRewardResultEntity data);

    void loadAndShowAd();

    void setListener(OnRewardListener listener);

    /** Drops the ad link and the loading dialog once the host page goes away. */
    default void release() {
    }

    default void start() {
        loadAndShowAd();
    }

    default void show() {
        loadAndShowAd();
    }

    default Dialog showRewardResult(TaskGetRewardResultEntity data) {
        return showRewardDialog(data);
    }

    default void setRewardVideoCallback(RewardVideoCallback callback) {
        setListener(callback);
    }
}
