package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * Asks the party room to show its relation upgrade.
 */
public class RelationUpgradeEvent {
}
