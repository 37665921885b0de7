// Stand-in for the QQ connect SDK (com.tencent.tauth, com.tencent.connect; not served by any
// registry): login goes through the QQ app, which here is never installed; no login is ever done.
package com.tencent.tauth;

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
