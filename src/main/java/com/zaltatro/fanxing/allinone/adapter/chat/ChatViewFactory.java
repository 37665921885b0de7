package com.zaltatro.fanxing.allinone.adapter.chat;

/**
 * The view of a live room's chat, made for its activity.
 */
public interface ChatViewFactory {
}
