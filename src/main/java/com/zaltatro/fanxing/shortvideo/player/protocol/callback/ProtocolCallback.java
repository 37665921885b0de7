package com.zaltatro.fanxing.shortvideo.player.protocol.callback;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

/**
 * Callback of the short-video player requests: the text answer is parsed into the type the
 * subclass names and handed to onSuccess(T).
 */
public abstract class ProtocolCallback<T> extends NetworkCallback<T> {

    @Override
    public abstract void onSuccess(T data);
}
