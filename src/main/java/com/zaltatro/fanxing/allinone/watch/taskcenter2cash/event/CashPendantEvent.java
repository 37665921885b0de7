package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.event;

/**
 * Posted when the cash task center wants its red packet pendant shown on the live list.
 */
public class CashPendantEvent {
}
