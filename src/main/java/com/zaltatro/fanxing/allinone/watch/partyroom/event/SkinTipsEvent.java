package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The party room's skin is in place: its guide tips and entries may show.
 */
public class SkinTipsEvent {
}
