/*
 * Holds the single heartbeat period as an int, which is 0 until set.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 小程序开始互动的结果：之后同步状态的心跳周期（秒）。
 */
public class MPStartEntity implements BaseResponse {
    public int heartBeatCycle;
}
