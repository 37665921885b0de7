package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * A game entry of the room's more tab was clicked; key is the entry's key (e.g. "maidAct").
 */
public class GameEntryClickEvent {
    public final String key;

    public GameEntryClickEvent(String key) {
        this.key = key;
    }
}
