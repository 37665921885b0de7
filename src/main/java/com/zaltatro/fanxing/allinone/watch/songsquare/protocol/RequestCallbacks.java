/*
 * Holds the callback through which song square requests return either a result or an error code;
 * the holder class itself is never instantiated.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.protocol;

/**
 * 歌曲广场请求的回调。
 */
public final class RequestCallbacks {

    private RequestCallbacks() {
    }

    public interface ResultCallback<T> {
        void onSuccess(T result);

        /** errorCode 为 0 表示没有收到应答（网络错误） */
        void onFail(int errorCode, String errorMessage);
    }
}
