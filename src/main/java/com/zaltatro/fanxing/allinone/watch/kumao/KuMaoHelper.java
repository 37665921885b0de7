package com.zaltatro.fanxing.allinone.watch.kumao;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The KuMao (酷猫) category that the start-live menu reports with, as the server sets it.
 */
public class KuMaoHelper {

    public static String getCategory() {
        return String.valueOf(ConfigProvider.getInt("kumao_category", 0));
    }

    /** The value that the star's statistics report for a KuMao live ("1") or another ("0"). */
    public static String getReportValue() {
        return KumaoHelper.getEventParam();
    }
}
