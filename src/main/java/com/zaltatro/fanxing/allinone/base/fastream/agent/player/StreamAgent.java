package com.zaltatro.fanxing.allinone.base.fastream.agent.player;

/**
 * {@link com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent} under the name the
 * room players use.
 */
public class StreamAgent extends com.zaltatro.fanxing.allinone.base.fastream.agent.core.StreamAgent {
}
