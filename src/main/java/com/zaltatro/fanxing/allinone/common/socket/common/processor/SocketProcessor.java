/*
 * Base for socket send and receive queues served by one HandlerThread. Received messages and
 * objects to send go into two queues, and each enqueue posts message 0 to the worker. The worker
 * then calls the subclass's processMessage. start must run first: while the processor is stopped,
 * enqueues are dropped. stop clears pending work and both queues.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.processor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.NoOpChannelListener;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通用的收发队列基础服务，使用 HandlerThread 及 Handler 实现
 *
 */
public abstract class SocketProcessor extends NoOpChannelListener implements Handler.Callback {
    protected Queue outgoingQueue;//待发送队列
    protected Queue incomingQueue;//待处理队列

    protected Handler handler;
    protected HandlerThread handlerThread = null;
    protected AtomicBoolean running;

    public SocketProcessor() {
        this.running = new AtomicBoolean(false);
        this.outgoingQueue = createOutgoingQueue(); // 待发送的 Object 队列
        this.incomingQueue = createIncomingQueue();
    }

    public void start() {
        // getAndSet makes repeated start calls no-ops, so only the first one creates the thread.
        if (running.getAndSet(true)) return;

        handlerThread = new HandlerThread("SocketProcessor");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
    }

    public void stop() {
        // Returns early unless this call is the one that flips running from true to false, so stop
        // runs its cleanup once per start.
        if (!running.getAndSet(false)) return;

        if (handler != null) {
            // Drops queued dispatches so that no processMessage runs after stop.
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            try {
                handlerThread.quit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        incomingQueue.clear();
        outgoingQueue.clear();
    }

    /**
     * 添加待发送 Object 到队列
     *
     * @param obj 待发送的 Object
     */
    public void enqueueOutgoing(Object obj) {
        // Null objects, and anything enqueued while stopped, are discarded without error.
        if (obj == null || !running.get()) return;
        outgoingQueue.add(obj);
        scheduleDispatch();
    }

    protected void enqueueIncoming(Object msg) {
        if (!running.get()) return;
        incomingQueue.add(msg);
        scheduleDispatch();
    }

    /**
     * 调度消息事件
     */
    protected void scheduleDispatch() {
        // A pending message 0 already covers new items, so many enqueues before the worker wakes
        // cause a single processMessage, which must handle everything queued. If the handler isn't
        // ready yet, the item stays queued until a later dispatch.
        if (isRunnable() && !handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
    }

    protected boolean isRunnable() {
        return handler != null && handlerThread != null && handlerThread.isAlive();
    }

    @Override
    public void onMessageReceived(SocketSession session, Message2 message) {
        enqueueIncoming(message);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Only what == 0 is dispatched, and true marks every message as handled.
                processMessage();
                break;
        }
        return true;
    }


    /**
     * 子类实现队列消息处理
     */
    protected abstract void processMessage();

    /**
     * 待处理队列创建，默认为 ConcurrentLinkedQueue
     *
     * @return 待处理队列
     */
    protected Queue createIncomingQueue() {
        return new ConcurrentLinkedQueue();
    }

    /**
     * 待发送队列创建，默认为 ConcurrentLinkedQueue
     *
     * @return 待发送队列
     */
    protected Queue createOutgoingQueue() {
        return new ConcurrentLinkedQueue();
    }

}
