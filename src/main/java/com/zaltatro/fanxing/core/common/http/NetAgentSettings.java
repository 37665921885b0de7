package com.zaltatro.fanxing.core.common.http;

import com.zaltatro.fanxing.allinone.base.net.agent.entity.AgentStrategy;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.proxy.ProxyManager;

/**
 * The request agent's settings that come from the app's state: the environment, the route
 * strategy and the network mode.
 */
public class NetAgentSettings {
    private static final AgentStrategy DEFAULT_STRATEGY = new AgentStrategy();

    private NetAgentSettings() {
    }

    /** A developer build talks to the test environment. */
    public static boolean isTestEnv() {
        return AccountJumpHelper.isDevelopMode();
    }

    public static AgentStrategy getStrategy() {
        return DEFAULT_STRATEGY;
    }

    /** 1 while requests go through the carrier's proxy (king card), else 0. */
    public static int getNetworkMode() {
        return ProxyManager.getInstance().isProxyEnabled() ? 1 : 0;
    }
}
