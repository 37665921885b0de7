package com.zaltatro.fanxing.allinone.base.fastream.agent;

/**
 * {@link StreamAgent} under the name its callers use; it shares the same services.
 */
public class FastreamAgent extends StreamAgent {

    private static final FastreamAgent INSTANCE = new FastreamAgent();

    public static FastreamAgent getInstance() {
        return INSTANCE;
    }
}
