package com.zaltatro.fanxing.allinone.watch.gift.agent;

/**
 * The gift agent that the room's gift panel is given (GiftPanelView.setGiftAgent).
 */
public interface GiftAgentListener {
}
