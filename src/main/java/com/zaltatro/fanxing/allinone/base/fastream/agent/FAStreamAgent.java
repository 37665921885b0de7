package com.zaltatro.fanxing.allinone.base.fastream.agent;

/**
 * {@link StreamAgent} under the name its callers use; it shares the same services.
 */
public class FAStreamAgent extends StreamAgent {

    private static final FAStreamAgent INSTANCE = new FAStreamAgent();

    public static FAStreamAgent getInstance() {
        return INSTANCE;
    }
}
