/*
 * Describes a request waiting for its reply: its time window, how to build the request, and how to
 * tell whether an incoming message answers it.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.pending;

import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;

/**
 * 封装的请求，用于匹配对应的响应消息
 */
public interface PendingRequest {


    /**
     * 本次请求的开始时间戳(毫秒)
     */
    long getStartTime();

    /**
     * 本次请求的截止时间戳(毫秒)
     */
    long getDeadline();

    Request createRequest();

    /**
     * 是否是该消息对应的请求
     * @param message 当前消息
     * @return true 是该请求
     */
    boolean matches(Message2 message);
}
