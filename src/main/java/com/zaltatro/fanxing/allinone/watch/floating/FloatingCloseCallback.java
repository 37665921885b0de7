/*
 * Told when the live floating window closes, so its holder can react.
 */
package com.zaltatro.fanxing.allinone.watch.floating;

/**
 * 直播悬浮窗关闭时通知持有它的一方。
 */
public interface FloatingCloseCallback {
    void onClose();
}
