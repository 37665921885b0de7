package com.zaltatro.fanxing.mic.request;

/**
 * The answer of a connect-mic request: its code (0 on success) and the parsed result.
 */
public interface IMicResponse {
    void onResponse(int code, Object response);
}
