package com.zaltatro.fanxing.common.rcv.event;

/**
 * Posted when a screen of the risk-control flow is back in front and should refresh its state.
 */
public class RcvRefreshEvent {
}
