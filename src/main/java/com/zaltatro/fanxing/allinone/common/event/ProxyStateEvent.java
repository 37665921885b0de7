/*
 * Carries a proxy state and a reason code in final fields.
 */
package com.zaltatro.fanxing.allinone.common.event;

/**
 * 免流代理状态变化：state 为代理状态，code 为原因码
 */
public class ProxyStateEvent {

    public final int state;
    public final int code;

    /**
     * The no-argument form gives state 0 and code 0.
     */
    public ProxyStateEvent() {
        this(0, 0);
    }

    public ProxyStateEvent(int state, int code) {
        this.state = state;
        this.code = code;
    }
}
