package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Asks the star's dynamics lists to reload from the top; source tells who asks (3: without
 * hiding the loading view).
 */
public class DynamicListRefreshEvent {
    public int source;
}
