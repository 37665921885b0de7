package com.zaltatro.fanxing.allinone.base.fawatchdog.monitor;

/**
 * The start-up stage that the main page marks once its list has loaded.
 */
public class WatchDog {

    private static final WatchDog INSTANCE = new WatchDog();

    public static WatchDog getInstance() {
        return INSTANCE;
    }

    public void onMainPageLoaded() {
        WatchDogManager.getInstance().onHomeListLoaded();
    }
}
