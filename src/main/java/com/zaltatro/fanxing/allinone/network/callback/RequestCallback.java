package com.zaltatro.fanxing.allinone.network.callback;

import com.zaltatro.common.network.retry.RetryRecord;

import java.util.List;

/**
 * Base of the request callbacks. The network layer calls onSuccess with the result of a request,
 * onFail with the server's error code and message, onNetworkError when no answer came, and
 * onFinish after any of them.
 */
public abstract class RequestCallback<T> {

    protected boolean fromCache;

    /** The tries that the request took before the answer now handed on (set by the network layer). */
    public List<RetryRecord> retryDetails;

    /** Whether the answer now handed on was read back from the request's cache (cache mode 1). */
    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
        if (!fromCache) {
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    protected long lastUpdateTime;

    /** When the answer now handed on was fetched from the server (0 while none was). */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public abstract void onSuccess(T data);

    public void onFail(Integer errorCode, String errorMessage) {
    }

    /** The body of the failed answer now handed on (what the server says of the failure), or null. */
    private String failData;

    public String getFailData() {
        return failData;
    }

    public void setFailData(String failData) {
        this.failData = failData;
    }

    public void onNetworkError() {
    }

    public void onFinish() {
    }

    /** APM error kind of a failure: the server's error (E4). */
    public String getErrorType() {
        return "E4";
    }
}
