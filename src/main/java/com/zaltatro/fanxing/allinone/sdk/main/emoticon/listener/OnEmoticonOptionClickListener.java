package com.zaltatro.fanxing.allinone.sdk.main.emoticon.listener;

/**
 * Told which tab of an emoticon panel the user picked: 0 for the normal emoticons, 1 for the VIP
 * ones.
 */
public interface OnEmoticonOptionClickListener {
    void onOptionClick(int index);
}
