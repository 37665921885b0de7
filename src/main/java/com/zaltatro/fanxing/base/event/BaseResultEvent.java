package com.zaltatro.fanxing.base.event;

/**
 * The result of a request that a page posts on the bus: whether it succeeded, and its data.
 */
public class BaseResultEvent {
    public final boolean success;
    public final Object data;

    public BaseResultEvent(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }
}
