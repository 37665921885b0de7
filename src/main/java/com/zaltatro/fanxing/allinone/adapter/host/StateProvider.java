/*
 * Two getters: an int state and an enabled flag.
 */
package com.zaltatro.fanxing.allinone.adapter.host;

/**
 * 状态提供器接口
 */
public interface StateProvider {
    int getState();

    boolean isEnabled();
}
