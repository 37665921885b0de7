package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

/**
 * The app's message helper that the IM provider hands to the message center
 * (MsgCenterAdapter.ImProviderApi#getMessageHelper). No caller uses a member of it yet.
 */
public interface MessageHelper {
}
