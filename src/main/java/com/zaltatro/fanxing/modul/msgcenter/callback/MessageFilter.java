/*
 * Receives messages and reports through isActive whether it is active.
 */
package com.zaltatro.fanxing.modul.msgcenter.callback;

import android.os.Message;

/**
 * 消息过滤器
 */
public interface MessageFilter {
	boolean isActive();

	void onMessage(Message message);
}
