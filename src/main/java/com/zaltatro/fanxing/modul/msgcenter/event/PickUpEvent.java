/*
 * Immutable result of one pick-up request, posted for listeners on the event bus.
 */
package com.zaltatro.fanxing.modul.msgcenter.event;

/**
 * 搭讪请求的结果：source 为发起搭讪的入口（3 用户资料页、4 消息广场），userId/targetId 为被搭讪的用户，
 * 失败时 errorMessage/message 为服务端的提示
 */
public class PickUpEvent {
    public final int source;
    public final boolean success;
    public final long userId;
    public final long targetId;
    public final String errorMessage;
    public final String message;

    public PickUpEvent(int source, long userId, boolean success, String errorMessage) {
        this.source = source;
        this.userId = userId;
        // targetId and message repeat userId and errorMessage, so a listener may read either name.
        this.targetId = userId;
        this.success = success;
        this.errorMessage = errorMessage;
        this.message = errorMessage;
    }
}
