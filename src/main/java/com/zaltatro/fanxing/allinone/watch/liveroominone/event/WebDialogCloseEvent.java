/*
 * A close notice that cannot change, whose sourceType lets each listener tell which dialog closed.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间网页弹窗关闭；sourceType 是打开它的业务来源。
 */
public class WebDialogCloseEvent {
    public final int sourceType;

    public WebDialogCloseEvent(int sourceType) {
        this.sourceType = sourceType;
    }
}
