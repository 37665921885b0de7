// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): authorization goes
// through the Weibo app, which here is never installed; no login is ever done.
package com.sina.weibo.sdk.common;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
