package com.zaltatro.fanxing.core.common.thirdparty;

import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.core.common.auth.LoginPlatformHandler;
import com.zaltatro.fanxing.core.modul.user.event.ThirdAuthEvent;
import com.zaltatro.fanxing.core.modul.user.event.ThirdLoginAuthEvent;

/**
 * One platform of the third-party login row: its login type (1 QQ, 36 WeChat), its icon and the
 * platform's sign-in. authorize starts the sign-in; the platform's answer (ThirdLoginAuthEvent)
 * is handed on to the row as a ThirdAuthEvent.
 */
public class ThirdPartyItem {
    private final int type;
    private final int iconRes;
    private final LoginPlatformHandler handler;
    private boolean authorizing;

    public ThirdPartyItem(int type, int iconRes, LoginPlatformHandler handler) {
        this.type = type;
        this.iconRes = iconRes;
        this.handler = handler;
    }

    public int getType() {
        return type;
    }

    /** The platform's icon; the row shows the same one in either size. */
    public int getIconRes(boolean small) {
        return iconRes;
    }

    public void authorize() {
        if (!authorizing) {
            authorizing = true;
            EventBus2.getDefault().register(this);
        }
        handler.startAuth();
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        handler.handleActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(ThirdLoginAuthEvent event) {
        if (!authorizing || event == null) {
            return;
        }
        if (event.loginType != 0 && event.loginType != type) {
            return;
        }
        authorizing = false;
        EventBus2.getDefault().unregister(this);
        ThirdAuthEvent answer = new ThirdAuthEvent();
        answer.state = event.resultCode;
        answer.loginType = event.loginType != 0 ? event.loginType : type;
        answer.uid = event.openId;
        answer.token = event.accessToken;
        answer.extra = event.extra;
        answer.message = event.errorMessage;
        EventBus2.getDefault().post(answer);
    }
}
