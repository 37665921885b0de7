package com.zaltatro.allinone.watch.dynamic.helper;

import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;

/**
 * 动态的反馈开关：服务端下发的不感兴趣模式非 0 时开启反馈入口
 */
public class DynamicFeedbackHelper {

    private DynamicFeedbackHelper() {
    }

    public static boolean isFeedbackEnabled() {
        return AppConfig2.getDynamicsDislikeMode() != 0;
    }
}
