package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The room's gift store opened (isShowDialog) or closed.
 */
public class GiftStoreDialogStatusEvent {
    public final boolean isShowDialog;

    public GiftStoreDialogStatusEvent(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }
}
