package com.zaltatro.fanxing.allinone.sdk.main.emoticon.listener;

/**
 * Told when a member-only emoticon is clicked.
 */
public interface OnVipEmoticonClickListener {

    void onVipEmoticonClicked();
}
