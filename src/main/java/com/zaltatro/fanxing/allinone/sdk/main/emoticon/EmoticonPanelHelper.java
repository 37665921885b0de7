package com.zaltatro.fanxing.allinone.sdk.main.emoticon;

/**
 * What the emoticon panels of the main sdk tell the page that holds them.
 */
public final class EmoticonPanelHelper {

    private EmoticonPanelHelper() {
    }

    /** Told when the user taps a VIP emoticon that they may not send. */
    public interface VipEmoticonListener {
        void onVipEmoticonClicked();
    }
}
