package com.zaltatro.fanxing.allinone.base.famp.ui.dialog;

/**
 * {@link com.zaltatro.fanxing.allinone.base.famp.ui.listener.DialogListener} under the name the
 * mini-program APIs use.
 */
public interface DialogListener extends com.zaltatro.fanxing.allinone.base.famp.ui.listener.DialogListener {
}
