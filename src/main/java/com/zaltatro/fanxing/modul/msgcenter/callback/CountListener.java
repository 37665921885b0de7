/*
 * Receives message-center messages and count changes through two callbacks.
 */
package com.zaltatro.fanxing.modul.msgcenter.callback;

import android.os.Message;

/**
 * 消息中心计数回调
 */
public interface CountListener {
	void onMessage(Message message);

	void onCountChanged(int count);
}
