package com.zaltatro.fanxing.allinone.watch.kumao;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The KuMao (酷猫) category that the start-live menu reports with, as the server sets it.
 */
public class KuMaoHelper {

    public static String getCategory() {
        return String.valueOf(ConfigProvider.getInt("kumao_category", 0));
    }
}
