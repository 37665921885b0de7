/*
 * Reads the online config for the tab data ready event: it is sent only when the enable key is
 * exactly 1, and only to the configured category id.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 首个分类页的数据就绪事件（TabDataReadyEvent）的在线配置：是否发送，以及发给哪个分类 tab。
 */
public class TabDataEventHelper {

    public static boolean isEnabled() {
        return ConfigProvider.getInt("tab_data_event_enable", 0) == 1;
    }

    /** 发送就绪事件的分类 id，未配置时为 -1（不匹配任何 tab） */
    public static int getTargetCid() {
        return ConfigProvider.getInt("tab_data_event_cid", -1);
    }
}
