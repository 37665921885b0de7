package com.zaltatro.fanxing.allinone.adapter.taskcenter.cash;

/**
 * The task board of the cash task center, shown in an activity.
 */
public interface TaskBoard {
}
