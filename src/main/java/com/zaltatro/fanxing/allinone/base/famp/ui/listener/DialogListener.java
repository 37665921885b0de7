package com.zaltatro.fanxing.allinone.base.famp.ui.listener;

/**
 * The answer of a confirm dialog that a mini program opened: confirmed or cancelled.
 */
public interface DialogListener {

    void onConfirm();

    void onCancel();
}
