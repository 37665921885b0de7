package com.zaltatro.fanxing.modul.absstar.helper;

/**
 * Hears what the user picked in an AbsStar chooser (a saved look's ruleId, a sex code, whether to
 * go on).
 */
public interface StarPickListener<T> {
    void onPick(T value);
}
