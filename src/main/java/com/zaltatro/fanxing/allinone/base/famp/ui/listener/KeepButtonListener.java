package com.zaltatro.fanxing.allinone.base.famp.ui.listener;

/**
 * The answer of an authorization dialog with a "keep" option: confirmed with the option's value,
 * or cancelled.
 */
public interface KeepButtonListener<T> {

    void onConfirm(T keep);

    void onCancel();
}
