package com.zaltatro.fanxing.allinone.sdk.user.callback;

import com.zaltatro.fanxing.allinone.sdk.user.entity.MobileMedalEntity;

/**
 * Told the medals of a user, or why they could not be had: the code, the answer and the error.
 */
public interface MedalCallback {

    void onSuccess(MobileMedalEntity entity);

    void onFail(int code, String response, Throwable error);
}
