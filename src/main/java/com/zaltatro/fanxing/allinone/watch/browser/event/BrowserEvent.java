/*
 * A plain holder: adjustResize is fixed when the event is built, while listener stays null until a
 * sender assigns it afterwards.
 */
package com.zaltatro.fanxing.allinone.watch.browser.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomWebDialogDelegate;

/**
 * 网页组件的事件：adjustResize 为 true 时网页随软键盘调整大小；listener 是要从直播间网页弹窗
 * 上摘掉的消息监听（没有时为 null）。
 */
public class BrowserEvent {
    public final boolean adjustResize;
    public LiveRoomWebDialogDelegate.MessageListener listener;

    public BrowserEvent(boolean adjustResize) {
        this.adjustResize = adjustResize;
    }
}
