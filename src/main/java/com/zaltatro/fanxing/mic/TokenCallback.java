package com.zaltatro.fanxing.mic;

/**
 * The access token for the connect-mic services, or why it could not be had.
 */
public interface TokenCallback {
    void onSuccess(String accessToken, long expireTime);

    void onFailure(int errCode, String errMsg);
}
