package com.zaltatro.fanxing.allinone.common.widget.ptr;

/**
 * 各回调都为空的界面回调，同 {@link SimplePtrUiHandler}
 */
public class PtrUIHandlerAdapter extends SimplePtrUiHandler {
}
