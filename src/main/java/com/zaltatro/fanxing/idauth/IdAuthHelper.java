package com.zaltatro.fanxing.idauth;

import android.content.Context;

import com.zaltatro.fanxing.idauth.callback.IdAuthCallback;

/**
 * The id-auth component's ID card verification (scene "IDCardVerify"): a face check through the
 * verification SDK, which can't be had here (see the README). init keeps the session's account;
 * every verification ends unfinished, with the code a cancelled check has.
 */
public final class IdAuthHelper {

    /** The failure code of a verification that was not done. */
    public static final int CODE_NOT_DONE = 1;

    private static long kugouId;

    private IdAuthHelper() {
    }

    public static void init(long kugouId, String token, int clientVersion, int versionCode, int timeout, String deviceId) {
        IdAuthHelper.kugouId = kugouId;
    }

    public static void startVerify(Context context, IdAuthCallback callback) {
        if (callback != null) {
            callback.onFailure(CODE_NOT_DONE, kugouId > 0 ? "认证未完成" : "请先登录", null);
        }
    }
}
