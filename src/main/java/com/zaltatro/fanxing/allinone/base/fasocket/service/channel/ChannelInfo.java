/*
 * Carries what a channel needs: the address connector, the event listener, an optional pending
 * request, the named filters to install, and activity and creation timestamps. Instances come from
 * Builder.create, which fills the public fields on a fresh instance of the requested subclass. The
 * getters read those fields back.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.channel;

import com.zaltatro.fanxing.allinone.base.fasocket.service.address.AddressConnector;
import com.zaltatro.fanxing.allinone.base.fasocket.service.pending.PendingRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.Filter;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.FilterChain;

import java.util.ArrayList;
import java.util.List;

public class ChannelInfo {
	public AddressConnector connector;

	public ChannelListener listener;
	public PendingRequest pendingRequest;
	public List<FilterChain.FilterEntry> filters;

	/**
	 * Builder.create always sets this to 1, the only type that SocketFactory maps to an IoSocket.
	 */
	public int type;

    public long lastActiveTime;
    public long lastSendTime;
    public long lastReceiveTime;

    public long createTime;




    public AddressConnector getConnector() {
		return connector;
	}

	public ChannelListener getListener() {
		return listener;
	}

	public PendingRequest getPendingRequest() {
		return pendingRequest;
	}

	public List<FilterChain.FilterEntry> getFilters() {
		return filters;
	}

	public int getType() {
		return type;
	}

	public long getLastActiveTime() {
        return lastActiveTime;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public long getLastReceiveTime() {
        return lastReceiveTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Pairs a filter with a name, and returns both through the FilterChain entry methods.
     */
    public static final class NamedFilter implements FilterChain.FilterEntry {

		private String name;
		private Filter filter;

		public NamedFilter(String name, Filter filter) {
			this.name = name;
			this.filter = filter;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Filter getFilter() {
			return filter;
		}
	}


	public static class Builder {

		private PendingRequest pendingRequest;
		private List<FilterChain.FilterEntry> filters = new ArrayList<FilterChain.FilterEntry>();

		public Builder setPendingRequest(PendingRequest pendingRequest) {
			this.pendingRequest = pendingRequest;
			return this;
		}

		public Builder addFilter(String name, Filter filter) {
			filters.add(new NamedFilter(name, filter));
			return this;
		}

		/**
		 * Instantiates clazz through its no-argument constructor and copies the builder's settings
		 * into it. If that throws, the stack trace is printed and null is returned. The builder's
		 * own filter list is assigned rather than a new one, so filters added to this builder
		 * later also appear in the returned info.
		 */
		public <T extends ChannelInfo> T create(Class<T> clazz, AddressConnector connector, ChannelListener listener){
			T channelInfo = null;
			try {
				channelInfo = clazz.newInstance();
				channelInfo.connector = connector;
				channelInfo.listener = listener;
				channelInfo.pendingRequest = pendingRequest;
				channelInfo.filters = filters;
				channelInfo.type = 1;
			} catch (Exception e){
				e.printStackTrace();
			}

			return channelInfo;
		}
	}


}
