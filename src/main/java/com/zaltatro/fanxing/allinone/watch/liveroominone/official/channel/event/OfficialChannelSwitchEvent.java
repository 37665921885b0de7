package com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.event;

/**
 * The official channel switched to another program: pages that show the channel's stream ask for
 * the new one.
 */
public class OfficialChannelSwitchEvent {
}
