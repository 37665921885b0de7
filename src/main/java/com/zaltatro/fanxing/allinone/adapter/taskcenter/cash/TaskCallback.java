package com.zaltatro.fanxing.allinone.adapter.taskcenter.cash;

/**
 * Told by the cash task center's board and dialog what the user did.
 */
public interface TaskCallback {
}
