package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/**
 * Long presses on chat rows: a row asks its checker whether the message under it may be long
 * pressed before the press is handed on.
 */
public class LongPressHelper {

    public interface LongPressChecker {
        boolean canLongPress();
    }

    private LongPressHelper() {
    }
}
