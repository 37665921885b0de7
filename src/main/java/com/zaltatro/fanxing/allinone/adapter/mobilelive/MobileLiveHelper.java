package com.zaltatro.fanxing.allinone.adapter.mobilelive;

/**
 * The app-wide state of sing-together in mobile live rooms.
 */
public interface MobileLiveHelper {
}
