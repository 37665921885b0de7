/*
 * Handles uncaught exceptions in the reward-video process by logging, showing a toast, sending a
 * crash message to the other side and killing the process. It also records crash and recovery
 * rates through APM.
 */
package com.zaltatro.fanxing.modul.taskcenter.rewardipc;

import android.util.Log;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * 观看广告的进程异常
 */
public class RewardVideoCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = RewardVideoCrashHandler.class.getSimpleName();

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // In any other process it returns at once and does nothing.
        if (!ProcessNameUtil.isRewardVideoProcess()) {
            return;
        }
        // reportCrash goes through sendToServer, so without a handshake nothing is sent; the
        // process is killed either way.
        try {
            Logger.error(TAG, "RewardVideo 进程崩了..." + Log.getStackTraceString(e));
            FxToast.show(AccountJumpHelper.getContext(), "观看广告视频失败，请稍后重试");
            // 给服务器发消息
            ContainerProcessIpc.getInstance().reportCrash();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 杀掉当前进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 上报崩溃次数
     */
    public static void reportCrashRate(int crashNum) {
        // startRate(false) records a failure with the crash count as para1, while
        // reportCrashRecovered uses true and no count.
        ApmDataEnum.APM_REWARD_VIDEO_CRASH.startRate(false);
        ApmDataEnum.APM_REWARD_VIDEO_CRASH.addParams("para1", String.valueOf(crashNum));
        ApmDataEnum.APM_REWARD_VIDEO_CRASH.end();
    }

    /**
     * 上报成功率
     */
    public static void reportCrashRecovered() {
        ApmDataEnum.APM_REWARD_VIDEO_CRASH.startRate(true);
        ApmDataEnum.APM_REWARD_VIDEO_CRASH.end();
    }

}
