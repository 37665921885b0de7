package com.zaltatro.fanxing.allinone.base.net.agent;

import android.content.Context;

/**
 * Makes the agents that are handed to SDKs.
 */
public class NetAgentFactory {

    public static NetAgent create(Context context) {
        return NetAgent.create(context);
    }
}
