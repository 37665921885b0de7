package com.zaltatro.fanxing.common.rcv.event;

/**
 * Posted when the user leaves a risk-control verification unfinished.
 */
public class VerifyCancelEvent {
}
