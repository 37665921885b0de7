package com.zaltatro.fanxing.allinone.adapter.taskcenter.cash;

/**
 * The dialog of the cash task center.
 */
public interface TaskDialogAdapter {
}
