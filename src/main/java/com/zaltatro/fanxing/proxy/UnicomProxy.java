package com.zaltatro.fanxing.proxy;

/**
 * The Unicom (KingCard) free-flow proxy as the player sees it: enabled while ProxyManager has the
 * KingCard strategy as its current proxy.
 */
public class UnicomProxy {
    private static final UnicomProxy INSTANCE = new UnicomProxy();

    public static UnicomProxy getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ProxyManager.getInstance().getProxyType() == 1;
    }
}
