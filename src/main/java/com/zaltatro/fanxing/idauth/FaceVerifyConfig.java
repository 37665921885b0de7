package com.zaltatro.fanxing.idauth;

/**
 * The account a face verification is made for, as the id-auth component was last initialised
 * (IdAuthManager.init): the verification SDKs get the user's id as the order's user.
 */
public final class FaceVerifyConfig {

    private static volatile long userId;

    private FaceVerifyConfig() {
    }

    static void setUserId(long id) {
        userId = id;
    }

    /** The user the verification order is made for. */
    public static long sourceType() {
        return userId;
    }
}
