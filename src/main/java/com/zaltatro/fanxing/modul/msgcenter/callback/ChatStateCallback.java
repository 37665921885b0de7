/*
 * Callback that receives the result of a chat state check.
 */
package com.zaltatro.fanxing.modul.msgcenter.callback;

import com.zaltatro.fanxing.modul.msgcenter.entity.CheckChatStateEntity;

/**
 * 聊天状态回调
 */
public interface ChatStateCallback {
	void onChatStateChecked(CheckChatStateEntity entity);
}
