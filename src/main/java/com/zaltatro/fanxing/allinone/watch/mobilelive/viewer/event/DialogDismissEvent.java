/*
 * A one-flag event fixed at construction; a false flag asks no dialog to close.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 关掉直播间里正显示的提示弹窗（shouldDismiss 为 true 时）。
 */
public class DialogDismissEvent {
    public final boolean shouldDismiss;

    public DialogDismissEvent(boolean shouldDismiss) {
        this.shouldDismiss = shouldDismiss;
    }
}
