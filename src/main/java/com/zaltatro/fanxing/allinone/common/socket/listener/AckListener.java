/*
 * Callback receiving a CmdPayload for acks; as a BaseListener it registers like any Listener.
 */
package com.zaltatro.fanxing.allinone.common.socket.listener;

import com.zaltatro.fanxing.allinone.common.socket.entity.CmdPayload;

public interface AckListener extends BaseListener {
	void onAck(CmdPayload payload);
}
