package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

/**
 * Posted when a shown message changed in place (such as an invite that was joined or refused):
 * the chat list draws its rows again.
 */
public class MsgRefreshEvent {
}
