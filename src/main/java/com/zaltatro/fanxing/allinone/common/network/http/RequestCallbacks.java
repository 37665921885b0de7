/*
 * Turns the raw callback of status, headers and body into text results. A status of 0 goes to
 * onNetworkError; any other failure goes to onFail with the error's message, or with the body when
 * there is no error.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import org.apache.http.Header;

/**
 * 请求的回调
 */
public final class RequestCallbacks {

    private RequestCallbacks() {
    }

    /** 以文本接收应答：成功时为应答文本，失败时为状态码（0 为没有应答）与错误说明 */
    public abstract static class StringCallback extends ResponseCallback {

        public abstract void onSuccess(String response);

        public abstract void onFail(int code, String msg);

        /** No answer came (status 0). By default reported through onFail with code 0. */
        public void onNetworkError() {
            // A subclass overrides this to tell a missing answer apart from a failure; otherwise
            // it sees code 0 and a null message.
            onFail(0, null);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            onSuccess(response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            if (statusCode == 0) {
                onNetworkError();
                return;
            }
            // For example, status 500 with a null error reports (500, body).
            onFail(statusCode, error != null ? error.getMessage() : response);
        }
    }
}
