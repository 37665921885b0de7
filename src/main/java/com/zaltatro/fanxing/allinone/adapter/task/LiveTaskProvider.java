package com.zaltatro.fanxing.allinone.adapter.task;

/**
 * The host's tasks shown in the live room.
 */
public interface LiveTaskProvider {
}
