package com.zaltatro.fanxing.allinone.common.socket.listener;

import com.zaltatro.fanxing.allinone.common.socket.entity.CmdPayload;

/**
 * Callback receiving replies as a CmdPayload; like AckListener, it extends BaseListener.
 */
public interface ReplyListener extends BaseListener {
	void onReply(CmdPayload payload);
}
