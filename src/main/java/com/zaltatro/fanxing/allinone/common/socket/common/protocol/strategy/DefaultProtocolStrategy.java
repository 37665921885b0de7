/*
 * Only message receipt is overridden; every other filter event uses the FilterAdapter default.
 * ChannelSelector creates this strategy for any address type other than 2 and 6.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.protocol.strategy;

import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.Filter.FilterContext;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.FilterAdapter;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.JsonMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.TextMessage;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.common.base.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns text messages into JSON messages; messages that fail to parse are dropped.
 */
public class DefaultProtocolStrategy extends FilterAdapter {

	@Override
	public void filterMessageReceived(FilterContext context, SocketSession session, Message2 message) {
		if (message instanceof TextMessage) {
			TextMessage text = (TextMessage) message;
			JsonMessage jsonMessage = null;
			try {
				String body = text.getBody();
				JSONObject json = new JSONObject(body);
				// The JsonMessage keeps the original body text, the parsed object and the original
				// timestamp.
				jsonMessage = new JsonMessage(body, message.getTimestamp());
				jsonMessage.setJsonObject(json);
				message = jsonMessage;
			} catch (JSONException e) {
				// Returning without calling super means no later filter sees a body that is not
				// valid JSON.
				Logger.error("DefaultProtocolStrategy","onResponse is error, it will filter this response, exception is:"+e);
				return;
			}
		}

		// Messages that are not text, such as protobuf messages, are forwarded unchanged.
		super.filterMessageReceived(context, session, message);
	}

}
