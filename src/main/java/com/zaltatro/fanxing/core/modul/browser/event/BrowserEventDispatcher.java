/*
 * Posts a non-null event to the default EventBus2 instance; a null event is dropped without
 * posting.
 */
package com.zaltatro.fanxing.core.modul.browser.event;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;

/**
 * 网页与游戏页的事件经应用内事件总线（EventBus2）发出
 */
public final class BrowserEventDispatcher {

    private BrowserEventDispatcher() {
    }

    public static void post(Object event) {
        if (event != null) {
            EventBus2.getDefault().post(event);
        }
    }
}
