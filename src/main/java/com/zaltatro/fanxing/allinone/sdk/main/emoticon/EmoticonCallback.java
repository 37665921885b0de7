package com.zaltatro.fanxing.allinone.sdk.main.emoticon;

/**
 * Callbacks of the emoticon panel.
 */
public final class EmoticonCallback {

    private EmoticonCallback() {
    }

    /** Told when a member-only emoticon is clicked. */
    public interface VipEmoticonListener {
        void onVipEmoticonClicked();
    }
}
