package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The room's chat rows show or hide their chat icons again (the room's mode changed).
 */
public class ChatIconStateEvent {
}
