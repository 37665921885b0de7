package com.zaltatro.fanxing.allinone.watch.playermanager;

/**
 * What a {@code PlayerManagerEvent} carries about the shared player; its posters and readers
 * name no member of it yet.
 */
public class PlayerManagerInfo {
}
