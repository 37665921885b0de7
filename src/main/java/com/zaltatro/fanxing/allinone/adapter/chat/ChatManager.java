package com.zaltatro.fanxing.allinone.adapter.chat;

/**
 * The live room's chat, as the host runs it.
 */
public interface ChatManager {
}
