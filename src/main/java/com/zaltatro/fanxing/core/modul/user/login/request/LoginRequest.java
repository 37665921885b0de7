package com.zaltatro.fanxing.core.modul.user.login.request;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.login.SignedLoginProtocol;

/**
 * One way to log in, handed to the login dispatcher. This one logs in with a third-party
 * platform's grant; the platform's sign-in service is not available here, so it gives no protocol
 * and the dispatcher reports the login as failed.
 */
public class LoginRequest {
    private int snsMedia;
    private String openId;
    private String accessToken;
    private boolean hasGift;
    private int giftId;
    private boolean useNewFlow;
    private int loginType;

    protected LoginRequest() {
    }

    public LoginRequest(int snsMedia, String openId, String accessToken) {
        this.snsMedia = snsMedia;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public void setHasGift(boolean hasGift) {
        this.hasGift = hasGift;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setUseNewFlow(boolean useNewFlow) {
        this.useNewFlow = useNewFlow;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /** The signed protocol that sends this login, or null when it can't be sent. */
    public SignedLoginProtocol createProtocol(Context context) {
        return null;
    }
}
