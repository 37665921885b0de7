package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.event;

/**
 * Asks the task center to load again.
 */
public class TaskCenterRefreshEvent {
}
