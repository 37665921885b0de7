package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event;

/**
 * Posted when the user leaves the kucy task list for the task's page: the pages opened on the
 * way there close.
 */
public class KucyTaskFinishEvent {
}
