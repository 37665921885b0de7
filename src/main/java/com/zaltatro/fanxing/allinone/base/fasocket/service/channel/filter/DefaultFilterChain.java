/*
 * Passes channel events through a doubly linked list of filters held between fixed head and tail
 * nodes. Every fire method starts at the head. Each node gives its filter a context whose calls
 * continue at the node's current successor, so a filter forwards an event by calling that context
 * and stops it by not calling it. The tail hands inbound events to the listener and writes
 * outgoing requests to the channel. The head tells the listener about each request first. A
 * throwable from any step is logged and closes the channel.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.Channel;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.ChannelListener;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * socket filter链默认实现
 * 过滤器以链表的形式组织在一起 Head<-->filter<-->...<-->Tail
 *
 */
public class DefaultFilterChain implements FilterChain {
	
	/**
	 * Maps each added filter's name to its node and is used only to refuse duplicate names. The
	 * head and tail sentinels are not in it, so Head and Tail remain free names.
	 */
	private final Map<String, FilterEntry> entriesByName;
	
	private Node head;
	private Node tail;

	/**
	 * Used by the tail to write requests, and by handleException to close the channel after a
	 * failure.
	 */
	private Channel channel;
	/**
	 * May be null; the head and tail then skip their listener calls.
	 */
	private ChannelListener listener;

	public DefaultFilterChain(Channel channel, ChannelListener listener) {
		this.entriesByName = new ConcurrentHashMap<String, FilterEntry>();
		this.channel = channel;
		this.listener = listener;

		// With head.next set just below, an empty chain is Head <-> Tail, so events go straight
		// from head to tail.
		this.head = new Node(null, null, "Head", new HeadFilter());
		this.tail = new Node(head, null, "Tail", new TailFilter());// head tail相当于sentinal
		head.next = tail;
	}
	
	/**
	 * Synchronized so that concurrent additions cannot interleave the name check with the
	 * relinking; fired events take no lock. A null name fails in checkNameAvailable, because
	 * ConcurrentHashMap rejects null keys. Example: adding a and then b gives Head <-> a <-> b <->
	 * Tail, so a sees each event before b.
	 */
	@Override
	public synchronized void addLast(String name, Filter filter) {
        checkNameAvailable(name);
        insertEntry(tail.prev, name, filter);
	}

	@Override
	public void fireSessionOpened(SocketSession session) {
		callSessionOpened(this.head, session);
	}

    @Override
    public void fireStateChanged(SocketSession session, int state) {
        callStateChanged(this.head, session, state);
    }

    @Override
	public void fireExceptionCaught(SocketSession session, Exception cause) {
		callExceptionCaught(this.head, session, cause);
	}

	@Override
	public void fireMessageReceived(SocketSession session, Message2 message) {
		callMessageReceived(this.head, session, message);
	}

	/**
	 * The head calls listener.onMessageWritten before the request reaches any added filter. The
	 * listener therefore hears of it even when a filter later drops the request or the write
	 * fails.
	 */
	@Override
	public void fireRequestSent(SocketSession session, Request request) {
		callRequestSent(this.head, session, request);
	}

	/**
	 * This event reaches the listener, as onRequestSent, only if every added filter forwards it to
	 * the tail.
	 */
	@Override
	public void fireMessageWritten(SocketSession session, Request request) {
		callMessageWritten(this.head, session, request);
	}

	private void checkNameAvailable(String name) {
        if (entriesByName.containsKey(name)) {
            throw new IllegalArgumentException(
                    "Other filter is using the same name '" + name + "'");
        }
	}
	
	/**
	 * 插入一个过滤器的node到一个前置node的后面
	 */
	private void insertEntry(Node prevEntry, String name, Filter filter) {
		Node newEntry = new Node(prevEntry, prevEntry.next, name, filter);
		// Order matters: the old successor's prev must be set while prevEntry.next still points at
		// it. Swapping this assignment with the next one would make the new node its own prev.
		prevEntry.next.prev = newEntry;
		prevEntry.next = newEntry;
        entriesByName.put(name, newEntry);
	}
	
	/**
	 * 从指定节点开始由前向后分发messageWritten事件，
	 * tail Node 最终交给listener的onRequestSent
	 * @param entry
	 * @param session
	 * @param request
	 */
    private void callMessageWritten(Node entry, SocketSession session, Request request) {
        // Each call wraps only its own step, and the context calls nest. A throwable from a later
        // filter is therefore caught by the innermost call, logged once, and the channel closed;
        // the earlier filters then return normally.
        try {
        	entry.getFilter().filterMessageWritten(entry.getNextFilter(),
                    session, request);
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * 从指定节点开始由前向后分发messageReceived事件
     * @param entry
     * @param session
     * @param message
     */
    private void callMessageReceived(Node entry, SocketSession session,
                                     Message2 message) {
        try {
            entry.getFilter().filterMessageReceived(entry.getNextFilter(),
                    session, message);
        } catch (Throwable e) {
            handleException(e);
        }
    }

	/**
	 * 从指定节点开始由前向后分发exceptionCaught事件
	 */
	private void callExceptionCaught(Node entry, SocketSession session,
			Exception cause) {
		try {
			entry.getFilter().filterExceptionCaught(entry.getNextFilter(),
					session, cause);
		} catch (Throwable e) {
			handleException(e);
		}
	}

	/**
	 * Dispatches stateChanged from the given node onward; the tail passes the int unchanged to
	 * listener.onStateChanged.
	 */
	private void callStateChanged(Node entry, SocketSession session, int state) {
		try {
			entry.getFilter().filterStateChanged(entry.getNextFilter(), session, state);
		} catch (Throwable e) {
			handleException(e);
		}
	}

	/**
	 * 从指定节点开始由前向后分发sessionOpened事件
	 * @param entry
	 * @param session
	 */
	private void callSessionOpened(Node entry, SocketSession session) {
		try {
            entry.getFilter().filterSessionOpened(entry.getNextFilter(), session);
		} catch (Throwable e) {
			handleException(e);
		}
	}

	/**
	 * 从指定节点开始由前向后分发requestSent事件，
	 * head Node filterRequestSent 会调用 nextContext.requestSent(session, request)
	 * 对于tail Node, filterRequestSent 会通过channel写出请求
	 */
	private void callRequestSent(Node entry, SocketSession session, Request request) {
		try {
			entry.getFilter().filterRequestSent(entry.getNextFilter(), session, request);
		} catch (Throwable e) {
			handleException(e);
		}
	}

    /**
     * 统一处理一些异常，记录日志并关闭channel
     */
	private void handleException(Throwable cause) {
		// Every failure in any event path ends in channel.close, including one thrown by the
		// tail's channel.write.
		LiveLog.error("FilterChain", "FilterChain processException " + cause);
		channel.close();
	}

	/**
	 * 链表，节点
	 */
	private final class Node implements FilterEntry {
		
		/**
		 * prev is read only while inserting; dispatch follows next alone.
		 */
		private Node prev;
		private Node next;
		private final String name;
		private Filter filter;
		private Filter.FilterContext nextFilter;
		
		public Node(Node prev, Node next, String name, Filter filter) {
			if (filter == null) {
				throw new IllegalArgumentException("filter cannot be null");
			}
			if (name == null) {
				throw new IllegalArgumentException("name cannot be null");
			}
			this.prev = prev;
			this.next = next;
			this.name = name;
			this.filter = filter;
			// 每次回调时读取当前的后继节点，插入新节点后仍能正确传递
			this.nextFilter = new Filter.FilterContext() {

				// For the tail, next is null. TailFilter overrides all six event methods without
				// calling its context, so the tail's context is never used.
				@Override
				public void requestSent(SocketSession session, Request request) {
                    DefaultFilterChain.this.callRequestSent(Node.this.next, session, request);
				}
				
				@Override
				public void sessionOpened(SocketSession session) {
                    DefaultFilterChain.this
                            .callSessionOpened(Node.this.next, session);
				}

                @Override
                public void stateChanged(SocketSession session, int state) {
                    DefaultFilterChain.this
                            .callStateChanged(Node.this.next, session, state);
                }

                @Override
				public void exceptionCaught(SocketSession session, Exception cause) {
                    DefaultFilterChain.this
                            .callExceptionCaught(Node.this.next, session, cause);
				}

				@Override
				public void messageReceived(SocketSession session,
						Message2 message) {
                    DefaultFilterChain.this
                            .callMessageReceived(Node.this.next, session, message);
				}
				
				@Override
				public void messageWritten(SocketSession session, Request request) {
                    DefaultFilterChain.this
                            .callMessageWritten(Node.this.next, session, request);
				}
			};
		}
		
		@Override
		public String getName() {
			return name;
		}

		@Override
		public Filter getFilter() {
			return filter;
		}
		
		public Filter.FilterContext getNextFilter() {
			return nextFilter;
		}
		
	}

	/**
	 * 头部filter, 发送请求时先通知listener，再交给下一个节点.
	 */
	private class HeadFilter extends FilterAdapter {

		/**
		 * The listener call runs inside callRequestSent's try block, so if it throws, the request
		 * is not forwarded and the channel closes.
		 */
		@Override
		public void filterRequestSent(FilterContext nextContext, SocketSession session,
                                      Request request) {
			if (listener != null) {
				listener.onMessageWritten(session, request);
			}
			super.filterRequestSent(nextContext, session, request);
		}
	}
	
	/**
	 * tail Filter ,链表最后一个Filter
	 * 将请求交给channel写出，其余事件交由 listener.
	 */
	private class TailFilter extends FilterAdapter {

		/**
		 * Inbound events end here; none of the tail's methods call nextContext.
		 */
		@Override
		public void filterSessionOpened(FilterContext nextContext, SocketSession session) {
			if (listener != null) {
				listener.onSessionOpened(session);
			}
		}

        @Override
        public void filterStateChanged(FilterContext nextContext, SocketSession session, int state) {
            if (listener != null) {
                listener.onStateChanged(session, state);
            }
        }

        @Override
		public void filterExceptionCaught(FilterContext nextContext, SocketSession session,
				Exception cause) {
			if (listener != null) {
				listener.onExceptionCaught(session, cause);
			}
		}

		@Override
		public void filterRequestSent(FilterContext nextContext, SocketSession session,
                                      Request request) {
            // 末端filter负责把请求交给channel写出
            channel.write(request);
		}

		@Override
		public void filterMessageReceived(FilterContext nextContext, SocketSession session,
				Message2 message) {
			if (listener != null) {
				listener.onMessageReceived(session, message);
			}
		}
		
		@Override
		public void filterMessageWritten(FilterContext nextContext, SocketSession session,
				Request request) {
			if (listener != null) {
				listener.onRequestSent(session, request);
			}
		}
	}

}
