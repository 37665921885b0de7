/*
 * Builds the channel for a session from its ChannelInfo; the result is always a DefaultChannel.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.channel;

import com.zaltatro.fanxing.allinone.base.fasocket.core.util.Preconditions;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.DefaultSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.impl.DefaultChannel;

public class ChannelFactory {

    public static Channel create(DefaultSession session, ChannelInfo config){
        // The config is checked for null before any channel is constructed.
        Preconditions.requireNonNull(config, "config is not null");
        config.getType();
        return new DefaultChannel(session, config);
    }

}
