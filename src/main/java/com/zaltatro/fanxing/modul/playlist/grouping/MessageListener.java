package com.zaltatro.fanxing.modul.playlist.grouping;

import android.os.Message;

/**
 * 消息处理
 */
public interface MessageListener {

	/**
	 * 收到需要处理的消息
	 */
	void onMessage(Message message);
}
