package com.zaltatro.fanxing.allinone.network.http;

/**
 * The outcome of a request made synchronously: the answer's text, or the error code and message.
 */
public class NetworkResult {

    public boolean success;
    public String body;
    public int errorCode;
    public String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getBody() {
        return body;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
