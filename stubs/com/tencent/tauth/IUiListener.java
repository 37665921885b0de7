// Stand-in for the QQ connect SDK (com.tencent.tauth, com.tencent.connect; not served by any
// registry): login goes through the QQ app, which here is never installed; no login is ever done.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
