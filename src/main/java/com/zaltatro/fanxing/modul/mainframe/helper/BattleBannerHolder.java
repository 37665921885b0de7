package com.zaltatro.fanxing.modul.mainframe.helper;

/** A view holder of the live list that shows the battle banner. */
public interface BattleBannerHolder {
    boolean isBannerShowing();
}
