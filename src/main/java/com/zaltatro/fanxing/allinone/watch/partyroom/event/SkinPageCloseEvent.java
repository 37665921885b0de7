package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The party room's skin pages close (the skin list backs out of its page).
 */
public class SkinPageCloseEvent {
}
