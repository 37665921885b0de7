/*
 * One shared instance builds a "token" header for live room requests from the current session. The
 * session is read on each call, so a login or logout takes effect at once.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.header;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.session.UserSession;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 直播间服务请求带的协议头：用户登录后为其 token，未登录时没有。
 */
public class ProtocolHeaderManager {

    private static final ProtocolHeaderManager INSTANCE = new ProtocolHeaderManager();

    private ProtocolHeaderManager() {
    }

    public static ProtocolHeaderManager getInstance() {
        return INSTANCE;
    }

    public boolean hasHeader() {
        return UserSession.isLoggedIn() && !TextUtils.isEmpty(UserSession.getToken());
    }

    public Header getHeader() {
        // Returns null whenever hasHeader is false, so callers must handle a null header.
        return hasHeader() ? new BasicHeader("token", UserSession.getToken()) : null;
    }
}
