/*
 * Callers read the packet through getRedEnvelope and the grab outcome as a
 * FlowRedPacketDialogDelegate.ResultEx, whose entity field holds the RedPacketResultEntity.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.RedEnvelopeEntity;

/**
 * 流量红包的弹框：房间里的红包部件通过它取红包与抢到的结果，并让它收起或更新进度
 */
public interface IFlowRedPacketDialogDelegate {

    RedEnvelopeEntity getRedEnvelope();

    void dismissRedPacket();

    void notifyProgress(long max, long progress);

    boolean isRedPacketAvailable();

    FlowRedPacketDialogDelegate.ResultEx getRedPacketResult();

    boolean isRedPacketOpen();
}
