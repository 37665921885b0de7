package com.zaltatro.fanxing.allinone.base.fastream.agent;

/**
 * {@link StreamAgent} under the name its callers use; it shares the same services.
 */
public class StreamAgentManager extends StreamAgent {

    private static final StreamAgentManager INSTANCE = new StreamAgentManager();

    public static StreamAgentManager getInstance() {
        return INSTANCE;
    }
}
