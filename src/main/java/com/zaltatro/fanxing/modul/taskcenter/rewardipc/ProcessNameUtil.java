/*
 * Finds the current process name once and caches it, then checks it against the container name,
 * which is the package name plus ":rewardvideo".
 */
package com.zaltatro.fanxing.modul.taskcenter.rewardipc;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.utils.ProcessUtil;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * 进程名称工具类，从配置和代码中获得
 */

public class ProcessNameUtil {

    //容器进程
    private static final String rewardVideoProcessName = AppConfig.getPackageName() + ":rewardvideo";


    private static String cachedProcessName;

    /**
     * 获取当前的进程名
     */
    public static String getCurrentProcessName() {
        // A null or empty cached value triggers a new lookup, so a failed lookup is retried on the
        // next call.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = ProcessUtil.getProcessName(AccountJumpHelper.getContext());
        return cachedProcessName;
    }


    /**
     * 当前是否为看广告的容器进程
     */
    public static boolean isRewardVideoProcess(){
        return rewardVideoProcessName.equals(ProcessNameUtil.getCurrentProcessName());
    }

}
