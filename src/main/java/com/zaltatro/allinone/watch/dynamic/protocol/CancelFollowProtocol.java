/*
 * Adapts the parent's unfollow call to a StringCallback. request builds a RequestCallback2 that
 * forwards each of its four events, with the same arguments, to the caller's callback.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;

/**
 * 取消关注的另一个名字，与 UnfollowProtocol 相同；回调收到答复的文本
 */
public class CancelFollowProtocol extends UnfollowProtocol {

    public CancelFollowProtocol(Context context) {
        super(context);
    }

    /**
     * The callback is used without a null check, so callers must pass one. The context passed to
     * unfollow is this method's argument, not the one given to the constructor.
     */
    public void request(Context context, long userId, int source, long kugouId, final StringCallback callback) {
        unfollow(context, userId, source, kugouId, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
