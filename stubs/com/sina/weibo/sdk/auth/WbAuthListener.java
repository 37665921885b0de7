// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): authorization goes
// through the Weibo app, which here is never installed; no login is ever done.
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {

    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
