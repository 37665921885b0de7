package com.zaltatro.fanxing.allinone.adapter.mobilelive;

/**
 * The sing-together part of a mobile live room, made for the room's activity.
 */
public interface MobileLiveAdapter {
}
