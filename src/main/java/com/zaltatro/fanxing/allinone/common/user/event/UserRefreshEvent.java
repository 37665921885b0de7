package com.zaltatro.fanxing.allinone.common.user.event;

/** Posted on the event bus when the user's info was refreshed, or failed to be. */
public class UserRefreshEvent {
    public final int type;
    public final int mType;
    public final int errorCode;
    public final String errorMessage;

    public UserRefreshEvent(int type, int errorCode, String errorMessage) {
        this.type = type;
        this.mType = type;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
