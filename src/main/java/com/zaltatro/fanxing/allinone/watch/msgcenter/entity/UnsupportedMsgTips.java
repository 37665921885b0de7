/*
 * Placeholder text for unknown message types, chosen once at class load by whether AdapterConfig
 * reports hosted mode.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;

/**
 * 不支持消息类型提醒
 */
public class UnsupportedMsgTips {

    public static final String unsupportedMsgTip = AdapterConfig.isHostedMode() ? "[暂不支持的消息类型，请前往最新版示例app查看]" : "[系统提示]不支持的消息类型，请更新版本后查看。";

}
