/*
 * Holds only a nested type: ResultEx wraps one public, mutable RedPacketResultEntity field, null
 * until set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RedPacketResultEntity;

/**
 * 流量红包的弹框：抢红包的结果以 ResultEx 交给房间里的红包部件
 */
public class FlowRedPacketDialogDelegate {

    /** 抢红包的结果 */
    public static class ResultEx {
        public RedPacketResultEntity entity;
    }
}
