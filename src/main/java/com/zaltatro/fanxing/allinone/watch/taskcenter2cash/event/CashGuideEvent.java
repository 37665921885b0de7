package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.event;

/**
 * Posted when the cash task center wants its red packet guide shown on the live list.
 */
public class CashGuideEvent {
}
