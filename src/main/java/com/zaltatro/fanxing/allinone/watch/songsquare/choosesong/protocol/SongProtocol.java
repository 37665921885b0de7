package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.protocol;

import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RequestCallbacks;

/**
 * 点歌/点舞悬赏请求的回调。
 */
public final class SongProtocol {

    private SongProtocol() {
    }

    /** The song square's result callback: onSuccess with the result, onFail with code and message. */
    public interface ProtocolCallback<T> extends RequestCallbacks.ResultCallback<T> {
    }
}
