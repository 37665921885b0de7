package com.zaltatro.fanxing.allinone.watch.common.socket.queue;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The queue of received room messages waiting to be dispatched: filled from the socket's thread,
 * drained on the processor's thread.
 */
public class MessageQueue extends ConcurrentLinkedQueue<Object> {
}
