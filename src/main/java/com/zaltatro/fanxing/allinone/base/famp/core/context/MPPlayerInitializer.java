package com.zaltatro.fanxing.allinone.base.famp.core.context;

/**
 * Set up the live player in the mini-program process; the application hands itself in through
 * MPProcessHelper.setPlayerInitializer.
 */
public interface MPPlayerInitializer {

    void initPlayerForMP();
}
