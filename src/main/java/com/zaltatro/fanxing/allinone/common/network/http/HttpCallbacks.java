/*
 * Adapts the raw status-and-headers callback into a text callback.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import org.apache.http.Header;

/**
 * 请求的回调
 */
public final class HttpCallbacks {

    private HttpCallbacks() {
    }

    /** 以文本接收应答：成功时为应答文本；没有应答（状态0）为网络错误，其他失败带状态码与说明 */
    public abstract static class StringCallback extends ResponseCallback {

        public abstract void onSuccess(String response);

        public void onNetworkError() {
        }

        public void onFailure(int errorCode, String errorMsg) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            onSuccess(response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            // HttpRequest passes 0 when no response code was read, such as a refused connection.
            if (statusCode == 0) {
                onNetworkError();
            } else {
                // The exception message wins: HttpRequest's 404 carries "HTTP 404", so that is the
                // message, not the body.
                onFailure(statusCode, error != null ? error.getMessage() : response);
            }
        }
    }
}
