/*
 * Handles uncaught exceptions only in the reward video process. There it logs, shows a toast,
 * tells the task center data manager, and then kills the process. The static methods report reward
 * video crash data to APM.
 */
package com.zaltatro.fanxing.modul.taskcenter.reward;

import android.os.Process;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.modul.taskcenter.manager.TaskCenterDataManager;

/**
 * 处理激励视频进程中未捕获的异常：提示用户并结束该进程
 */
public class RewardVideoCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String tag = RewardVideoCrashHandler.class.getSimpleName();

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // In any other process it returns without acting and without passing the exception on.
        if (!RewardProcessUtil.isRewardVideoProcess()) {
            return;
        }

        // Failures in logging, the toast or the notification are caught, so the kill below still
        // runs.
        try {
            Logger.error(tag, "RewardVideo 进程崩了..." + Log.getStackTraceString(e));
            FxToast.show(LoginNavigator.getContext(), "观看广告视频失败，请稍后重试");
            TaskCenterDataManager.getInstance().onRewardVideoCrash();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Process.killProcess(Process.myPid());
    }

    public static void reportCrash(int errorCode) {
        ApmDataEnum.APM_REWARD_VIDEO_CRASH.startRate(false);
        ApmDataEnum.APM_REWARD_VIDEO_CRASH.addParams("para1", String.valueOf(errorCode));
        ApmDataEnum.APM_REWARD_VIDEO_CRASH.end();
    }

    public static void reportRate() {
        ApmDataEnum.APM_REWARD_VIDEO_CRASH.startRate(true);
        ApmDataEnum.APM_REWARD_VIDEO_CRASH.end();
    }
}
