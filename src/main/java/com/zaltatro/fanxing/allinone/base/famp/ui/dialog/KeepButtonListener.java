package com.zaltatro.fanxing.allinone.base.famp.ui.dialog;

/**
 * {@link com.zaltatro.fanxing.allinone.base.famp.ui.listener.KeepButtonListener} under the name
 * the mini-program APIs use.
 */
public interface KeepButtonListener<T> extends com.zaltatro.fanxing.allinone.base.famp.ui.listener.KeepButtonListener<T> {
}
