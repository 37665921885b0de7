package com.zaltatro.fanxing.common.rcv.event;

/**
 * Posted when a login that the risk-control flow asked for is cancelled.
 */
public class LoginCancelEvent {
}
