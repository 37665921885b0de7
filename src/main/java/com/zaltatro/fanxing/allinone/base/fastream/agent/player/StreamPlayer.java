package com.zaltatro.fanxing.allinone.base.fastream.agent.player;

/**
 * The room player that StreamAgent.newPlayerBuilder() builds (a stand-in: see {@link StreamAgent}).
 */
public class StreamPlayer extends StreamAgent {

    public StreamPlayer() {
        super();
    }

    public StreamPlayer(int entity) {
        super(entity);
    }
}
