/*
 * Listeners register per string event key and receive onSuccess or onFailure; getSubAdapter
 * returns a further SessionAdapter.
 */
package com.zaltatro.fanxing.allinone.adapter.session;

/**
 * 会话/状态管理适配器接口
 */
public interface SessionAdapter {
    interface SessionListener {
        void onSuccess();
        void onFailure();
    }
    void registerListener(String eventKey, SessionListener listener);
    SessionAdapter getSubAdapter();
}
