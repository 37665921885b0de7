/*
 * Pairs a request key with a start time, builds a StringRequest from the key, and recognises the
 * reply by comparing a response key with a message's key.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.pending;

import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.Request;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.StringRequest;

/**
 * 封装的请求
 *
 */
public class DefaultPendingRequest implements PendingRequest {

	private String requestKey;
    private String responseKey;
    private long startTime;/** 本次请求的开始时间戳(毫秒) */
    
	public DefaultPendingRequest(String requestKey, long startTime) {
		this.requestKey = requestKey;
		// The response key defaults to the request key until setResponseKey changes it; a later
		// setRequestKey does not update it.
		this.responseKey = requestKey;
		this.startTime = startTime;
	}
	
	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	public void setResponseKey(String responseKey) {
		this.responseKey = responseKey;
	}
	
	@Override
	public long getStartTime() {
		return startTime;
	}

	/**
	 * 截止时间为开始时间加5秒，未设置开始时间时为0
	 */
	@Override
	public long getDeadline() {
		// Example: startTime 1000 gives 6000, while a startTime of 0 or below gives 0.
		return startTime <= 0 ? 0 : startTime + 5 * 1000;
	}

    @Override
    public Request createRequest() {
        return new StringRequest(requestKey);
    }

	@Override
	public boolean matches(Message2 message) {
		// A null response key or null message gives false.
		return responseKey != null
				&& message != null
				&& responseKey.equals(message.getKey());
	}
}
