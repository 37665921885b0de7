/*
 * Connects a session to one socket handler and routes its events and writes through a filter
 * chain. An outside write enters the chain's head, and when the chain's tail calls write again on
 * the same thread a thread-local flag marks it to be sent to the handler. The handler's events
 * arrive on its thread through the listener methods, while a timer thread sends the pending
 * request and watches for its reply; volatile fields carry state between these threads. close
 * stops the timer and handler, and the disconnect that follows closes the session without telling
 * the chain.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.channel.impl;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.base.fasocket.core.ConnectionHandler;
import com.zaltatro.fanxing.allinone.base.fasocket.core.EventListener;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.Address2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.AddressConnector;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.Channel;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.ChannelInfo;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.SocketFactory;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.DefaultFilterChain;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.filter.FilterChain;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.pending.PendingRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.DefaultSession;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A channel over one socket connection. open waits for the connector's address, then connects;
 * events run through the channel's filter chain to its listener. A request written from outside
 * goes through the chain first; the chain's tail writes it out.
 * <p>
 * While connected, the pending request is sent every interval (its start time, 25 s by default)
 * and a reply that matches it is taken here; one missing for longer than its window (deadline
 * less start time, 5 s by default) drops the connection. Losing the connection changes the
 * session's state to {@link #STATE_CLOSED}, which the chain hears as a state change.
 */
public class DefaultChannel implements Channel, EventListener {

    private static final String TAG = "DefaultChannel";

    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CLOSED = 3;

    private static final long DEFAULT_INTERVAL = 25000;
    private static final long DEFAULT_WINDOW = 5000;
    private static final long TICK = 500;

    private final DefaultSession session;
    private final ChannelInfo config;
    private final FilterChain chain;
    /**
     * True only while fireRequestSent runs on this thread, which tells a request handed back by
     * the chain's tail from one written from outside.
     */
    private final ThreadLocal<Boolean> writingFromChain = new ThreadLocal<>();

    private volatile ConnectionHandler handler;
    private volatile boolean closed;
    private ScheduledExecutorService timer;
    /**
     * Set by the timer thread when the pending request goes out and cleared by the reading thread
     * when its reply arrives.
     */
    private volatile boolean awaitingReply;
    /**
     * Send time of the last pending request; zero until the first one, which makes the first tick
     * send at once.
     */
    private volatile long pendingSentAt;

    public DefaultChannel(DefaultSession session, ChannelInfo config) {
        this.session = session;
        this.config = config;
        this.chain = new DefaultFilterChain(this, config.getListener());
        if (config.getFilters() != null) {
            for (FilterChain.FilterEntry entry : config.getFilters()) {
                chain.addLast(entry.getName(), entry.getFilter());
            }
        }
    }

    @Override
    public void open() {
        config.createTime = System.currentTimeMillis();
        session.setState(STATE_CONNECTING);
        final AddressConnector connector = config.getConnector();
        // Without a connector it reports the error and ends as disconnected at once, which closes
        // the session and tells the chain.
        if (connector == null) {
            onError(new IOException("no address connector"));
            onDisconnected();
            return;
        }
        if (connector.isReady()) {
            connect(connector.getAddress());
        } else {
            // The callback may fire later; connect then checks closed so a channel closed
            // meanwhile never opens a socket.
            connector.setAddress(new AddressConnector.Callback() {
                @Override
                public void onConnected() {
                    connect(connector.getAddress());
                }
            });
        }
    }

    private void connect(Address2 address) {
        if (closed) {
            return;
        }
        session.setAddress(address);
        // The channel is the handler's listener, so the connection's events come back to the
        // methods below.
        handler = SocketFactory.create(address, this, config.getType());
        handler.onOpen();
    }

    @Override
    public void write(Request request) {
        if (request == null) {
            return;
        }
        // A request written while fireRequestSent runs on this thread is the tail handing it back,
        // so it goes to the socket instead of through the chain again.
        if (Boolean.TRUE.equals(writingFromChain.get())) {
            // The chain's tail: write it out.
            ConnectionHandler h = handler;
            if (h == null || closed) {
                LiveLog.warn(TAG, "write before connected, dropped");
                return;
            }
            h.onMessage(request.getBuffer());
            config.lastSendTime = System.currentTimeMillis();
            chain.fireMessageWritten(session, request);
            return;
        }
        writingFromChain.set(Boolean.TRUE);
        try {
            chain.fireRequestSent(session, request);
        } finally {
            // Reset in finally so an exception in a filter can't leave this thread treating later
            // outside writes as the tail.
            writingFromChain.set(Boolean.FALSE);
        }
    }

    @Override
    public void close() {
        // Set first so connect, onDisconnected and the timer all see a close asked for by the
        // caller.
        closed = true;
        stopTimer();
        ConnectionHandler h = handler;
        if (h != null) {
            // The handler's disconnect that follows closes the session, but with closed set the
            // chain hears no state change.
            h.onClose();
        }
    }

    @Override
    public SocketSession getSession() {
        return session;
    }

    // The connection's events.

    @Override
    public void onConnected() {
        session.setState(STATE_CONNECTED);
        config.lastActiveTime = System.currentTimeMillis();
        chain.fireSessionOpened(session);
        startTimer();
    }

    @Override
    public void onResult(Object obj) {
        if (!(obj instanceof Message2)) {
            return;
        }
        Message2 message = (Message2) obj;
        long now = System.currentTimeMillis();
        config.lastReceiveTime = now;
        config.lastActiveTime = now;
        PendingRequest pending = config.getPendingRequest();
        // A reply to the pending request is consumed here and never reaches the chain, ending the
        // wait that the timer watches.
        if (pending != null && pending.matches(message)) {
            awaitingReply = false;
            return;
        }
        chain.fireMessageReceived(session, message);
    }

    @Override
    public void onError(Exception e) {
        chain.fireExceptionCaught(session, e);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDisconnected() {
        stopTimer();
        // A repeated disconnect report does nothing.
        if (session.getState() == STATE_CLOSED) {
            return;
        }
        session.setState(STATE_CLOSED);
        if (!closed) {
            chain.fireStateChanged(session, STATE_CLOSED);
        }
    }

    // The pending request (heartbeat).

    private synchronized void startTimer() {
        final PendingRequest pending = config.getPendingRequest();
        if (pending == null || closed) {
            return;
        }
        long start = pending.getStartTime();
        // Start time is the send interval and deadline less start the reply window: start 30 000
        // and deadline 40 000 give 30 s and 10 s; start 0 and deadline 0 fall back to 25 s and 5
        // s.
        final long interval = start > 0 ? start : DEFAULT_INTERVAL;
        long window = pending.getDeadline() - start;
        final long replyWindow = window > 0 ? window : DEFAULT_WINDOW;
        timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "DefaultChannel-pending");
                t.setDaemon(true);
                return t;
            }
        });
        // Ticks every 500 ms from now; with a fixed delay a slow tick pushes the next one back
        // instead of stacking.
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // While a reply is awaited nothing new is sent; past the window, e.g. 5 001 ms
                // with the default, it reports the error and closes the handler, whose disconnect
                // stops this timer.
                if (awaitingReply) {
                    if (now - pendingSentAt > replyWindow) {
                        onError(new IOException("no reply to the pending request"));
                        ConnectionHandler h = handler;
                        if (h != null) {
                            h.onClose();
                        }
                    }
                    return;
                }
                // The interval runs from the last send, not the last reply: sent at 0 with the
                // default 25 s, the next goes out on the first tick at or after 25 000 ms.
                if (pendingSentAt == 0 || now - pendingSentAt >= interval) {
                    awaitingReply = true;
                    pendingSentAt = now;
                    // The flag is unset on the timer thread, so this request passes through the
                    // whole chain like an outside write.
                    write(pending.createRequest());
                }
            }
        }, 0, TICK, TimeUnit.MILLISECONDS);
    }

    private synchronized void stopTimer() {
        if (timer != null) {
            // shutdownNow interrupts a running tick and cancels the schedule; nulling lets a later
            // connect start a fresh timer.
            timer.shutdownNow();
            timer = null;
        }
    }
}
