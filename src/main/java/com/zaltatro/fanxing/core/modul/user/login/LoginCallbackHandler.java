package com.zaltatro.fanxing.core.modul.user.login;

import com.zaltatro.fanxing.allinone.common.user.entity.UserIdInfo;

/**
 * Told how a {@link LoginMethod} ended.
 */
public interface LoginCallbackHandler {
    void onLoginSuccess(int loginType, UserIdInfo info, boolean newAccount);

    /** The login server refused: its error code, text, the app's error code and the answer's data. */
    void onLoginFailed(int loginType, int errorCode, String errorMessage, String fxErrorCode, String data);

    /** The login could not be done (no answer, a bad answer): where it failed and whether the session is half set. */
    void onLoginError(int loginType, int errorType, String errorMessage, String fxErrorCode, String source, boolean isHalfLogin);
}
