package com.zaltatro.fanxing.allinone.sdk.main.beanFan.protocol;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanCallback;

/**
 * The bean fan (guard) requests' shared parts.
 */
public final class BeanFanProtocol {

    private BeanFanProtocol() {
    }

    /**
     * Told how a guard request ended: the parsed entity with the server's time, the server's
     * error, or no network.
     */
    public interface ResultCallback<T> extends BeanCallback.Typed<T> {
    }
}
