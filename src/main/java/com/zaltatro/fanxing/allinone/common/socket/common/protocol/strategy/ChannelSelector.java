package com.zaltatro.fanxing.allinone.common.socket.common.protocol.strategy;

import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.Filter;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;

/**
 * Keeps one protocol strategy for the current address type and replaces it when the type changes.
 */
public class ChannelSelector {
	private Filter channel;
	private int channelType;

	public Filter select(SocketSession session) {
		if (session == null || session.getAddress() == null) {
			return null;
		}

		int type = session.getAddress().getProtocolType();
		// channelType starts at 0 and channel at null, so the first session always creates a
		// strategy. A type change discards the old strategy with its offset and seen-message
		// state.
		if (type != channelType || channel == null) {
			channel = createChannel(type);
			channelType = type;
		}
		return channel;
	}

	private Filter createChannel(int type) {
		// address types 2 and 6 use the ack protocol
		if (type == 2 || type == 6) {
			// The address type becomes the message type this strategy sets on requests.
			return new AckProtocolStrategy(type);
		}

		return new DefaultProtocolStrategy();
	}

}
