package com.zaltatro.fanxing.allinone.common.socket.listener;

/**
 * Empty subtype of Listener that both the ack and reply callbacks extend.
 */
public interface BaseListener extends Listener {
	
}
